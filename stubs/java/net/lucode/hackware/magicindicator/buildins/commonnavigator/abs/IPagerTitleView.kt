// Stand-in for MagicIndicator's IPagerTitleView (library not served): one tab's title, told when it is (de)selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

interface IPagerTitleView {
    fun onSelected(index: Int)

    fun onDeselected(index: Int)
}
