package com.lanrania.module_custom.ui

/**
 * 底部导航栏 Tab 切换接口
 * 用于子页面请求切换到指定 Tab
 */
interface TabNavigator {
    /**
     * Callers pass a bottom-bar position; handling an out-of-range index is left to the
     * implementer.
     */
    fun switchTab(index: Int)
}
