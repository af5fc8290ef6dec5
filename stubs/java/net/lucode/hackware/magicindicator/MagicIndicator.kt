// Stand-in for MagicIndicator's tab-strip view (library not served): a FrameLayout that shows its navigator.
package net.lucode.hackware.magicindicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class MagicIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var navigator: IPagerNavigator? = null
        set(value) {
            field = value
            removeAllViews()
            if (value is View) {
                addView(value, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
        }

    /**
     * Only selection is passed on; MagicIndicator also forwards page scrolling and scroll-state
     * changes.
     */
    fun onPageSelected(position: Int) {
        navigator?.onPageSelected(position)
    }
}
