/*
 * On run, calls onSuccess if it is set; otherwise does nothing.
 */
package com.lanrania.module_custom.utils

private class UpdateFavoriteNoteByIdSuccessCallback(private val onSuccess: (() -> Unit)?) {
    /**
     * 执行成功回调
     */
    fun run() {
        onSuccess?.invoke()
    }
}
