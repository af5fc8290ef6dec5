/*
 * Robolectric tests of the course tab inside MainActivity: the article list with its read badge
 * and detail page, the video list with the continue card, and the lesson order shared with the
 * player. Rows are read through the RecyclerView layout manager, so the fixed screen size keeps
 * them laid out. Both preference files are wiped before each test so nothing saved earlier carries
 * over.
 */
package com.lanrania.module_custom.ui

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.lanrania.lib_base.adapter.ViewBindAdapter
import com.lanrania.module_custom.R
import com.lanrania.module_custom.ui.activity.ArticleDetailsActivity
import com.lanrania.module_custom.ui.activity.VideoPlayActivity
import com.lanrania.module_custom.utils.VideoProgressManager
import com.lanrania.module_host.MainActivity
import com.lanrania.testsupport.idle
import com.lanrania.testsupport.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The 课程 tab: its two lists, the article page and the continue card. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CourseFragmentTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * Kept so a test can pause, resume or destroy the same activity and read the intents it
     * started.
     */
    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun clean() {
        app.getSharedPreferences("course_prefs", Context.MODE_PRIVATE).edit().clear().commit()
        app.getSharedPreferences("mmkv_default", Context.MODE_PRIVATE).edit().clear().commit()
    }

    /** Starts MainActivity and switches to the course tab, as the user would. */
    private fun openCourseTab(): CourseFragment {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().switchTab(1)
        idle()
        // single() fails if the tab switch left no CourseFragment or more than one.
        return controller.get().supportFragmentManager.fragments.filterIsInstance<CourseFragment>().single()
    }

    private fun CourseFragment.selectTab(index: Int): RecyclerView {
        requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)!!.view.performClick()
        idle()
        // Both pages can remain in the child manager, so the resumed one of the wanted type is the
        // visible page. Index 0 means articles, and any other index means videos.
        val page = childFragmentManager.fragments.single {
            it.isResumed && (if (index == 0) it is CourseFragment.ArticleListFragment else it is CourseFragment.VideoListFragment)
        }
        return page.requireView() as RecyclerView
    }

    /**
     * findViewByPosition returns only laid-out rows, so i must be on screen.
     */
    private fun RecyclerView.row(i: Int): View = layoutManager!!.findViewByPosition(i)!!

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun articleTapMarksReadAndOpensThePage() {
        val course = openCourseTab()
        val tabTexts = course.requireView().findViewById<TabLayout>(R.id.tabLayout).shownTexts()
        assertEquals(listOf("文章", "视频"), tabTexts)
        val list = course.selectTab(0)
        val shown = list.shownTexts()
        listOf("描图入门：准备与摆放", "线稿技巧：让线条更流畅", "上色入门：马克笔的基本用法").forEach { assertTrue(shown.contains(it)) }
        // Each of the three articles carries the same tag text.
        assertEquals(3, shown.count { it == "图文教程" })
        assertEquals(View.GONE, list.row(1).findViewById<View>(R.id.tvReadBadge).visibility)

        list.row(1).performClick()
        // The badge appears on the tapped row at once, before the detail page opens.
        assertEquals(View.VISIBLE, list.row(1).findViewById<View>(R.id.tvReadBadge).visibility)
        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals(ArticleDetailsActivity::class.java.name, started.component!!.className)

        val page = Robolectric.buildActivity(ArticleDetailsActivity::class.java, started).setup().get()
        assertEquals("线稿技巧：让线条更流畅", page.findViewById<TextView>(R.id.tvTitle).text.toString())
        // The second row opens a page titled with that article, which loads its HTML from the
        // app's assets.
        assertEquals("file:///android_asset/articles/a2.html",
            shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        page.findViewById<View>(R.id.ivBack).performClick()
        assertTrue(page.isFinishing)

        // The tab is rebuilt: the mark is read back from the saved set.
        controller.pause().stop().destroy()
        val rebuilt = openCourseTab().selectTab(0)
        // After a full destroy and a fresh MainActivity, only row 1 is marked, so the mark came
        // from storage and not from the old views.
        assertEquals(View.VISIBLE, rebuilt.row(1).findViewById<View>(R.id.tvReadBadge).visibility)
        assertEquals(View.GONE, rebuilt.row(0).findViewById<View>(R.id.tvReadBadge).visibility)
    }

    @Test
    fun videoTapOpensThePlayerAndTheCardContinuesIt() {
        val course = openCourseTab()
        val card = course.requireView().findViewById<View>(R.id.cardContinue)
        // With no progress saved, the card shows its start-state texts, and its button switches to
        // the video page.
        assertEquals(listOf("开始学习", "从第一课开始学习吧", "去学习"), card.shownTexts())
        card.findViewById<View>(R.id.tvContinueBtn).performClick()
        idle()
        val list = course.childFragmentManager.fragments
            .filterIsInstance<CourseFragment.VideoListFragment>().single { it.isResumed }.requireView() as RecyclerView
        // Episode labels count from 1, while list positions count from 0.
        assertEquals(listOf("第 1 集", "00:02"), listOf(list.row(0).text(R.id.tvViews), list.row(0).text(R.id.tvDuration)))
        assertEquals(listOf("第 4 集", "00:01"), listOf(list.row(3).text(R.id.tvViews), list.row(3).text(R.id.tvDuration)))

        list.row(2).performClick()
        val started = shadowOf(controller.get()).nextStartedActivity
        // Tapping position 2 saves it as the last video before the player opens.
        assertEquals(2, VideoProgressManager.getLastVideoPos())
        val player = Robolectric.buildActivity(VideoPlayActivity::class.java, started).setup().get()
        assertEquals("进阶篇：描出干净的线稿", player.findViewById<TextView>(R.id.tvTitle).text.toString())

        // Back from the player: the card is refreshed on resume.
        controller.pause().resume()
        idle()
        // Saved position 2 is shown as episode 3 of 4.
        assertEquals(listOf("继续学习", "进阶篇：描出干净的线稿", "第 3 集 / 共 4 集", "继续"), card.shownTexts())
        card.findViewById<View>(R.id.tvContinueBtn).performClick()
        val again: Intent = shadowOf(controller.get()).nextStartedActivity
        assertEquals(VideoPlayActivity::class.java.name, again.component!!.className)
        // The continue button reopens the player at the saved position 2.
        assertEquals(2, again.getIntExtra("pos", -1))
    }

    @Test
    fun tabAndPlayerListTheLessonsInTheSameOrder() {
        val tab = openCourseTab().selectTab(1).adapter as ViewBindAdapter<*, *>
        val player = Robolectric.buildActivity(VideoPlayActivity::class.java).setup().get()
            .findViewById<RecyclerView>(R.id.rvContent).adapter as ViewBindAdapter<*, *>
        assertEquals(4, tab.currentList.size)
        // The tab's list and the player's list hold equal items in the same order.
        assertEquals(tab.currentList, player.currentList)
    }
}
