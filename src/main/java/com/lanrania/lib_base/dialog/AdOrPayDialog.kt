/*
 * Three-button prompt. Cancel notifies the listener and then dismisses the dialog itself. Pay and
 * ad only notify the listener and leave the dialog open. With no listener set, cancel still closes
 * the dialog and the other two buttons do nothing.
 */
package com.lanrania.lib_base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.mingzhi.lib_base.R

/**
 * 看广告或开通会员的提示框：取消关闭本框；开通会员、看广告交给 DialogListener，由调用方决定何时关闭。
 */
class AdOrPayDialog : DialogFragment() {
    interface DialogListener {
        fun cancel()
        fun pay()
        fun ad()
    }

    private var listener: DialogListener? = null

    fun setDialogListener(listener: DialogListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.base_dialog_ad_or_pay, container, false)
        view.findViewById<View>(R.id.base_btn_cancel).setOnClickListener {
            listener?.cancel()
            // Dismissal happens after the callback, so the listener runs while the dialog is still
            // showing.
            dismiss()
        }
        view.findViewById<View>(R.id.base_btn_pay).setOnClickListener { listener?.pay() }
        view.findViewById<View>(R.id.base_btn_ad).setOnClickListener { listener?.ad() }
        return view
    }
}
