/*
 * Forwards the held exception to onError on run; a null onError does nothing.
 */
package com.lanrania.module_custom.utils

private class UpdateFavoriteNoteByIdFailureCallback(
    private val onError: ((Exception) -> Unit)?,
    private val e: Exception
) {
    /**
     * 执行错误回调
     */
    fun run() {
        onError?.invoke(e)
    }
}
