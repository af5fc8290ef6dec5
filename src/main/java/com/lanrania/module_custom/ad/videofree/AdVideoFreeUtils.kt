/*
 * Decides whether an ad-gated feature may run and manages the video-free reward. State lives in
 * MMKV under two keys: the time of the first ad watched today, which opens a thirty-minute free
 * window, and a flag for full-day freedom set by a later ad on the same day. getVideoFreeData and
 * checkIsFree both compare the stored time with local midnight and clear the full-day flag when
 * that time is from an earlier day. showIncentiveAdAfterCheckShow writes these keys when an ad
 * ends and then shows AdVideoFreeFinishDialog.
 */
package com.lanrania.module_custom.ad.videofree

import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.LogUtils
import com.lanrania.lib_base.SwitchConfigUtils
import com.lanrania.lib_base.dialog.AdDialog
import com.lanrania.lib_base.dialog.AdOrPayDialog
import com.lanrania.lib_base.ext.gone
import com.lanrania.lib_base.ext.visible
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.module_ad_switch_manager.utils.IncentiveAdUtil
import com.rz.lib_user.UserInfoManger
import com.rz.lib_user.ui.vip.VipActivity

import java.util.Calendar

object AdVideoFreeUtils {
    /**
     * Runs doSomething at once for free-use positions, VIP users, an active free window or audit
     * mode. Otherwise it shows AdOrPayDialog or AdDialog, whose ad paths record the reward but do
     * not run doSomething, so a later call finds the free window.
     */
    fun checkShowAdOrPayDialog(
        activity: FragmentActivity,
        adPos: Int,
        doSomething: () -> Unit
    ) {
        if (SwitchConfigUtils.checkFreeUse(adPos) || UserInfoManger.checkVip()) {
            doSomething()
        } else {
            if (checkIsFree()) {
                doSomething()
            } else {
                //是否广告或者支付
                if (SwitchConfigUtils.isShowUser()) {
                    val dialog = AdOrPayDialog()
                    dialog.setDialogListener(object : AdOrPayDialog.DialogListener {
                        override fun cancel() {
                        }

                        override fun pay() {
                            VipActivity.start(activity)
                        }

                        override fun ad() {
                            showIncentiveAdAfterCheckShow(activity) {
                                dialog.dismiss()
                            }
                        }
                    })
                    dialog.show(activity.supportFragmentManager, "AdOrPayDialog")
                } else {
                    if (SwitchConfigUtils.isAuditMode()) {
                        doSomething()
                    } else {
                        val dialog = AdDialog()
                        dialog.setDialogListener(object : AdDialog.DialogListener {
                            override fun sure() {
                                showIncentiveAdAfterCheckShow(activity) {
                                    dialog.dismiss()
                                }
                            }

                        })
                        dialog.show(activity.supportFragmentManager, "AdDialog")
                    }
                }
            }
        }
    }

    /**
     * Shows the receiver with a click handler that opens the video-free dialogs, or hides it in
     * audit mode or for VIP users.
     */
    fun View.setBtnAdVideoFree(activity: FragmentActivity) {
        if (isShowBtnVideoFree()) {
            visible()
            setOnClickListener {
                //点击后-判断是否显示看视频
                checkShowVideoFreeDialogOrAlready(activity)
            }
        } else {
            gone()
        }
    }

    fun isShowBtnVideoFree(): Boolean {
        if (SwitchConfigUtils.isAuditMode()) return false
        return !UserInfoManger.checkVip()
    }

    /**
     * 点击后-判断是否显示看视频
     */
    fun checkShowVideoFreeDialogOrAlready(activity: FragmentActivity) {
        // getVideoFreeData runs first so a full-day flag left from an earlier day is cleared.
        if (SwitchConfigUtils.isAuditMode()) return
        //判断是否看过视频
        if (getVideoFreeData().isLookVideo && MMKVUtils.get(VIDEOFREE_TODAY_KEY, false)) {
            //看过视频
            AdVideoFreeAlreadyDialog().show(activity.supportFragmentManager, "VideoFreeAlreadyDialog")
        } else {
            //没看过视频-显示可以看视频获取
            AdVideoFreeDialog().show(activity.supportFragmentManager, "VideoFreeDialog")
        }
    }


