// Stand-in for the ad SDK's rewarded ad (ad service not rebuilt): shows none and reports it as watched.
package com.lanrania.module_ad_switch_manager.utils

import androidx.fragment.app.FragmentActivity

object IncentiveAdUtil {

    fun clickAdAndPayWithIncentiveMode(activity: FragmentActivity, adKey: String, onReward: () -> Unit) {
        onReward()
    }
}
