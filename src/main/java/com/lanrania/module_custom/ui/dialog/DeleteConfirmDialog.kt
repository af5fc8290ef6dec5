package com.lanrania.module_custom.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.lanrania.module_custom.databinding.DialogDeleteConfirmBinding

/**
 * 删除确认对话框：确认时回调监听器后关闭，取消时直接关闭。
 */
class DeleteConfirmDialog : DialogFragment() {

    private var binding: DialogDeleteConfirmBinding? = null
    private var onConfirmListener: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogDeleteConfirmBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            binding.btnCancel.setOnClickListener { dismiss() }
            binding.btnConfirm.setOnClickListener {
                onConfirmListener?.invoke()
                dismiss()
            }
        }
    }

    fun setOnConfirmListener(listener: () -> Unit): DeleteConfirmDialog {
        this.onConfirmListener = listener
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
