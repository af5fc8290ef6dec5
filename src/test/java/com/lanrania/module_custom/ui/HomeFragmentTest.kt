/*
 * Drives the home tab inside a fully set-up MainActivity and checks the category grid, the search
 * bar, the guide dialog, the VIP button and the category detail screen. Each test starts from
 * setUp, which logs the user out, builds the activity and picks its one HomeFragment. The helpers
 * shownNames and card read only the RecyclerView's attached child views, so they see just the rows
 * that were laid out. The tall w411dp-h3000dp qualifier gives room for every card, which the
 * comparisons against the full names list need. Asset listings go through DeviceAssetListShadow,
 * so folders are listed as on a device.
 */
package com.lanrania.module_custom.ui

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanrania.module_custom.R
import com.lanrania.module_custom.ui.activity.MaterialCategoryDetailActivity
import com.lanrania.module_custom.ui.dialog.GuideDialog
import com.lanrania.module_host.MainActivity
import com.lanrania.testsupport.idle
import com.lanrania.testsupport.waitFor
import com.lanrania.testsupport.shownTexts
import com.rz.lib_user.UserInfoManger
import com.rz.lib_user.ui.vip.VipActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The 首页 tab as MainActivity hosts it: categories, search, guide, VIP entry, category detail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp", shadows = [DeviceAssetListShadow::class])
class HomeFragmentTest {
    /**
     * The categories in the order the grid shows them. Several tests compare against this whole
     * list, so a renamed, added or reordered category must change here too.
     */
    private val names = listOf(
        "唯美", "动漫", "简笔画", "线稿", "马克笔", "Q版人物", "素描人像",
        "白描花朵", "动物萌宠", "风景建筑", "食物生活", "交通工具", "国风纹样", "儿童涂色"
    )
    private lateinit var activity: MainActivity
    private lateinit var home: HomeFragment

    @Before
    fun setUp() {
        // Clearing the login leaves the user without VIP, which
        // vipEntryShowsForNonVipAndOpensVipScreen needs for ivGoVip to be visible.
        UserInfoManger.clearLoginInfo()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // single() fails the test when the activity holds no HomeFragment or more than one.
        home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
    }

