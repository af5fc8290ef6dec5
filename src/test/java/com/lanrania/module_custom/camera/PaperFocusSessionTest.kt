/*
 * Drives PaperFocusSession through its states with a driver whose callbacks the test answers by
 * hand and a timer hook that only queues tasks. The listener records every state change, so each
 * test asserts an exact sequence for: tap to focus, lock, unlock back to auto, failures and
 * timeouts, losing and regaining activity, and taps ignored while busy.
 */
package com.lanrania.module_custom.camera

import com.lanrania.module_custom.camera.PaperFocusSession.State.AUTO
import com.lanrania.module_custom.camera.PaperFocusSession.State.ERROR
import com.lanrania.module_custom.camera.PaperFocusSession.State.FOCUSING
import com.lanrania.module_custom.camera.PaperFocusSession.State.LOCKED
import com.lanrania.module_custom.camera.PaperFocusSession.State.NEEDS_RELOCK
import com.lanrania.module_custom.camera.PaperFocusSession.State.RESTORING
import com.lanrania.module_custom.camera.PaperFocusSession.State.UNAVAILABLE
import com.lanrania.module_custom.camera.PaperFocusSession.State.UNLOCKING
import org.junit.Assert.assertEquals
import org.junit.Test

class PaperFocusSessionTest {

    /** Holds each operation's callback until the test answers it. */
    private class TestDriver : PaperFocusDriver {
        /**
         * Each holds the latest callback of its kind, and calling it plays the camera's answer.
         */
        var focusDone: ((Result<PaperFocusDriver.Lock>) -> Unit)? = null
        var restoreDone: ((Result<PaperFocusDriver.Lock>) -> Unit)? = null
        var autoDone: ((Result<Unit>) -> Unit)? = null
        var focusCalls = 0
        /**
         * Distances passed to restore, in order, to check which locks are reapplied.
         */
        val restored = mutableListOf<Float>()

        override fun focus(x: Float, y: Float, done: (Result<PaperFocusDriver.Lock>) -> Unit) {
            focusCalls++
            focusDone = done
        }

        override fun restore(distance: Float, done: (Result<PaperFocusDriver.Lock>) -> Unit) {
            restored += distance
            restoreDone = done
        }

        override fun auto(done: (Result<Unit>) -> Unit) {
            autoDone = done
        }

        override fun invalidate() {}
    }

    private val driver = TestDriver()
    private val timers = mutableListOf<() -> Unit>()
    private val states = mutableListOf<PaperFocusSession.State>()
    /**
     * The delay argument is ignored: every task waits in timers until timeOut runs it, and the
     * returned function lets the session cancel it.
     */
    private val session = PaperFocusSession(driver, { _, task ->
        timers += task
        val cancel: () -> Unit = { timers.remove(task) }
        cancel
    }) { states += it }

    private fun autoSucceeds() = driver.autoDone!!(Result.success(Unit))

    /**
     * Runs over a copy, because a task that cancels a timer would otherwise change the list while
     * it is iterated.
     */
    private fun timeOut() = timers.toList().forEach { it() }

    private fun activate() {
        session.setActive(true)
        autoSucceeds()
        // Clearing after start-up leaves only the states caused by the test itself.
        states.clear()
    }

    @Test
    fun focusThatSucceedsLocksAndUnlockReturnsToAuto() {
        activate()
        session.focus(0.5f, 0.5f)
        driver.focusDone!!(Result.success(PaperFocusDriver.Lock(null)))
        session.unlock()
        autoSucceeds()
        assertEquals(listOf(FOCUSING, LOCKED, UNLOCKING, AUTO), states)
    }

    @Test
    fun focusThatFailsOrTimesOutRecoversToNeedsRelock() {
        activate()
        session.focus(0.2f, 0.3f)
        driver.focusDone!!(Result.failure(IllegalStateException("Paper focus failed")))
        autoSucceeds()
        assertEquals(listOf(FOCUSING, UNLOCKING, NEEDS_RELOCK), states)

        states.clear()
        session.focus(0.2f, 0.3f)
        val late = driver.focusDone!!
        timeOut()
        // By now the session has moved to UNLOCKING, so this success must not produce LOCKED.
        late(Result.success(PaperFocusDriver.Lock(null))) // arrives after the timeout: ignored
        autoSucceeds()
        assertEquals(listOf(FOCUSING, UNLOCKING, NEEDS_RELOCK), states)
    }

    @Test
    fun failedReturnToAutoEndsInError() {
        session.setActive(true)
        driver.autoDone!!(Result.failure(IllegalStateException("camera closed")))
        assertEquals(ERROR, session.state)

        session.unlock()
        timeOut()
        // Activation itself passes through UNLOCKING. A failed auto gives ERROR, and an unlock
        // whose auto never answers ends in ERROR when its timer fires.
        assertEquals(listOf(UNLOCKING, ERROR, UNLOCKING, ERROR), states)
    }

    @Test
    fun reactivationRestoresOnlyAManualDistanceLock() {
        activate()
        session.focus(0.5f, 0.5f)
        driver.focusDone!!(Result.success(PaperFocusDriver.Lock(0.8f)))
        session.setActive(false)
        session.setActive(true)
        driver.restoreDone!!(Result.success(PaperFocusDriver.Lock(0.8f)))
        assertEquals(listOf(0.8f), driver.restored)
        // Lock(0.8f) carries a manual distance, so reactivation calls restore(0.8f) and goes from
        // RESTORING to LOCKED without a new tap.
        assertEquals(listOf(FOCUSING, LOCKED, UNAVAILABLE, RESTORING, LOCKED), states)

        // an AF-only lock can't be reapplied: the user is asked to tap again
        states.clear()
        session.focus(0.5f, 0.5f)
        driver.focusDone!!(Result.success(PaperFocusDriver.Lock(null)))
        session.setActive(false)
        session.setActive(true)
        autoSucceeds()
        assertEquals(listOf(0.8f), driver.restored)
        assertEquals(listOf(FOCUSING, LOCKED, UNAVAILABLE, UNLOCKING, NEEDS_RELOCK), states)
    }

    @Test
    fun tapsWhileInactiveOrBusyAreIgnored() {
        session.focus(0.5f, 0.5f)
        session.setActive(true)
        session.focus(0.5f, 0.5f) // still unlocking
        // Neither tap reached the driver: the first came while inactive, and the second came
        // before auto had answered.
        assertEquals(0, driver.focusCalls)

        autoSucceeds()
        session.focus(0.5f, 0.5f)
        session.focus(0.1f, 0.1f) // still focusing
        assertEquals(1, driver.focusCalls)
        assertEquals(FOCUSING, session.state)
    }
}
