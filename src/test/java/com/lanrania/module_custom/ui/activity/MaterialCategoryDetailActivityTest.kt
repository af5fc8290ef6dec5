/*
 * Opens MaterialCategoryDetailActivity from the intent its own start method builds on a bare host
 * Activity. The tests then check the star on each image row and a tap on a row. The @Before wipes
 * favourites through AppDatabase, so stars from other tests do not carry over. star idles before
 * reading a row, so the latest state is drawn, and res reads the resource id a drawable was
 * created from.
 */
package com.lanrania.module_custom.ui.activity

import android.app.Activity
import android.widget.ImageView
import com.lanrania.module_custom.R
import com.lanrania.module_custom.database.AppDatabase
import com.lanrania.module_custom.utils.MaterialFavoriteDataManager
import com.lanrania.testsupport.idle
import com.lanrania.testsupport.waitFor
import com.lanrania.testsupport.latestToastText
import kotlinx.coroutines.runBlocking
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

/** A category's images: the star favourites and unfavourites them; a tap opens the material detail. */
@RunWith(RobolectricTestRunner::class)
class MaterialCategoryDetailActivityTest {
    /**
     * lazy builds the host on first use in each test. JUnit makes a new instance per test, so no
     * host is shared.
     */
    private val host by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Before
    fun clearFavourites() = runBlocking {
        AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).materialFavoriteDao().deleteAllFavorites()
    }

    private fun open(category: String): ActivityController<MaterialCategoryDetailActivity> {
        // start only records the intent on the host. The controller built from that intent then
        // runs the real launch.
        MaterialCategoryDetailActivity.start(host, category)
        return Robolectric.buildActivity(MaterialCategoryDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup()
    }

    private fun star(activity: MaterialCategoryDetailActivity, i: Int): ImageView {
        idle()
        return activity.getBinding().rvImages.getChildAt(i).findViewById(R.id.ivFavorite)
    }

    private fun ImageView.res() = shadowOf(drawable).createdFromResId

    @Test
    fun starTogglesFavouriteAndStateShowsAfterReopening() {
        val first = open("线稿")
        // For 线稿, row 0 is img_material_7.png and row 1 is img_material_8.png, as the checks below
        // show.
        star(first.get(), 0).performClick()
        waitFor { latestToastText() == "已收藏 ⭐" }
        assertTrue(MaterialFavoriteDataManager.isMaterialFavorite("线稿", "img_material_7.png"))
        star(first.get(), 0).performClick()
        waitFor { latestToastText() == "已取消收藏" }
        assertEquals(false, MaterialFavoriteDataManager.isMaterialFavorite("线稿", "img_material_7.png"))
        star(first.get(), 1).performClick()
        waitFor { MaterialFavoriteDataManager.isMaterialFavorite("线稿", "img_material_8.png") }
        // The first screen is destroyed before reopening, so the second one must read the stored
        // favourites.
        first.pause().stop().destroy()

        val again = open("线稿").get()
        waitFor { star(again, 1).res() == R.mipmap.icon_star_sel }
        assertEquals(R.mipmap.icon_star_unsel, star(again, 0).res())
    }

    @Test
    fun imageTapOpensMaterialDetail() {
        val activity = open("唯美").get()
        idle()
        activity.getBinding().rvImages.getChildAt(1).performClick()
        val detail = Robolectric.buildActivity(MaterialDetailActivity::class.java, shadowOf(activity).nextStartedActivity)
            .setup().get()
        // Row index 1 gives "#2", and two spaces separate the category from the number.
        assertEquals("唯美  #2", detail.getBinding().tvTitle.text.toString())
    }
}
