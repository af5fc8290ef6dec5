/*
 * Colors the status bar from a color string. Color.parseColor throws IllegalArgumentException on
 * strings it cannot parse.
 */
package com.lanrania.lib_base.utils

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowInsetsControllerCompat

object StatusBarUtils {
    /** 设置状态栏颜色（如 "#FFFFFF"）。 */
    fun setStatusBar(activity: Activity, color: String) {
        activity.window.statusBarColor = Color.parseColor(color)
    }

    /** 设置状态栏颜色，并使用浅色（白色）状态栏图标。 */
    fun setLightStatusBar(activity: Activity, color: String) {
        setStatusBar(activity, color)
        // false asks for a dark appearance, which gives the light icons, and it is applied after
        // the color is set.
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = false
    }
}
