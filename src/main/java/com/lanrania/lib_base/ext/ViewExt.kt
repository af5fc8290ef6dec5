/*
 * Shorthand visibility setters: GONE also frees the view's layout space, and VISIBLE shows the
 * view.
 */
package com.lanrania.lib_base.ext

import android.view.View

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}
