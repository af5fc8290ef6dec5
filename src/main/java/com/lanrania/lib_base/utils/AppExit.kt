/*
 * Two-press exit. lastPressTime is shared by every activity that calls this method.
 */
package com.lanrania.lib_base.utils

import android.app.Activity
import android.os.SystemClock

/**
 * 双击返回退出：第一次按下调用 onFirstPress，两秒内再按一次则结束 activity。
 */
object AppExit {
    private const val EXIT_INTERVAL = 2000L
    /**
     * Zero means no first press is pending.
     */
    private var lastPressTime = 0L

    fun onBackPressed(activity: Activity, onFirstPress: () -> Unit) {
        // elapsedRealtime is monotonic, so wall-clock changes do not affect the interval.
        val now = SystemClock.elapsedRealtime()
        // For example, a first press at 10000 and a second at 11500 finish the activity. A second
        // press at 12500 counts as a new first press.
        if (lastPressTime != 0L && now - lastPressTime < EXIT_INTERVAL) {
            // The reset means the next screen needs two presses again.
            lastPressTime = 0L
            activity.finish()
        } else {
            lastPressTime = now
            onFirstPress()
        }
    }
}
