/*
 * Looks up one material by category and image name on the IO dispatcher and reports whether a
 * favorite row exists.
 */
package com.lanrania.module_custom.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 检查素材是否已收藏（同步方法，在协程中使用）
 * @param categoryName 分类名称
 * @param imageName 图片名称
 * @return 是否已收藏
 */
suspend fun MaterialFavoriteDataManager.isMaterialFavorite(
    categoryName: String,
    imageName: String
): Boolean {
    return withContext(Dispatchers.IO) {
        try {
            favoriteDao.getFavoriteByMaterial(categoryName, imageName) != null
        } catch (e: Exception) {
            e.printStackTrace()
            // Any query exception is read as not favorited.
            false
        }
    }
}
