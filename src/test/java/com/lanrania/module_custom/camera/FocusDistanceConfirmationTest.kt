/*
 * Tests FocusDistanceConfirmation, which reports a focus distance as reached only after three
 * matching frames numbered after afterFrame, each with AF off and the device stationary.
 */
package com.lanrania.module_custom.camera

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FocusDistanceConfirmationTest {

    @Test
    fun confirmsOnThreeStableMatchingNewFrames() {
        val confirmation = FocusDistanceConfirmation(distance = 2f, afterFrame = 10)
        assertFalse(confirmation.observe(9, afOff = true, stationary = true, actual = 2f)) // before the request
        // Frame 10 equals afterFrame and is not counted. The repeated 11 is not counted either, so
        // 11, 12 and 13 make the three, with 2.02 and 1.98 inside the 0.02 tolerance.
        assertFalse(confirmation.observe(10, afOff = true, stationary = true, actual = 2f))
        assertFalse(confirmation.observe(11, afOff = true, stationary = true, actual = 2f))
        assertFalse(confirmation.observe(11, afOff = true, stationary = true, actual = 2f)) // same frame again
        assertFalse(confirmation.observe(12, afOff = true, stationary = true, actual = 2.02f))
        assertTrue(confirmation.observe(13, afOff = true, stationary = true, actual = 1.98f))
    }

    @Test
    fun anyFrameOffTheDistanceOrMovingStartsTheCountAgain() {
        val confirmation = FocusDistanceConfirmation(distance = 5f, afterFrame = 0)
        var frame = 0L
        fun stable(actual: Float?, afOff: Boolean = true, stationary: Boolean = true) =
            confirmation.observe(++frame, afOff, stationary, actual)

        // the tolerance is 1 % of the distance (at least 0.02 diopters)
        listOf<() -> Boolean>(
            { stable(5.06f) }, { stable(5f, stationary = false) }, { stable(5f, afOff = false) }, { stable(null) }
        ).forEach { breaker ->
            stable(5.05f)
            stable(4.95f)
            // Without a reset, 5.05 and 4.95 plus one more 5 would confirm. Needing three fresh
            // frames shows that each breaker cleared the count.
            assertFalse(breaker())
            assertFalse(stable(5f))
            assertFalse(stable(5f))
            assertTrue(stable(5f))
        }
    }
}
