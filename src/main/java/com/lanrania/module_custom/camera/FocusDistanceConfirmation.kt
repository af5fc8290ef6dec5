/*
 * Counts consecutive new frames in which AF is off, the lens is stationary and its distance
 * matches the target; observe returns true from the third such frame on.
 */
package com.lanrania.module_custom.camera

import kotlin.math.max

/** Confirms AF_OFF only after the requested focus distance is stable. */
class FocusDistanceConfirmation(
    private val distance: Float,
    afterFrame: Long
) {
    private var lastFrame = afterFrame
    private var stableFrames = 0

    fun observe(
        frame: Long,
        afOff: Boolean,
        stationary: Boolean,
        actual: Float?
    ): Boolean {
        // Repeated or older frame numbers leave the count unchanged.
        if (frame <= lastFrame) return false
        lastFrame = frame
        // Tolerance is the larger of 0.02 and 1%: a target of 5.0 allows ±0.05, and 1.0 allows
        // ±0.02.
        stableFrames = if (
            afOff &&
            stationary &&
            actual != null &&
            actual.isFinite() &&
            kotlin.math.abs(actual - distance) <= max(0.02f, distance * 0.01f)
        ) {
            stableFrames + 1
        } else {
            0
        }
        return stableFrames >= 3
    }
}
