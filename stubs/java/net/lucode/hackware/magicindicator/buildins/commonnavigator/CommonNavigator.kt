// Stand-in for MagicIndicator's CommonNavigator (library not served): the adapter's title views in a row, one selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import net.lucode.hackware.magicindicator.IPagerNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class CommonNavigator(context: Context) : FrameLayout(context), IPagerNavigator {

    /**
     * A plain LinearLayout holds the titles, so outside adjust mode titles wider than the view are
     * cut off, where CommonNavigator puts them in a horizontally scrolling strip.
     */
    private val titleContainer = LinearLayout(context)
    private var indicator: IPagerIndicator? = null
    private var selectedIndex = 0

    var adapter: CommonNavigatorAdapter? = null
        set(value) {
            field = value
            // Views are rebuilt at once on each set here, while CommonNavigator builds them when
            // attached to a MagicIndicator.
            rebuild()
        }

    /** True: the title views share the width equally; false: each takes its own width. */
    var isAdjustMode = false
        set(value) {
            field = value
            rebuild()
        }

    init {
        addView(titleContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private fun rebuild() {
        titleContainer.removeAllViews()
        (indicator as? View)?.let { removeView(it) }
        indicator = null
        val adapter = adapter ?: return
        for (i in 0 until adapter.getCount()) {
            val params = if (isAdjustMode) {
                LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            } else {
                LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            }
            titleContainer.addView(adapter.getTitleView(context, i) as View, params)
        }
        indicator = adapter.getIndicator(context)
        (indicator as? View)?.let {
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        onPageSelected(selectedIndex)
    }

    override fun onPageSelected(position: Int) {
        selectedIndex = position
        for (i in 0 until titleContainer.childCount) {
            val titleView = titleContainer.getChildAt(i) as IPagerTitleView
            if (i == position) titleView.onSelected(i) else titleView.onDeselected(i)
        }
        indicator?.onPageSelected(position)
    }
}
