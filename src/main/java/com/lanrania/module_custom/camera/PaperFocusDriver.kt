package com.lanrania.module_custom.camera

/**
 * Abstracts the Camera2 operations used by paper focus.
 */
interface PaperFocusDriver {
    /**
     * A null distance means an AF hold that cannot be reapplied; a value is a manual distance for
     * restore.
     */
    data class Lock(val distance: Float?)

    fun focus(
        x: Float,
        y: Float,
        done: (Result<Lock>) -> Unit
    )

    fun restore(
        distance: Float,
        done: (Result<Lock>) -> Unit
    )

    fun auto(done: (Result<Unit>) -> Unit)

    /**
     * After this, callbacks from earlier operations are never delivered.
     */
    fun invalidate()
}