    /**
     * 点击激励广告按钮的处理
     */
    fun showIncentiveAdAfterCheckShow(activity: FragmentActivity, onDismiss: () -> Unit) {
        // VIDEOFREE_KEY doubles as the ad position here. After the ad, a day that already has a
        // stored time, inside or past the window, gets the full-day flag; otherwise the current
        // time starts the thirty-minute window. For example, ads at 10:00 and 11:00 give a window
        // and then the whole day.
        IncentiveAdUtil.clickAdAndPayWithIncentiveMode(activity, VIDEOFREE_KEY) {
            //广告结束后的操作
            //判断看没看视频
            if (getVideoFreeData().isLookVideo) {
                //今日看过视频
                MMKVUtils.save(VIDEOFREE_TODAY_KEY, true)
                // launchWhenResumed holds the fragment transaction until the activity is resumed
                // again after the ad.
                activity.lifecycleScope.launchWhenResumed {
                    //显示领取成功
                    AdVideoFreeFinishDialog().apply {
                        setOnDismissListener(object : AdVideoFreeFinishDialog.OnDismissListener {
                            override fun onDismiss() {
                                onDismiss.invoke()
                            }
                        })
                    }.show(activity.supportFragmentManager, "VideoFreeFinishDialog")
                }
            } else {
                // Later ads on the same day take the other branch, so this timestamp is not
                // replaced.
                MMKVUtils.save(VIDEOFREE_KEY, System.currentTimeMillis())
                activity.lifecycleScope.launchWhenResumed {
                    //显示领取成功
                    AdVideoFreeFinishDialog().apply {
                        setOnDismissListener(object : AdVideoFreeFinishDialog.OnDismissListener {
                            override fun onDismiss() {
                                onDismiss.invoke()
                            }
                        })
                    }.show(activity.supportFragmentManager, "VideoFreeFinishDialog")
                }
            }
        }
    }


    /**
     * 判断当前是否免费
     */
    private fun checkIsFree(): Boolean {
        // Local midnight today; a stored time of 0, the default when no ad was ever watched, is
        // always earlier.
        val todayMillis = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val lookVideoTime = MMKVUtils.get(VIDEOFREE_KEY, 0L)
        if (lookVideoTime < todayMillis) {
            //今天没看过的
            MMKVUtils.save(VIDEOFREE_TODAY_KEY, false)
            LogUtils.d("今天没看过")
            return false
        }
        //今天看过
        val currentTimeMillis = System.currentTimeMillis()
        // Full-day freedom is checked before the window, so it still applies after the thirty
        // minutes.
        if (MMKVUtils.get(VIDEOFREE_TODAY_KEY, false)) {
            LogUtils.d("今天看过，全天免费")
            return true
        }
        // If the ad was watched at 10:00, at 10:20 the gap is 1200000 ms, within 1800000, so the
        // user is free; exactly thirty minutes still counts.
        if (currentTimeMillis - lookVideoTime <= THIRTY_MINUTES) {
            LogUtils.d("今天看过，在免费时长内")
            return true
        }
        LogUtils.d("今天看过，不在免费时长内")
        return false
    }

    /**
     * 获取视频免费数据
     */
    fun getVideoFreeData(): AdVideoFreeData {
        // Makes the same checks as checkIsFree but returns whether an ad was watched today and the
        // milliseconds left in the window. The time is 0 both for full-day freedom and after the
        // window ends.
        val todayMillis = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        val lookVideoTime = MMKVUtils.get(VIDEOFREE_KEY, 0L)
        return if (lookVideoTime < todayMillis) {
            //今天没看过的
            MMKVUtils.save(VIDEOFREE_TODAY_KEY, false)
            LogUtils.d("今天没看过")
            AdVideoFreeData(false, 0L)
        } else {
            //今天看过
            val currentTimeMillis = System.currentTimeMillis()
            if (MMKVUtils.get(VIDEOFREE_TODAY_KEY, false)) {
                //今天看过，全天免费
                LogUtils.d("今天看过，全天免费")
                return AdVideoFreeData(true, 0L)
            }
            if (currentTimeMillis - lookVideoTime <= THIRTY_MINUTES) {
                //在免费时长内
                LogUtils.d("今天看过，在免费时长内")
                // If the ad was watched at 10:00, at 10:20 this returns 1800000 - 1200000 = 600000
                // ms left.
                AdVideoFreeData(true, THIRTY_MINUTES - (currentTimeMillis - lookVideoTime))
            } else {
                //不在免费时长内
                LogUtils.d("今天看过，不在免费时长内")
                AdVideoFreeData(true, 0L)
            }
        }
    }


    /**
     * Holds the epoch-millis time of the first ad watched today and is also used as the ad
     * position.
     */
    const val VIDEOFREE_KEY = "VIDEOFREE_KEY"
    /**
     * Boolean full-day flag, honoured only while VIDEOFREE_KEY holds a time from today.
     */
    const val VIDEOFREE_TODAY_KEY = "VIDEOFREE_TODAY_KEY"

    //30分钟时长
    const val THIRTY_MINUTES = 30 * 60 * 1000L

}
