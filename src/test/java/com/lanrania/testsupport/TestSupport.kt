package com.lanrania.testsupport

import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Runs what is posted to the main looper. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The texts of the TextViews that lie on the screen below this view, in layout order. */
fun View.shownTexts(): List<String> {
    if (!isShown || !getGlobalVisibleRect(Rect())) return emptyList()
    val own = if (this is TextView && text.isNotBlank()) listOf(text.toString()) else emptyList()
    return own + if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).shownTexts() } else emptyList()
}

/** Text of the latest toast; utilcode's toasts carry it in their own view. */
fun latestToastText(): String? {
    idle()
    val toast = ShadowToast.getLatestToast() ?: return null
    fun find(v: View?): TextView? = when (v) {
        is TextView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    return find(toast.view)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()?.toString()
}

/** Work on other threads (Room, image copies): runs the main looper until [read] gives a value, for 10 s at most. */
fun <T> await(read: () -> T?): T {
    repeat(500) {
        idle()
        read()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

fun waitFor(cond: () -> Boolean) {
    await { cond().takeIf { it } }
}
