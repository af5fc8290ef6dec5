// Stand-in for another maker's puzzle kit entry: opens the kit stand-in screen with the images.
package com.stark.jigsaw

import android.app.Activity

import com.stark.KitStandInActivity

object JigsawEntry {
    fun enterPuzzle(activity: Activity, paths: ArrayList<String>) {
        KitStandInActivity.start(activity, "拼图 (Jigsaw)", paths)
    }
}
