/*
 * Robolectric tests of the ad-earned free period that lets non-members draw: the pay-or-ad prompt
 * on MaterialDetailActivity, the free-time button and its dialogs, the timing rules behind
 * getVideoFreeData, and the countdown text. Each test starts logged out with no stored watch time,
 * and restoreZone undoes the default time zone that localTimeIs changes.
 */
package com.lanrania.module_custom.ad.videofree

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.module_custom.R
import com.lanrania.module_custom.ad.videofree.AdVideoFreeUtils.setBtnAdVideoFree
import com.lanrania.module_custom.ui.activity.MaterialDetailActivity
import com.lanrania.module_custom.ui.activity.MaterialEditActivity
import com.lanrania.testsupport.idle
import com.rz.lib_user.UserInfoManger
import com.rz.lib_user.ui.vip.VipActivity
import java.time.Duration
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdVideoFreeUtilsTest {
    /**
     * Captured before any test runs localTimeIs, so restoreZone can put it back.
     */
    private val zone = TimeZone.getDefault()
    private val minute = 60_000L

    @Before
    fun notVipNoFreeTime() {
        UserInfoManger.clearLoginInfo()
        MMKVUtils.remove(AdVideoFreeUtils.VIDEOFREE_KEY)
        MMKVUtils.remove(AdVideoFreeUtils.VIDEOFREE_TODAY_KEY)
    }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    /**
     * Null when no dialog with that tag is attached, which the tests use to check dismissal.
     */
    private fun FragmentActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun DialogFragment.click(id: Int) {
        requireView().findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun startDrawingAsksForPayOrAdThenOpensTheEditor() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MaterialDetailActivity::class.java)
            .putExtra("category_name", "唯美").putExtra("image_name", "img_material_1.png")
        val activity = Robolectric.buildActivity(MaterialDetailActivity::class.java, intent).setup().get()
        idle()
        val start = activity.findViewById<View>(R.id.btnStartDrawing)
        start.performClick()
        idle()
        val prompt = activity.dialog("AdOrPayDialog")!!
        // The first tap stops at the prompt, and nothing has been started yet.
        assertNull(shadowOf(activity).nextStartedActivity)

        // Paying only opens VipActivity and leaves the user a non-member, so the prompt is still
        // there for the ad button.
        prompt.click(com.mingzhi.lib_base.R.id.base_btn_pay)
        assertEquals(VipActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertFalse(UserInfoManger.checkVip())

        prompt.click(com.mingzhi.lib_base.R.id.base_btn_ad)
        // The ad button stores the watch time, and being within a minute of now shows it was just
        // written.
        assertTrue(System.currentTimeMillis() - MMKVUtils.get(AdVideoFreeUtils.VIDEOFREE_KEY, 0L) < minute)
        activity.dialog("VideoFreeFinishDialog")!!.click(R.id.ivClose)
        assertNull(activity.dialog("AdOrPayDialog"))

        start.performClick()
        idle()
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(MaterialEditActivity::class.java.name, edit.component?.className)
        assertEquals("img_material_1.png", edit.getStringExtra("image_name"))
    }

    @Test
    fun videoFreeButtonClaimsHalfAnHourThenTheWholeDay() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val button = View(activity).apply { setBtnAdVideoFree(activity) }
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        idle()
        var dialog = activity.dialog("VideoFreeDialog") as AdVideoFreeDialog
        // Before any video, the dialog reports nothing claimed and hides the timer.
        assertEquals("未领取", dialog.binding.tvIsFreeText.text)
        assertEquals(View.GONE, dialog.binding.tvTime.visibility)

        dialog.click(R.id.ivToVideo)
        activity.dialog("VideoFreeFinishDialog")!!.click(R.id.ivClose)
        assertNull(activity.dialog("VideoFreeDialog"))

        button.performClick()
        idle()
        dialog = activity.dialog("VideoFreeDialog") as AdVideoFreeDialog
        assertEquals("已领取", dialog.binding.tvIsFreeText.text)
        assertEquals(View.VISIBLE, dialog.binding.tvTime.visibility)
        val shown = dialog.binding.tvTime.text.toString()
        // Right after a claim at most thirty minutes remain, so the countdown reads 00:30:00 or
        // 00:29:ss.
        assertTrue(shown, shown.matches(Regex("00:(29:\\d\\d|30:00)")))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNotEquals(shown, dialog.binding.tvTime.text.toString())

        // A second video the same day makes the whole day free.
        dialog.click(R.id.ivToVideo)
        activity.dialog("VideoFreeFinishDialog")!!.click(R.id.ivClose)
        button.performClick()
        idle()
        // After a second video, the button opens the already-claimed dialog in place of the claim
        // dialog.
        assertNotNull(activity.dialog("VideoFreeAlreadyDialog"))
        assertNull(activity.dialog("VideoFreeDialog"))
    }

    /** Puts the default zone where the local time now is hour:minute; returns now. */
    private fun localTimeIs(hour: Int, min: Int): Long {
        val now = System.currentTimeMillis()
        // Offset in minutes from UTC, since now / minute % 1440 is the UTC minute of the day.
        // Example: for 12:00 at 03:30 UTC, 720 - 210 = 510 gives GMT+08:30. The seconds of now
        // carry over.
        val offset = (hour * 60 + min - now / minute % (24 * 60)).toInt()
        val abs = Math.abs(offset)
        TimeZone.setDefault(TimeZone.getTimeZone("GMT%s%02d:%02d".format(if (offset < 0) "-" else "+", abs / 60, abs % 60)))
        return now
    }

    private fun watchedAt(millis: Long, wholeDay: Boolean = false) {
        MMKVUtils.save(AdVideoFreeUtils.VIDEOFREE_KEY, millis)
        MMKVUtils.save(AdVideoFreeUtils.VIDEOFREE_TODAY_KEY, wholeDay)
    }

    @Test
    fun freeTimeIsThirtyMinutesOrTheWholeDayAndEndsAtMidnight() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // True only when checkShowAdOrPayDialog ran the action, meaning the gate let the user
        // through.
        fun gate(): Boolean {
            var ran = false
            AdVideoFreeUtils.checkShowAdOrPayDialog(activity, 1) { ran = true }
            idle()
            return ran
        }

        var now = localTimeIs(12, 0)
        watchedAt(now - 10 * minute)
        val data = AdVideoFreeUtils.getVideoFreeData()
        assertTrue(data.isLookVideo)
        // Watched 10 minutes ago, so 30 - 10 = 20 minutes remain, give or take 5 seconds.
        assertEquals(20 * minute.toDouble(), data.time.toDouble(), 5_000.0)
        assertTrue(gate())

        watchedAt(now - 31 * minute)
        // Past 30 minutes the watch still counts as seen, but no time is left, so the gate shows
        // the prompt.
        assertEquals(AdVideoFreeData(true, 0L), AdVideoFreeUtils.getVideoFreeData())
        assertFalse(gate())
        assertNotNull(activity.dialog("AdOrPayDialog"))

        watchedAt(now - 31 * minute, wholeDay = true)
        // The whole-day flag gives the same data, yet the gate passes, so the flag decides rather
        // than the remaining time.
        assertEquals(AdVideoFreeData(true, 0L), AdVideoFreeUtils.getVideoFreeData())
        assertTrue(gate())

        // 00:10, watched 20 minutes ago, before midnight, with yesterday's whole-day flag.
        now = localTimeIs(0, 10)
        watchedAt(now - 20 * minute, wholeDay = true)
        // That watch falls on the previous day and no longer counts, and reading the data leaves
        // the stored whole-day flag false.
        assertEquals(AdVideoFreeData(false, 0L), AdVideoFreeUtils.getVideoFreeData())
        assertFalse(MMKVUtils.get(AdVideoFreeUtils.VIDEOFREE_TODAY_KEY, true))
        // The flag is stored again, so the gate is checked against the same stale record.
        watchedAt(now - 20 * minute, wholeDay = true)
        assertFalse(gate())
    }

    @Test
    fun formatTime() {
        val manager = AdCountDownManager()
        // The argument is in seconds: 3725 is 1 h 2 min 5 s, and 90000 s is 25 h, so hours do not
        // wrap at 24.
        assertEquals("00:00:00", manager.formatTime(0))
        assertEquals("01:02:05", manager.formatTime(3725))
        assertEquals("25:00:00", manager.formatTime(90_000))
    }
}
