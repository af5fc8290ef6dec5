package com.lanrania.module_custom.ad

import androidx.fragment.app.FragmentActivity

import com.lanrania.module_custom.ad.videofree.AdVideoFreeUtils

object AdSimpleUtils {
    /**
     * Paywall for a paid entry: block runs only when AdVideoFreeUtils lets ad position pos through
     * (free position, VIP or free time); otherwise the ad-or-pay prompt shows.
     */
    fun checkShowPay(activity: FragmentActivity, pos: Int, block: () -> Unit) {
        AdVideoFreeUtils.checkShowAdOrPayDialog(activity, pos, block)
    }
}
