// Stand-in for MagicIndicator's navigator type (library not served): told which page is selected.
package net.lucode.hackware.magicindicator

interface IPagerNavigator {
    fun onPageSelected(position: Int)
}
