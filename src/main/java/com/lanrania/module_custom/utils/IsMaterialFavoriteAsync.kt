/*
 * Checks favorite state without suspending: the query runs on IO in the given scope and the result
 * is posted back on Main to the callback.
 */
package com.lanrania.module_custom.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 异步检查素材是否已收藏
 * @param scope 协程作用域
 * @param categoryName 分类名称
 * @param imageName 图片名称
 * @param callback 回调函数
 */
fun MaterialFavoriteDataManager.isMaterialFavoriteAsync(
    scope: CoroutineScope,
    categoryName: String,
    imageName: String,
    callback: (Boolean) -> Unit
) {
    scope.launch(Dispatchers.IO) {
        try {
            val favorite = favoriteDao.getFavoriteByMaterial(categoryName, imageName)
            // A fresh Main launch means the callback runs on the main thread.
            scope.launch(Dispatchers.Main) {
                callback(favorite != null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            scope.launch(Dispatchers.Main) {
                // Errors report false.
                callback(false)
            }
        }
    }
}
