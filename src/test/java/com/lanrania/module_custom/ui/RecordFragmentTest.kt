/*
 * Exercises the record tab. Favourites stored through MaterialFavoriteDataManager appear as cards,
 * category chips filter them, notes and deletion change them, and the empty state leads back home.
 * The @Before empties the favourite table. openRecordTab must run before the other helpers,
 * because it stores the favourites first and only then builds MainActivity and switches to tab 2.
 * waitUntil polls because the lists change only after a delay. The row helpers read attached
 * RecyclerView children only, and cards reports none while the record list is not shown.
 */
package com.lanrania.module_custom.ui

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.lanrania.module_custom.R
import com.lanrania.module_custom.ui.activity.MaterialDetailActivity
import com.lanrania.module_custom.ui.dialog.DeleteConfirmDialog
import com.lanrania.module_custom.ui.dialog.NoteEditDialog
import com.lanrania.module_custom.utils.MaterialFavoriteDataManager
import com.lanrania.module_host.MainActivity
import com.lanrania.testsupport.idle
import com.lanrania.testsupport.shownTexts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class RecordFragmentTest {

    private lateinit var activity: MainActivity
    /**
     * The record fragment's root view, set by openRecordTab.
     */
    private lateinit var page: View

    @Before
    fun clearFavorites() {
        runBlocking { MaterialFavoriteDataManager.favoriteDao.deleteAllFavorites() }
    }

    /** Favourites the pair as the detail page's star does, then opens the 记录 tab. */
    private fun openRecordTab(vararg favorites: Pair<String, String>) {
        favorites.forEach { (category, image) ->
            assertTrue(runBlocking { MaterialFavoriteDataManager.toggleFavorite(category, image) })
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.switchTab(2)
        page = fragment().requireView()
    }

    /**
     * single() fails when the tab's fragment is missing or duplicated.
     */
    private fun fragment() = activity.supportFragmentManager.fragments.filterIsInstance<RecordFragment>().single()

    /**
     * Up to 250 rounds of 20 ms of looper time plus 20 ms of real sleep, which is about 5 s of
     * each. The sleep lets work on other threads progress. The failure message lists what the
     * screen showed.
     */
    private fun waitUntil(what: String, check: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (check()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out: $what; screen shows ${page.shownTexts()}")
    }

    private fun rows(id: Int) = page.findViewById<RecyclerView>(id).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
    private fun chips() = rows(R.id.rvCategoryFilter).map { it.findViewById<TextView>(R.id.tvChip).text.toString() }
    /**
     * Returns an empty list while the record list is hidden, so leftover children behind the empty
     * state are not counted.
     */
    private fun cards() = rows(R.id.rvRecordList).takeIf { page.findViewById<View>(R.id.rvRecordList).isShown }.orEmpty()
    private fun cardTitles() = cards().map { it.findViewById<TextView>(R.id.tvStartTime).text.toString() }
    private fun card(title: String) = cards().single { it.findViewById<TextView>(R.id.tvStartTime).text == title }

    /**
     * Sets the note text directly and saves. An empty note clears the note shown on the card.
     */
    private fun saveNote(title: String, note: String) {
        card(title).findViewById<View>(R.id.btnNote).performClick()
        idle()
        val dialog = fragment().childFragmentManager.findFragmentByTag("NoteEditDialog") as NoteEditDialog
        val root = dialog.requireView()
        root.findViewById<TextView>(R.id.etNote).text = note
        root.findViewById<View>(R.id.btnSave).performClick()
    }

    @Test
    fun recordTabListsFiltersEditsAndRemovesFavorites() {
        openRecordTab("唯美" to "img_material_1.png", "动漫" to "img_material_3.png")
        // The card order is not fixed, so the titles are sorted. The chips must read 全部 first,
        // then 动漫, then 唯美.
        waitUntil("both favourites and chips") { cardTitles().sorted() == listOf("动漫", "唯美") && chips() == listOf("全部", "动漫", "唯美") }

        // Index 2 is the 唯美 chip in the order checked above.
        rows(R.id.rvCategoryFilter)[2].performClick()
        waitUntil("chip 唯美 filters") { cardTitles() == listOf("唯美") }

        saveNote("唯美", "线条要轻")
        // A saved note is shown with a "📝 " prefix.
        waitUntil("note shown") { card("唯美").findViewById<TextView>(R.id.tvNoteContent).let { it.isShown && it.text == "📝 线条要轻" } }
        saveNote("唯美", "")
        waitUntil("note cleared") { card("唯美").findViewById<View>(R.id.tvNoteContent).visibility == View.GONE }

        card("唯美").findViewById<View>(R.id.btnDelete).performClick()
        idle()
        val confirm = fragment().childFragmentManager.findFragmentByTag("DeleteConfirmDialog") as DeleteConfirmDialog
        // Until the dialog is confirmed, the card is still listed.
        assertEquals(listOf("唯美"), cardTitles())
        confirm.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        // Deleting the last 唯美 favourite also removes its chip, and the filter falls back to 全部.
        waitUntil("last 唯美 gone, back to 全部") { chips() == listOf("全部", "动漫") && cardTitles() == listOf("动漫") }

        // The star on a card unfavourites it at once, with no confirm dialog.
        card("动漫").findViewById<View>(R.id.ivFavorite).performClick()
        waitUntil("empty state") { page.findViewById<View>(R.id.llEmptyState).isShown && cards().isEmpty() }
        assertTrue(page.shownTexts().containsAll(listOf("还没有收藏", "去首页")))
        page.findViewById<View>(R.id.btnGoHome).performClick()
        // 去首页 moves the host ViewPager back to page 0.
        assertEquals(0, activity.findViewById<ViewPager>(com.lanrania.module_host.R.id.viewPager).currentItem)
    }

    @Test
    fun cardTapOpensMaterialDetailWithImageNameHoldingUnderscores() {
        openRecordTab("唯美" to "img_material_1.png")
        waitUntil("one card") { cardTitles() == listOf("唯美") }
        card("唯美").performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MaterialDetailActivity::class.java.name, started.component?.className)
        assertEquals("唯美", started.getStringExtra("category_name"))
        // The extras carry the category and image name unchanged, underscores included.
        assertEquals("img_material_1.png", started.getStringExtra("image_name"))
    }
}
