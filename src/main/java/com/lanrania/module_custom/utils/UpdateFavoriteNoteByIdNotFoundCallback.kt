/*
 * On run, passes onError a new "Favorite not found" exception; null onError does nothing.
 */
package com.lanrania.module_custom.utils

private class UpdateFavoriteNoteByIdNotFoundCallback(private val onError: ((Exception) -> Unit)?) {
    /**
     * 执行错误回调
     */
    fun run() {
        onError?.invoke(Exception("Favorite not found"))
    }
}
