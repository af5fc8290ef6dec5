/*
 * Opens one material through MaterialDetailActivity.start on a bare host. The test checks the
 * title, the image, the favourite toggle with its hint and the zoom hint. setUp logs the user out
 * and empties the favourite table, so each test starts with no favourite stars. The screen is
 * opened twice in one test: once to favourite and once to check that the state is read back.
 */
package com.lanrania.module_custom.ui.activity

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import com.lanrania.module_custom.R
import com.lanrania.module_custom.database.AppDatabase
import com.lanrania.testsupport.idle
import com.lanrania.testsupport.waitFor
import com.lanrania.testsupport.latestToastText
import com.rz.lib_user.UserInfoManger
import java.time.Duration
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

/** One material: title, image, favourite toggle with its hint, zoom hint once (开始绘画 and its paywall: AdVideoFreeUtilsTest). */
@RunWith(RobolectricTestRunner::class)
class MaterialDetailActivityTest {
    /**
     * lazy builds the host on first use. Each test gets its own, since JUnit makes a new instance
     * per test.
     */
    private val host by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Before
    fun setUp() = runBlocking {
        UserInfoManger.clearLoginInfo()
        AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).materialFavoriteDao().deleteAllFavorites()
    }

    private fun open(category: String, image: String): ActivityController<MaterialDetailActivity> {
        MaterialDetailActivity.start(host, category, image)
        return Robolectric.buildActivity(MaterialDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup()
    }

    /**
     * Returns null when no drawable is set yet, which lets the waitFor calls poll until one
     * appears.
     */
    private fun MaterialDetailActivity.star() = getBinding().ivFavorite.drawable?.let { shadowOf(it).createdFromResId }

    @Test
    fun showsMaterialWithFavouriteToggleAndZoomHintOnce() {
        val first = open("马克笔", "img_material_9.png")
        val a = first.get()
        with(a.getBinding()) {
            // The number in the title comes from the image name: img_material_9.png gives "#9".
            assertEquals("马克笔  #9", tvTitle.text.toString())
            // The image arrives after a delay. The platform's ic_menu_report_image drawable does
            // not count as loaded.
            waitFor { ivMaterial.drawable.let { it is BitmapDrawable && shadowOf(it).createdFromResId != android.R.drawable.ic_menu_report_image } }
            assertEquals(View.VISIBLE, tvZoomHint.visibility)
            waitFor { a.star() == R.mipmap.icon_star_unsel }
            flFavorite.performClick()
            waitFor { latestToastText() == "已收藏 ⭐" }
            assertEquals(R.mipmap.icon_star_sel, a.star())
            assertEquals(View.VISIBLE, tvFavoriteHint.visibility)
            // Four seconds of looper time hide both the favourite hint and the zoom hint.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
            assertEquals(View.GONE, tvFavoriteHint.visibility)
            assertEquals(View.GONE, tvZoomHint.visibility)
        }
        // Destroying the first screen makes the second one read the favourite from the database.
        first.pause().stop().destroy()

        val b = open("马克笔", "img_material_9.png").get()
        waitFor { b.star() == R.mipmap.icon_star_sel }
        // On the second open of the same material the zoom hint stays hidden.
        assertEquals(View.GONE, b.getBinding().tvZoomHint.visibility)
        b.getBinding().flFavorite.performClick()
        waitFor { latestToastText() == "已取消收藏" }
        assertEquals(R.mipmap.icon_star_unsel, b.star())
    }
}
