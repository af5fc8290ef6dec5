package com.lanrania.module_host

import com.lanrania.testsupport.idle
import com.lanrania.testsupport.shownTexts
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The start: launches the launcher activity as the host would and prints the texts its screen shows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class LaunchExample {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        println("== ${activity.javaClass.simpleName} ==")
        activity.window.decorView.shownTexts().forEach(::println)
    }
}
