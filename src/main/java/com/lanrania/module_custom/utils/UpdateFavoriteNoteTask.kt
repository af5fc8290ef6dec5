/*
 * Performs the same lookup and note update as the callback-based task, but returns the outcome as
 * a Boolean.
 */
package com.lanrania.module_custom.utils

private class UpdateFavoriteNoteTask(
    private val categoryName: String,
    private val imageName: String,
    private val note: String
) {
    /**
     * 执行更新任务
     */
    suspend fun run(): Boolean {
        try {
            val favorite = MaterialFavoriteDataManager.favoriteDao.getFavoriteByMaterial(categoryName, imageName)
            if (favorite != null) {
                val updatedFavorite = favorite.copy(note = note)
                MaterialFavoriteDataManager.favoriteDao.updateFavorite(updatedFavorite)
                return true
            }
            // False covers both a missing favorite and a caught exception, so callers cannot tell
            // them apart.
            return false
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }
}
