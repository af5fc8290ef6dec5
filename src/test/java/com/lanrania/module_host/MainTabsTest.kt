/*
 * Robolectric tests of the host MainActivity: its tab strip in magicIndicator and the viewPager it
 * drives, the double-back exit, the membership label on the fourth tab and the VIP screen opened
 * from home. start builds the activity and drains the main looper. tab finds a tab by its title,
 * and fragment picks the one attached fragment of a type. Login state goes through UserInfoManger
 * and is cleared first wherever a test reads the membership label.
 */
package com.lanrania.module_host

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanrania.module_custom.ui.HomeFragment
import com.lanrania.module_custom.ui.RecordFragment
import com.lanrania.testsupport.idle
import com.lanrania.testsupport.latestToastText
import com.lanrania.testsupport.shownTexts
import com.lanrania.lib_base.entity.LoginEntity
import com.rz.lib_user.UserInfoManger
import com.rz.lib_user.ui.MineFragment
import com.rz.lib_user.ui.vip.VipActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainTabsTest {

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /** The tab view whose title is [title] (the view the user taps). */
    private fun MainActivity.tab(title: String): View {
        // Depth-first search from the indicator. It returns the parent of the first TextView with
        // that exact title, because that parent is the tab view that takes the click and carries
        // the selected state.
        fun find(v: View): View? = when {
            v is TextView && v.text == title -> v.parent as View
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // The !! fails the test when no tab has that title.
        return find(binding.magicIndicator)!!
    }

    /**
     * single() throws if no fragment of type F is attached or if more than one is.
     */
    private inline fun <reified F> MainActivity.fragment(): F =
        supportFragmentManager.fragments.filterIsInstance<F>().single()

    @Test
    fun startsOnHomeWithFourTabs() {
        val activity = start()
        assertEquals(0, activity.binding.viewPager.currentItem)
        val texts = activity.window.decorView.shownTexts()
        // The four tab titles are expected as the last four shown texts, in tab order. Page texts
        // such as the home banner come before them.
        assertEquals(listOf("首页", "课程", "记录", "我的"), texts.takeLast(4))
        assertTrue(texts.contains("新手必看"))
        assertTrue(activity.tab("首页").isSelected)
        assertFalse(activity.tab("课程").isSelected)
    }

    @Test
    fun tabTapAndGoHomeSwitchPages() {
        val activity = start()
        activity.tab("记录").performClick()
        idle()
        // The third title maps to page index 2.
        assertEquals(2, activity.binding.viewPager.currentItem)
        assertTrue(activity.tab("记录").isSelected)
        assertFalse(activity.tab("首页").isSelected)

        activity.fragment<RecordFragment>().binding.btnGoHome.performClick()
        idle()
        assertEquals(0, activity.binding.viewPager.currentItem)
        assertTrue(activity.tab("首页").isSelected)
    }

    @Test
    fun backTwiceCloses() {
        val activity = start()
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals("再按一次退出程序", latestToastText())
        assertFalse(activity.isFinishing)

        // A second press after the interval only warns again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        // The second press showed its own warning, so two toasts in all.
        assertEquals(2, ShadowToast.shownToastCount())
        assertFalse(activity.isFinishing)

        // A third press right after the second, inside the interval, finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun mineTabShowsMembership() {
        UserInfoManger.clearLoginInfo()
        // The controller is kept so the test can drive pause and resume later.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        activity.tab("我的").performClick()
        idle()
        val vipType = activity.fragment<MineFragment>().binding.tvVipType
        assertEquals("普通用户", vipType.text)

        // A login saved elsewhere shows when the user comes back.
        val login = LoginEntity("token-1", LoginEntity.UserInfo(LoginEntity.VipInfo(vip_type = 2)))
        assertTrue(UserInfoManger.saveLoginInfo(login))
        // The label changes only after pause and resume, so the fragment reads the saved login
        // when it comes back. vip_type 2 is expected to show the monthly membership label.
        controller.pause().resume()
        assertEquals("月度会员", vipType.text)

        // A cleared session shows at once.
        UserInfoManger.clearLoginInfo()
        // Only the looper is drained here, with no resume, so clearing the session must reach the
        // label by itself.
        idle()
        assertEquals("普通用户", vipType.text)
    }

    @Test
    fun vipScreenFromHomeAndBuyingStaysUnpaid() {
        UserInfoManger.clearLoginInfo()
        val activity = start()
        activity.fragment<HomeFragment>().binding.ivGoVip.performClick()
        // nextStartedActivity reads the intent the click started without launching it. The test
        // then builds VipActivity from that intent itself.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(VipActivity::class.java.name, intent.component?.className)

        val vip = Robolectric.buildActivity(VipActivity::class.java, intent).setup().get()
        idle()
        assertTrue(vip.window.decorView.shownTexts().contains("新手小糖"))
        vip.binding.btnBuy.performClick()
        // Buying ends with a toast, and the user stays non-VIP on the screen and in
        // UserInfoManger. The screen stays open.
        assertEquals("支付未完成，仍为普通用户", latestToastText())
        assertFalse(UserInfoManger.checkVip())
        assertEquals("普通用户", vip.binding.tvVipType.text)
        assertFalse(vip.isFinishing)
    }
}
