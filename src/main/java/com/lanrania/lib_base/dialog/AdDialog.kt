/*
 * Single-button prompt. The button only forwards to the listener and does not dismiss, so the
 * caller must close the dialog. A click before any listener is set does nothing.
 */
package com.lanrania.lib_base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.mingzhi.lib_base.R

/**
 * 看广告免费使用的提示框：按钮调用 DialogListener.sure，由调用方在广告结束后关闭。
 */
class AdDialog : DialogFragment() {
    interface DialogListener {
        fun sure()
    }

    /**
     * Set from code through setDialogListener, not taken from arguments.
     */
    private var listener: DialogListener? = null

    fun setDialogListener(listener: DialogListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.base_dialog_ad, container, false)
        view.findViewById<View>(R.id.base_btn_ad).setOnClickListener { listener?.sure() }
        return view
    }
}
