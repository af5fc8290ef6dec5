// Stand-in for the maker's remote switch config (service not reachable): the local defaults.
package com.lanrania.lib_base

object SwitchConfigUtils {

    /** User module (VIP entry, pay option) shown. */
    fun isShowUser(): Boolean = true

    /** Not in app-store audit mode. */
    fun isAuditMode(): Boolean = false

    /** No ad position is free to use. */
    fun checkFreeUse(adPos: Int): Boolean = false
}
