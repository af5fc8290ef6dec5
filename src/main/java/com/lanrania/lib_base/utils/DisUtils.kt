/*
 * Converts dp to pixels. Adding 0.5 before truncating rounds to nearest: 10dp at density 2.75
 * gives 27.5+0.5, which is 28.
 */
package com.lanrania.lib_base.utils

import android.content.Context

object DisUtils {
    fun dip2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
