/*
 * Holds the bottom tab bar's entries, each pairing a title with the drawable ids for its
 * unselected and selected icon states.
 */
package com.lanrania.module_host.entity

import com.lanrania.module_host.R

/**
 * 底部 Tab 信息：标题、未选中图标、选中图标。
 */
data class TabInfoEntity(
    val title: String,
    val normalIcon: Int,
    val selectedIcon: Int,
) {
    /**
     * A read-only list built once with the class, so every reader sees the same four entries.
     */
    companion object {
        // Order: 0 home, 1 course, 2 record, 3 mine (MainActivity's fragments and switchTab).
        val data = listOf(
            TabInfoEntity("首页", R.mipmap.shell_tab_home_normal, R.mipmap.shell_tab_home_selected),
            TabInfoEntity("课程", R.mipmap.shell_tab_course_normal, R.mipmap.shell_tab_course_selected),
            TabInfoEntity("记录", R.mipmap.shell_tab_record_normal, R.mipmap.shell_tab_record_selected),
            TabInfoEntity("我的", R.mipmap.shell_tab_mine_normal, R.mipmap.shell_tab_mine_selected),
        )
    }
}
