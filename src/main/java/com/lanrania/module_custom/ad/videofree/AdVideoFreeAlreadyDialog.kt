/*
 * Informational popup whose only control, the close image, dismisses it. onCreateDialog centers
 * the window and makes its frame transparent, so only the layout's own background shows. onStart
 * widens the window once it exists.
 */
package com.lanrania.module_custom.ad.videofree

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.fragment.app.DialogFragment

import com.lanrania.module_custom.R

/**
 * Tells that today's whole-day free time was already claimed.
 */
class AdVideoFreeAlreadyDialog : DialogFragment() {
    /**
     * Inflates into the dialog's container without attaching, as DialogFragment requires.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_videofree_ad_already, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dismissing is the only action; nothing is reported to the caller.
        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }
    }

    /**
     * The window is adjusted here because the base class has just created the dialog that owns it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.let {
                it.setGravity(Gravity.CENTER)
                // A transparent window background lets any rounded corners or margins in the
                // layout show through.
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    /**
     * The width is set here because it is applied once the dialog's window has been created; the
     * height still follows the content.
     */
    override fun onStart() {
        super.onStart()
        // 设置 Dialog 宽度为屏幕宽度
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
