// Stand-in for another maker's image-edit kit entry: opens the kit stand-in screen with the image.
package com.stark.imgedit

import android.app.Activity

import com.stark.KitStandInActivity

object ImgEditEntry {
    fun enterImgEdit(activity: Activity, path: String, type: EditType) {
        KitStandInActivity.start(activity, "图片编辑 (ImgEdit $type)", arrayListOf(path))
    }
}
