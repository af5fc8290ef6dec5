// Stand-in for MagicIndicator's CommonNavigatorAdapter (library not served): supplies the navigator's views.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

import android.content.Context

abstract class CommonNavigatorAdapter {

    abstract fun getCount(): Int

    /** The returned title view must be a View. */
    abstract fun getTitleView(context: Context, index: Int): IPagerTitleView

    /** A View drawn over the titles, or null for none. */
    abstract fun getIndicator(context: Context): IPagerIndicator?
}
