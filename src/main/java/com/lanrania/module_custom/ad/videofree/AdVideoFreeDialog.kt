/*
 * Shows the video-free dialog. On each resume it reads the stored free state from AdVideoFreeUtils
 * and marks the read-only seek bar and label as claimed or not. When the state is claimed, it
 * starts an AdCountDownManager that writes the remaining time into tvTime until the timer finishes
 * and hides the time row. The ad button hands off to AdVideoFreeUtils and closes this dialog only
 * after the finish dialog is closed. The timer is stopped in onDestroyView before the binding is
 * cleared.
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

import androidx.fragment.app.DialogFragment

import com.lanrania.lib_base.ext.gone
import com.lanrania.lib_base.ext.visible
import com.lanrania.module_custom.databinding.DialogVideofreeAdBinding

class AdVideoFreeDialog : DialogFragment() {
    private var _binding: DialogVideofreeAdBinding? = null
    /**
     * Throws when used before onCreateView or after onDestroyView; the timer callbacks use
     * _binding instead, so late ticks are dropped.
     */
    val binding get() = _binding ?: throw IllegalArgumentException("DialogVideofreeBinding is null".toString())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogVideofreeAdBinding.inflate(inflater)
        return binding.root
    }

    private val countDownManager by lazy {
        AdCountDownManager().apply {
            setCountDownListener(object : AdCountDownManager.CountDownListener {
                override fun onTick(secondsRemaining: Long, formattedTime: String) {
                    _binding?.tvTime?.text = formattedTime
                }

                override fun onFinish() {
                    _binding?.let { updateTime(it, false) }
                }
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            updateTime(this, false)
            initClickListener(this)
            // Returning true consumes every touch, so the seek bar only displays progress.
            seekBarVideoFree.setOnTouchListener { _, _ -> true }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            window?.let {
                it.setGravity(Gravity.CENTER)
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Back presses and outside taps do not close the dialog; only the close icon or
                // the ad flow does.
                this@AdVideoFreeDialog.isCancelable = false
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // 设置 Dialog 宽度为屏幕宽度
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stopping here keeps the timer from firing into a view that is gone.
        countDownManager.stopCountDown()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the ad restarts the countdown from a freshly
        // computed remaining time.
        updateData(binding)
    }

    private fun initClickListener(binding: DialogVideofreeAdBinding) {
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.ivToVideo.setOnClickListener {
            AdVideoFreeUtils.showIncentiveAdAfterCheckShow(requireActivity()) {
                dismiss()
            }
        }
    }

    private fun startCountDown(binding: DialogVideofreeAdBinding, countDownSeconds: Long) {
        // The row is shown first, because a zero-length timer finishes at once and hides it again.
        updateTime(binding, true)
        countDownManager.startCountDown(countDownSeconds)
    }

    private fun updateTime(binding: DialogVideofreeAdBinding, isShow: Boolean) {
        if (isShow) {
            binding.apply {
                tvTimeText.visible()
                tvTime.visible()
            }
        } else {
            binding.apply {
                tvTimeText.gone()
                tvTime.gone()
                tvTime.text = "00:00:00"
            }
        }
    }

    private fun updateData(binding: DialogVideofreeAdBinding) {
        val data = AdVideoFreeUtils.getVideoFreeData()
        if (data.isLookVideo) {
            binding.apply {
                seekBarVideoFree.progress = 1
                tvIsFreeText.text = "已领取"
                // data.time is the remaining time in milliseconds, so 600000 counts down from
                // about 00:10:00; when it is 0, the row is hidden again at once.
                startCountDown(this, data.time)
            }

        } else {
            binding.apply {
                seekBarVideoFree.progress = 0
                tvIsFreeText.text = "未领取"
            }
        }
    }
}
