/*
 * Runs one Android CountDownTimer at a time. Each tick is passed to a single listener as whole
 * seconds plus an hh:mm:ss string, and so is the finish. The listener is read at every callback,
 * so it can be set before or after starting.
 */
package com.lanrania.module_custom.ad.videofree

import android.os.CountDownTimer

class AdCountDownManager {
    private var countDownTimer: CountDownTimer? = null
    private var listener: CountDownListener? = null

    interface CountDownListener {
        fun onTick(secondsRemaining: Long, formattedTime: String)
        fun onFinish()
    }

    /**
     * The first argument goes straight to CountDownTimer as milliseconds, and any running timer is
     * cancelled first.
     */
    fun startCountDown(totalSeconds: Long, interval: Long = 1000) {
        stopCountDown()
        countDownTimer = object : CountDownTimer(totalSeconds, interval) {
            override fun onTick(millisUntilFinished: Long) {
                val secondsRemaining = millisUntilFinished / 1000
                listener?.onTick(secondsRemaining, formatTime(secondsRemaining))
            }

            override fun onFinish() {
                listener?.onFinish()
            }
        }.start()
    }

    fun stopCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * For example, 3725 gives 01:02:05.
     */
    fun formatTime(totalSeconds: Long): String {
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60

        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    fun setCountDownListener(listener: CountDownListener) {
        this.listener = listener
    }
}
