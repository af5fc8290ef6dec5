/*
 * Robolectric tests of VideoPlayActivity on a fixed phone-sized screen. The open helper builds the
 * activity with a "pos" extra, and two extension helpers read the header title and the GSY player.
 * The first test checks that the lesson at the given index shows in both the header and the
 * player. It then taps another row and expects both titles to follow. The second test pins the
 * order of back handling: the first back press only leaves landscape, and the player's back button
 * then finishes the activity.
 */
package com.lanrania.module_custom.ui.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanrania.module_custom.R
import com.lanrania.testsupport.idle
import com.lanrania.testsupport.shownTexts
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The player: the lesson it was opened on, switching lessons, and back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class VideoPlayActivityTest {
    /**
     * setup() drives the activity through create, start and resume. idle() then runs the work
     * posted to the main looper, so the list and titles are filled before any assertion.
     */
    private fun open(pos: Int) = Robolectric.buildActivity(
        VideoPlayActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity::class.java).putExtra("pos", pos)
    ).setup().get().also { idle() }

    private fun VideoPlayActivity.title() = findViewById<TextView>(R.id.tvTitle).text.toString()
    private fun VideoPlayActivity.player() = findViewById<StandardGSYVideoPlayer>(R.id.videoPlayer)

    @Test
    fun opensTheLessonAndSwitchesOnAListTap() {
        val activity = open(1)
        assertEquals("基础篇：调整透明度和角度", activity.title())
        assertEquals("基础篇：调整透明度和角度", activity.player().titleTextView.text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.rvContent)
        // shownTexts only reports views that lie on screen, so the texts are gathered once before
        // and once after scrolling. The list is mutable so the second pass can be appended, and
        // duplicates do no harm because only contains is checked.
        val shown = list.shownTexts().toMutableList()
        list.scrollToPosition(3)
        idle()
        shown += list.shownTexts()
        listOf("基础篇：认识描图工具", "基础篇：调整透明度和角度", "进阶篇：描出干净的线稿", "进阶篇：给线稿上色")
            .forEach { assertTrue(shown.contains(it)) }

        // findViewByPosition returns null for a row that is not laid out, so the scroll above must
        // have brought row 3 in. Otherwise the !! fails the test here.
        list.layoutManager!!.findViewByPosition(3)!!.performClick()
        assertEquals("进阶篇：给线稿上色", activity.title())
        assertEquals("进阶篇：给线稿上色", activity.player().titleTextView.text.toString())
    }

    @Test
    fun backFromLandscapeFirstReturnsToPortrait() {
        val activity = open(0)
        activity.player().fullscreenButton.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)

        // Back goes through the dispatcher, as a system back would, so the activity's registered
        // callbacks receive it.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        assertFalse(activity.isFinishing)

        activity.player().backButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
