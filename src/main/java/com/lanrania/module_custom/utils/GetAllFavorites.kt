/*
 * Loads all favorite materials from favoriteDao on the IO dispatcher for a suspended caller.
 */
package com.lanrania.module_custom.utils

import com.lanrania.module_custom.entity.MaterialFavoriteEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 获取所有收藏的素材（同步）
 */
suspend fun MaterialFavoriteDataManager.getAllFavorites(): List<MaterialFavoriteEntity> {
    return withContext(Dispatchers.IO) {
        try {
            favoriteDao.getAllFavoritesSync()
        } catch (e: Exception) {
            e.printStackTrace()
            // Failure yields an empty list, which looks the same as having no favorites.
            emptyList()
        }
    }
}
