/*
 * Converts dp to pixels using DisUtils' rounding.
 */
package com.lanrania.lib_base.utils

import android.content.Context

object DensityUtil {
    fun dp2px(context: Context, dp: Float): Int = DisUtils.dip2px(context, dp)
}
