package com.lanrania.module_host.adapter

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.lanrania.module_host.R
import com.lanrania.module_host.entity.TabInfoEntity
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * 底部 Tab 适配器：每个 Tab 一个图标加标题，点击切换 ViewPager 页面。
 */
class MainTabAdapter(
    context: Context,
    private val viewPager: ViewPager,
    private val tabs: List<TabInfoEntity>,
) : CommonNavigatorAdapter() {

    private val normalColor = ContextCompat.getColor(context, R.color.shell_tab_normal)
    private val selectedColor = ContextCompat.getColor(context, R.color.shell_tab_selected)

    override fun getCount(): Int = tabs.size

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        return TabTitleView(context, tabs[index]).apply {
            setOnClickListener { viewPager.setCurrentItem(index, false) }
        }
    }

    // The tabs mark the selection by icon and colour, so there is no indicator line.
    override fun getIndicator(context: Context): IPagerIndicator? = null

    private inner class TabTitleView(context: Context, private val tab: TabInfoEntity) :
        LinearLayout(context), IPagerTitleView {

        private val ivIcon = ImageView(context)
        private val tvTitle = TextView(context)

        init {
            orientation = VERTICAL
            gravity = Gravity.CENTER
            val iconSize = resources.getDimensionPixelSize(R.dimen.shell_tab_icon_size)
            addView(ivIcon, LayoutParams(iconSize, iconSize))
            tvTitle.text = tab.title
            tvTitle.textSize = 11f
            tvTitle.gravity = Gravity.CENTER
            addView(tvTitle)
        }

        override fun onSelected(index: Int) {
            isSelected = true
            ivIcon.setImageResource(tab.selectedIcon)
            tvTitle.setTextColor(selectedColor)
        }

        override fun onDeselected(index: Int) {
            isSelected = false
            ivIcon.setImageResource(tab.normalIcon)
            tvTitle.setTextColor(normalColor)
        }
    }
}