    /**
     * The idle() call comes first so that a filter applied just before has reached the list. Only
     * attached children are read, not the adapter's data.
     */
    private fun shownNames(): List<String> {
        idle()
        val rv = home.binding.rvContent
        return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tvCategoryName).text.toString() }
    }

    /**
     * first() throws when no attached card carries that name, so a hidden or filtered-out category
     * fails the test here.
     */
    private fun card(name: String): View = home.binding.rvContent.let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvCategoryName).text == name }
    }

    @Test
    fun listsTheFourteenCategoriesWithCoverAndCount() {
        // Every category but 儿童涂色 shows its name followed by "2张", and 儿童涂色 shows its name alone.
        // For example, the list starts "唯美", "2张", "动漫", "2张" and ends with a lone "儿童涂色", which
        // makes 27 texts for 14 names.
        val expected = names.flatMap { if (it == "儿童涂色") listOf(it) else listOf(it, "2张") }
        assertEquals(expected, home.binding.rvContent.shownTexts())
        // Covers arrive after a delay, so this waits until the first thirteen cards have a
        // drawable. The empty category's cover stays null, as the next line asserts.
        waitFor { names.dropLast(1).all { card(it).findViewById<ImageView>(R.id.ivCategoryImage).drawable != null } }
        assertNull(card("儿童涂色").findViewById<ImageView>(R.id.ivCategoryImage).drawable)
    }

    @Test
    fun searchFiltersByNameAndRestoresTheList() = with(home.binding) {
        llSearch.performClick()
        assertEquals(View.VISIBLE, llSearchBar.visibility)
        // "q" matches only "Q版人物", so the match ignores letter case.
        etSearch.setText("q")
        assertEquals(listOf("Q版人物"), shownNames())
        assertEquals(View.VISIBLE, ivClearSearch.visibility)
        // With no match, the empty view replaces the list.
        etSearch.setText("没有这个")
        assertEquals(View.VISIBLE, llSearchEmpty.visibility)
        assertEquals(View.GONE, rvContent.visibility)
        ivClearSearch.performClick()
        assertEquals(names, shownNames())
        assertEquals(View.GONE, llSearchEmpty.visibility)
        assertEquals(View.GONE, ivClearSearch.visibility)
        // The spaces around the term are dropped: no name contains a space, yet " 动 " still
        // matches both names that contain 动.
        etSearch.setText(" 动 ")
        assertEquals(listOf("动漫", "动物萌宠"), shownNames())
        // A second tap on the entry closes the bar, empties the text and brings the full list
        // back.
        llSearch.performClick()
        assertEquals(View.GONE, llSearchBar.visibility)
        assertEquals("", etSearch.text.toString())
        assertEquals(names, shownNames())
    }

    @Test
    fun guidePagesThroughItsStepsAndCloses() {
        // Returns the dialog window's decor view, so texts are searched across the whole dialog.
        // The cast fails when no GuideDialog was added under that tag.
        fun open(entry: View): View {
            entry.performClick()
            idle()
            val dialog = activity.supportFragmentManager.findFragmentByTag("GuideDialog") as GuideDialog
            return dialog.requireDialog().window!!.decorView
        }
        // idle() runs before the tag lookup, so that a dismissal posted by the click has
        // completed.
        fun closed() = idle().let { activity.supportFragmentManager.findFragmentByTag("GuideDialog") == null }

        val root = open(home.binding.llGuide)
        val next = root.findViewById<TextView>(R.id.btnNext)
        assertTrue(root.shownTexts().containsAll(listOf("第 1 步", "选择素材", "下一步", "跳过")))
        next.performClick()
        // Moves the main looper clock on by one second, so that delayed work from the click runs
        // before the next step's texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(root.shownTexts().contains("第 2 步"))
        next.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(root.shownTexts().containsAll(listOf("第 3 步", "开始临摹", "开始使用")))
        // On the last step the skip button is INVISIBLE rather than GONE, so it keeps its space.
        assertEquals(View.INVISIBLE, root.findViewById<View>(R.id.btnSkip).visibility)
        next.performClick()
        assertTrue(closed())

        // tvGuide is a second entry to the same dialog. Skip closes the dialog from step 1, and so
        // does btnClose.
        open(home.binding.tvGuide).findViewById<View>(R.id.btnSkip).performClick()
        assertTrue(closed())
        open(home.binding.llGuide).findViewById<View>(R.id.btnClose).performClick()
        assertTrue(closed())
    }

    @Test
    fun vipEntryShowsForNonVipAndOpensVipScreen() {
        assertEquals(View.VISIBLE, home.binding.ivGoVip.visibility)
        home.binding.ivGoVip.performClick()
        // nextStartedActivity takes the first queued intent. component!! fails when that intent is
        // implicit.
        assertEquals(VipActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun categoryTapOpensItsDetail() {
        // Builds the detail screen from the intent the tap started, so the category has to travel
        // in that intent alone.
        fun open(name: String): MaterialCategoryDetailActivity {
            card(name).performClick()
            val intent = shadowOf(activity).nextStartedActivity
            return Robolectric.buildActivity(MaterialCategoryDetailActivity::class.java, intent).setup().get()
        }
        val detail = open("动漫").getBinding()
        idle()
        assertEquals(listOf("动漫", "2张"), detail.root.shownTexts().take(2))
        val rv: RecyclerView = detail.rvImages
        assertEquals(2, rv.childCount)
        // Images arrive after a delay. A drawable made from the platform's ic_menu_report_image
        // resource does not count as loaded.
        waitFor { (0 until 2).all { rv.getChildAt(it).findViewById<ImageView>(R.id.ivMaterial).drawable.let { d ->
            d is BitmapDrawable && shadowOf(d).createdFromResId != android.R.drawable.ic_menu_report_image } } }

        // 儿童涂色 has no images, so its detail screen shows the empty layout and hides the list.
        val empty = open("儿童涂色").getBinding()
        assertEquals(View.VISIBLE, empty.llEmpty.visibility)
        assertEquals(View.GONE, empty.rvImages.visibility)
    }
}

