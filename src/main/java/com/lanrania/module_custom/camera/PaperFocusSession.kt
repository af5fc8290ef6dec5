/*
 * Runs a paper-focus state machine over a PaperFocusDriver: each operation publishes a pending
 * state, arms a timeout through schedule, and applies the driver's result only if no newer
 * operation or deactivation came between. Failures and timeouts go through recover, which asks the
 * driver to return to auto focus before settling on NEEDS_RELOCK, AUTO or ERROR. A saved lock
 * distance survives deactivation and is restored when the session becomes active again.
 */
package com.lanrania.module_custom.camera

/** Coordinates autofocus, lock, recovery, and lifecycle invalidation. */
class PaperFocusSession(
    private val driver: PaperFocusDriver,
    private val schedule: (delayMillis: Long, task: () -> Unit) -> (() -> Unit),
    private val changed: (State) -> Unit
) {
    enum class State {
        UNAVAILABLE,
        AUTO,
        FOCUSING,
        LOCKED,
        RESTORING,
        UNLOCKING,
        NEEDS_RELOCK,
        ERROR
    }

    var state = State.UNAVAILABLE
        private set

    /**
     * focus is ignored while busy; unlock and setActive are not, and they supersede the pending
     * work.
     */
    val busy: Boolean
        get() = state in setOf(
            State.FOCUSING,
            State.RESTORING,
            State.UNLOCKING
        )

    private var active = false
    private var generation = 0
    private var lock: PaperFocusDriver.Lock? = null
    /**
     * Set by focus and cleared by unlock; after a Lock(null) focus, reactivation with no
     * restorable distance lands in NEEDS_RELOCK instead of AUTO.
     */
    private var interrupted = false
    private var cancelTimeout: (() -> Unit)? = null

    fun setActive(value: Boolean) {
        if (active == value) return
        active = value
        invalidate()
        if (!value) {
            interrupted = interrupted || state in setOf(
                State.FOCUSING,
                State.LOCKED,
                State.RESTORING
            )
            publish(State.UNAVAILABLE)
            return
        }

        // The lock is kept across deactivation, but only a lock with a distance can be restored.
        val savedDistance = lock?.distance
        if (savedDistance != null) {
            operate<PaperFocusDriver.Lock>(
                pending = State.RESTORING,
                start = { driver.restore(savedDistance, it) },
                complete = { result ->
                    if (result.isSuccess) {
                        lock = result.getOrThrow()
                        publish(State.LOCKED)
                    } else {
                        lock = null
                        recover(State.NEEDS_RELOCK)
                    }
                }
            )
        } else {
            recover(if (interrupted) State.NEEDS_RELOCK else State.AUTO)
        }
    }

    fun focus(x: Float, y: Float) {
        if (!active || busy) return
        lock = null
        interrupted = true
        operate<PaperFocusDriver.Lock>(
            pending = State.FOCUSING,
            start = { driver.focus(x, y, it) },
            complete = { result ->
                if (result.isSuccess) {
                    lock = result.getOrThrow()
                    publish(State.LOCKED)
                } else {
                    recover(State.NEEDS_RELOCK)
                }
            }
        )
    }

    fun unlock() {
        if (!active) return
        lock = null
        interrupted = false
        recover(State.AUTO)
    }

    private fun recover(target: State) {
        operate<Unit>(
            pending = State.UNLOCKING,
            start = { driver.auto(it) },
            complete = { result -> publish(if (result.isSuccess) target else State.ERROR) }
        )
    }

    private fun <T> operate(
        pending: State,
        start: ((Result<T>) -> Unit) -> Unit,
        complete: (Result<T>) -> Unit
    ) {
        // Invalidating first cancels the previous timeout and drops driver callbacks from any
        // earlier operation.
        invalidate()
        val token = generation
        publish(pending)
        // Focusing gets 10 s and the rest 5 s; a timed-out UNLOCKING goes straight to ERROR rather
        // than starting another unlock.
        cancelTimeout = schedule(
            if (pending == State.FOCUSING) 10_000L else 5_000L
        ) {
            if (token == generation && active) {
                invalidate()
                lock = null
                if (pending == State.UNLOCKING) {
                    publish(State.ERROR)
                } else {
                    recover(State.NEEDS_RELOCK)
                }
            }
        }
        val finish: (Result<T>) -> Unit = { result ->
            if (token == generation && active) {
                invalidate()
                complete(result)
            }
        }
        // Synchronous throws from start, such as the driver's precondition checks, take the same
        // path as an asynchronous failure.
        try {
            start(finish)
        } catch (error: Exception) {
            finish(Result.failure(error))
        }
    }

    private fun invalidate() {
        generation++
        cancelTimeout?.invoke()
        cancelTimeout = null
        driver.invalidate()
    }

    private fun publish(value: State) {
        state = value
        changed(value)
    }
}
