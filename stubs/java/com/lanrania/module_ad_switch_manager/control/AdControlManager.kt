// Stand-in for the ad SDK's AdControlManager (ad service not rebuilt): no ad is scheduled, so nothing to record.
package com.lanrania.module_ad_switch_manager.control

object AdControlManager {

    fun setHomeActivityExist(exist: Boolean) {
    }
}
