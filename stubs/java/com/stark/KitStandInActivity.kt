// Stand-in screen for another maker's feature kits (magnifier, image editor, puzzle): shows which kit was asked for and the images it was given.
package com.stark

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

class KitStandInActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val kit = intent.getStringExtra(EXTRA_KIT).orEmpty()
        val paths = intent.getStringArrayListExtra(EXTRA_PATHS).orEmpty()
        setContentView(TextView(this).apply {
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            text = (listOf(kit) + paths).joinToString("\n")
        })
    }

    companion object {
        const val EXTRA_KIT = "kit"
        const val EXTRA_PATHS = "paths"

        fun start(activity: Activity, kit: String, paths: ArrayList<String> = arrayListOf()) {
            activity.startActivity(
                Intent(activity, KitStandInActivity::class.java)
                    .putExtra(EXTRA_KIT, kit)
                    .putStringArrayListExtra(EXTRA_PATHS, paths)
            )
        }
    }
}
