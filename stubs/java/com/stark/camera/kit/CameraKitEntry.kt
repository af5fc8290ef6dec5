// Stand-in for another maker's camera kit entry: the magnifier opens the kit stand-in screen.
package com.stark.camera.kit

import android.app.Activity

import com.stark.KitStandInActivity

object CameraKitEntry {
    fun enterMagnifier(activity: Activity) {
        KitStandInActivity.start(activity, "放大镜 (CameraKit magnifier)")
    }
}
