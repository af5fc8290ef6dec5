/*
 * Shows a bottom-anchored slider dialog that edits either a transparency value from 0 to 100 shown
 * with % or a rotation angle from 0 to 360 shown with °, picked by the DialogType given to
 * newInstance. onCreate reads type and starting value from the arguments, then initView sets
 * title, icon, range and four quick-pick buttons for that type. Slider drags, quick picks and
 * reset all write currentValue, refresh the label and report to the value listener on every
 * change, not once on close. A separate callback fires from onDismiss.
 */
package com.lanrania.module_custom.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.DialogFragment
import com.lanrania.module_custom.R
import com.lanrania.module_custom.databinding.DialogTransparencyRotateBinding

class TransparencyRotateDialog : DialogFragment() {
    
    private var binding: DialogTransparencyRotateBinding? = null
    private var onValueChangedListener: ((Int) -> Unit)? = null
    private var onDismissCallback: (() -> Unit)? = null
    
    /**
     * Defaults used when the fragment has no arguments.
     */
    private var dialogType = DialogType.TRANSPARENCY
    private var currentValue = 50
    
    companion object {
        private const val ARG_TYPE = "dialog_type"
        private const val ARG_VALUE = "current_value"
        
        fun newInstance(type: DialogType, currentValue: Int = 50): TransparencyRotateDialog {
            return TransparencyRotateDialog().apply {
                arguments = Bundle().apply {
                    // The type travels as its enum name and comes back through valueOf, e.g.
                    // "ROTATE" becomes ROTATE.
                    putString(ARG_TYPE, type.name)
                    putInt(ARG_VALUE, currentValue)
                }
            }
        }
    }
    
    enum class DialogType {
        TRANSPARENCY, ROTATE
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        
        arguments?.let {
            dialogType = DialogType.valueOf(it.getString(ARG_TYPE, DialogType.TRANSPARENCY.name))
            currentValue = it.getInt(ARG_VALUE, 50)
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogTransparencyRotateBinding.inflate(inflater, container, false)
        return binding?.root
    }
    
    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            val params = window.attributes
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            window.attributes = params
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
    
    private fun initView() {
        binding?.let { binding ->
            // 设置标题和配置
            when (dialogType) {
                DialogType.TRANSPARENCY -> {
                    binding.tvTitle.text = "透明度"
                    binding.ivTitleIcon.setImageResource(R.mipmap.icon_brilliance)
                    // Max is assigned before progress so the starting value is measured against
                    // this type's range.
                    binding.seekBar.max = 100
                    binding.seekBar.progress = currentValue
                    binding.tvMinValue.text = "0"
                    binding.tvMaxValue.text = "100"
                    setupQuickValues(listOf(25, 50, 75, 100))
                }
                DialogType.ROTATE -> {
                    binding.tvTitle.text = "旋转"
                    binding.ivTitleIcon.setImageResource(R.mipmap.icon_rotate)
                    // Setting max first matters here: SeekBar's default max is 100, so assigning
                    // 270 before raising max would clamp it to 100.
                    binding.seekBar.max = 360
                    binding.seekBar.progress = currentValue
                    binding.tvMinValue.text = "0°"
                    binding.tvMaxValue.text = "360°"
                    setupQuickValues(listOf(90, 180, 270, 360))
                }
            }
            
            // 更新显示值
            updateValueDisplay()
            
            // 重置按钮
            binding.tvReset.setOnClickListener {
                resetToDefault()
            }
            
            // 滑块监听
            binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Programmatic changes from setup and setValue skip this branch, so setValue's
                    // explicit listener call is not doubled.
                    if (fromUser) {
                        currentValue = progress
                        updateValueDisplay()
                        onValueChangedListener?.invoke(currentValue)
                    }
                }
                
                override fun onStartTrackingTouch(seekBar: SeekBar?) {}
                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })
        }
    }
    
    /**
     * Pairs values with the four quick buttons by position, so for ROTATE the tvQuick25 view shows
     * "90°" and sets 90 when tapped.
     */
    private fun setupQuickValues(values: List<Int>) {
        binding?.let { binding ->
            val tvViews = listOf(
                binding.tvQuick25,
                binding.tvQuick50,
                binding.tvQuick75,
                binding.tvQuick100
            )
            
            tvViews.forEachIndexed { index, textView ->
                if (index < values.size) {
                    val value = values[index]
                    textView.text = when (dialogType) {
                        DialogType.TRANSPARENCY -> "$value%"
                        DialogType.ROTATE -> "$value°"
                    }
                    textView.setOnClickListener {
                        setValue(value)
                    }
                } else {
                    // Hides any button with no value at its position.
                    textView.visibility = View.GONE
                }
            }
        }
    }
    
    private fun setValue(value: Int) {
        // Clamp range follows the type through the slider's max, e.g. 400 under ROTATE becomes
        // 360; 100 is used when the binding is gone.
        val maxValue = binding?.seekBar?.max ?: 100
        currentValue = value.coerceIn(0, maxValue)
        // A programmatic progress change arrives with fromUser false, so the listener is called
        // explicitly below exactly once.
        binding?.seekBar?.progress = currentValue
        updateValueDisplay()
        onValueChangedListener?.invoke(currentValue)
    }
    
    private fun resetToDefault() {
        // Reset means fully opaque for transparency and no rotation for rotate.
        val defaultValue = when (dialogType) {
            DialogType.TRANSPARENCY -> 100
            DialogType.ROTATE -> 0
        }
        setValue(defaultValue)
    }
    
    private fun updateValueDisplay() {
        // Same suffix rule as the quick buttons, e.g. 75 shows "75%" or "75°".
        binding?.tvValue?.text = when (dialogType) {
            DialogType.TRANSPARENCY -> "$currentValue%"
            DialogType.ROTATE -> "$currentValue°"
        }
    }
    
    fun setOnValueChangedListener(listener: (Int) -> Unit) {
        this.onValueChangedListener = listener
    }
    
    fun setOnDismissCallback(callback: () -> Unit) {
        this.onDismissCallback = callback
    }
    
    override fun onDismiss(dialog: DialogInterface) {
        // Runs before super.onDismiss, on whichever path dismissed the dialog, not only through
        // dismiss().
        onDismissCallback?.invoke()
        super.onDismiss(dialog)
    }
    
    override fun dismiss() {
        // Returns without dismissing when the fragment has no FragmentManager.
        if (fragmentManager == null) {
            return
        }
        super.dismiss()
    }
}
