/*
 * Hosts the four bottom tabs in a ViewPager that is linked to a MagicIndicator navigator, and
 * loads half-interstitial and banner ads each time the page resumes. Child pages change tabs
 * through switchTab, and the index they pass follows the order of the fragment list. The
 * home-activity flag is set when data starts, and the battery listener is removed when the
 * activity is destroyed.
 */
package com.lanrania.module_host

import android.app.Activity
import android.content.Intent
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.lanrania.lib_base.activity.BaseActivity
import com.lanrania.lib_base.upload.GuiYinUploadUtils
import com.lanrania.lib_base.utils.AppExit
import com.lanrania.module_ad_switch_manager.AdShowHelper
import com.lanrania.module_ad_switch_manager.control.AdControlManager
import com.lanrania.module_ad_switch_manager.control.utils.UserDeviceUtils
import com.lanrania.module_custom.ui.CourseFragment
import com.lanrania.module_custom.ui.HomeFragment
import com.lanrania.module_custom.ui.RecordFragment
import com.lanrania.module_custom.ui.TabNavigator
import com.lanrania.module_host.adapter.DefaultViewPagerAdapter
import com.lanrania.module_host.adapter.MainTabAdapter
import com.lanrania.module_host.databinding.ActivityMainBinding
import com.lanrania.module_host.entity.TabInfoEntity
import com.rz.lib_user.UserInfoManger
import com.rz.lib_user.ui.MineFragment
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 主页面（底部导航容器）。
 * 负责管理底部 Tab、承载首页/课程/记录/我的 Fragment，
 * 同时处理返回键退出提示、半插页广告和 Banner 广告展示。
 */
class MainActivity : BaseActivity<ActivityMainBinding>(), TabNavigator {

    companion object {
        fun start(context: Activity) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }

    override fun createViewBinding() = ActivityMainBinding.inflate(layoutInflater)

    /**
     * 实现 TabNavigator 接口，允许子页面（如首页按钮）
     * 请求切换底部 Tab，例如 switchTab(1) 切换到课程页。
     */
    override fun switchTab(index: Int) {
        // Switches without animation, and the indicator bound by ViewPagerHelper follows the
        // pager. Valid indexes are 0 to 3: home, course, record and mine.
        binding.viewPager.setCurrentItem(index, false)
    }

    override fun initView() {
        onBackPressedDispatcher.addCallback(this) {
            // Back presses go to AppExit, which receives a lambda that shows the
            // press-again-to-exit toast.
            AppExit.onBackPressed(this@MainActivity, {
                ToastUtils.showShort(getString(com.mingzhi.lib_base.R.string.base_app_exit_one_more_press))
            })
        }
        // The settings are made before init(), which applies them. Dark font gives dark status bar
        // icons.
        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.statusBarDarkFont(true)
        immersionBar.init()
        binding.initNavAdapter()
    }

    override fun initData() {
        GuiYinUploadUtils.openAction(this, application)
        AdControlManager.setHomeActivityExist(true)
    }

    /**
     * 初始化底部导航和 ViewPager。
     * CommonNavigator + ViewPagerHelper.bind 实现 Tab 跟随 ViewPager 滑动的标准用法，
     * 新增 Tab 时，需在 fragments 列表中添加对应模块的 Fragment，并在 TabInfoEntity.data 中添加对应的 TabInfo。
     */
    private fun ActivityMainBinding.initNavAdapter() {
        // A fragment's position in this list is its tab index, so the order must match
        // TabInfoEntity.data, which feeds the tab adapter.
        val fragments = ArrayList<Fragment>().apply {
            add(HomeFragment())
            add(CourseFragment())
            add(RecordFragment())
            add(MineFragment())
        }

        // 创建 Tab 适配器
        val mainTabAdapter = MainTabAdapter(this@MainActivity, viewPager, TabInfoEntity.data)

        // 通过导航生成器配置适配器
        val commonNavigator = CommonNavigator(this@MainActivity).apply {
            adapter = mainTabAdapter
            // Adjust mode spreads the tabs evenly across the indicator's width.
            isAdjustMode = true
        }

        // 绑定导航生成器到导航器上
        magicIndicator.navigator = commonNavigator

        binding.viewPager.adapter = DefaultViewPagerAdapter(supportFragmentManager, fragments, 1)
        // A limit of 4 keeps every tab page alive once it has been created, so switching tabs does
        // not rebuild the fragments.
        binding.viewPager.offscreenPageLimit = fragments.size
        // 配置导航器和 ViewPager 的关联
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager)
        // Opens on the home tab with no scroll animation.
        binding.viewPager.setCurrentItem(0, false)
    }

    /**
     * 页面可见时加载半插页广告和 Banner 广告。
     */
    override fun onResume() {
        // This runs on every resume, so the ads load again each time the page returns, and the VIP
        // state is read fresh for both loaders.
        AdShowHelper.loadHalfInteractionAd(
            this,
            UserInfoManger.checkVip(),
            "home_half_interaction",
        )
        AdShowHelper.loadBannerAd(
            this,
            "home_banner_page",
            UserInfoManger.checkVip(),
            binding.adFrameLayout,
        )
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the battery listener held by UserDeviceUtils once the host page is destroyed.
        UserDeviceUtils.unRegisterBatteryChangeListener()
    }
}
