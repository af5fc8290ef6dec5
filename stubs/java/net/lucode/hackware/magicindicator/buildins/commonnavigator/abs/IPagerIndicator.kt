// Stand-in for MagicIndicator's IPagerIndicator (library not served): a mark that follows the selected page.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs

interface IPagerIndicator {
    fun onPageSelected(position: Int)
}
