/*
 * Shows the claim-success dialog with a close icon and an ad icon. Both notify the optional
 * OnDismissListener and then dismiss, but the ad icon does so only after the incentive ad flow
 * reports completion. It cannot be cancelled by back presses or outside taps, and it fills the
 * screen width.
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

class AdVideoFreeFinishDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_videofree_ad_finish, container, false)
    }

    /**
     * Kept only in this instance, so a fragment recreated by the system starts without it.
     */
    private var onDismissListener: OnDismissListener? = null

    fun setOnDismissListener(onDismissListener: OnDismissListener) {
        this.onDismissListener = onDismissListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.apply {
            findViewById<ImageView>(R.id.ivClose).setOnClickListener {
                // The listener runs before dismiss, so the caller can close its own dialog in the
                // same click.
                onDismissListener?.onDismiss()
                dismiss()
            }
            findViewById<ImageView>(R.id.ivToVideo).setOnClickListener {
                // Watching another ad from here goes through the same flow, which on a day already
                // claimed sets the full-day flag.
                AdVideoFreeUtils.showIncentiveAdAfterCheckShow(requireActivity()) {
                    onDismissListener?.onDismiss()
                    dismiss()
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.let {
                it.setGravity(Gravity.CENTER)
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                this@AdVideoFreeFinishDialog.isCancelable = false
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // 设置 Dialog 宽度为屏幕宽度
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    interface OnDismissListener {
        fun onDismiss()
    }
}
