/*
 * Deletes the favorite for a category and image pair on the IO dispatcher, returning whether the
 * call finished without throwing.
 */
package com.lanrania.module_custom.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 移除收藏（暂停方法，在协程中使用）
 * @param categoryName 分类名称
 * @param imageName 图片名称
 * @return 操作结果
 */
suspend fun MaterialFavoriteDataManager.removeFavorite(
    categoryName: String,
    imageName: String
): Boolean {
    return withContext(Dispatchers.IO) {
        try {
            favoriteDao.deleteFavoriteByMaterial(categoryName, imageName)
            // True means no exception, not that a row existed.
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
