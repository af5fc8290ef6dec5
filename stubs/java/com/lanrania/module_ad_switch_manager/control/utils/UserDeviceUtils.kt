// Stand-in for the ad SDK's UserDeviceUtils (ad service not rebuilt): no battery listener is ever registered.
package com.lanrania.module_ad_switch_manager.control.utils

object UserDeviceUtils {

    fun unRegisterBatteryChangeListener() {
    }
}
