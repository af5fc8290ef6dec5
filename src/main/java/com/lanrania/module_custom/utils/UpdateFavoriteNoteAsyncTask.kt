/*
 * Looks up the favorite for a category and image, saves a copy with the new note, then reports the
 * outcome by launching onSuccess or onError on the main dispatcher in the given scope. run returns
 * without waiting for that callback to execute.
 */
package com.lanrania.module_custom.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private class UpdateFavoriteNoteAsyncTask(
    private val categoryName: String,
    private val imageName: String,
    private val note: String,
    private val scope: CoroutineScope,
    private val onSuccess: (() -> Unit)?,
    private val onError: ((Exception) -> Unit)?
) {
    /**
     * 执行更新任务
     */
    suspend fun run() {
        try {
            val favorite = MaterialFavoriteDataManager.favoriteDao.getFavoriteByMaterial(categoryName, imageName)
            if (favorite != null) {
                // copy keeps the stored favorite's other fields and replaces only its note.
                val updatedFavorite = favorite.copy(note = note)
                MaterialFavoriteDataManager.favoriteDao.updateFavorite(updatedFavorite)
                scope.launch(Dispatchers.Main) {
                    onSuccess?.invoke()
                }
            } else {
                // A missing favorite goes through onError like a thrown exception.
                scope.launch(Dispatchers.Main) {
                    onError?.invoke(Exception("Favorite not found"))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            scope.launch(Dispatchers.Main) {
                onError?.invoke(e)
            }
        }
    }
}
