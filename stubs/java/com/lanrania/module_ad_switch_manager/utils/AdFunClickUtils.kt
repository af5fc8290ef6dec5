// Stand-in for the ad SDK's AdFunClickUtils (ad service not rebuilt): no ad position is ever due.
package com.lanrania.module_ad_switch_manager.utils

object AdFunClickUtils {

    fun checkShowAd(pos: Int): Boolean = false
}
