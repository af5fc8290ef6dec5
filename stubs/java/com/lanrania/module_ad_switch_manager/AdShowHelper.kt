// Stand-in for the ad SDK's AdShowHelper (ad service not rebuilt): loads and shows no ad.
package com.lanrania.module_ad_switch_manager

import android.app.Activity
import android.view.ViewGroup

object AdShowHelper {

    fun loadHalfInteractionAd(activity: Activity, isVip: Boolean, adKey: String) {
    }

    fun loadBannerAd(activity: Activity, adKey: String, isVip: Boolean, container: ViewGroup) {
    }
}
