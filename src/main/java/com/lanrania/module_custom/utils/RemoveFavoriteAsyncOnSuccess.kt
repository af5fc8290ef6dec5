/*
 * Removes a favorite without suspending: the delete runs on IO inside the caller's scope, and the
 * outcome is reported on Main through whichever optional callback applies.
 */
package com.lanrania.module_custom.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 移除收藏操作，并在成功后执行回调
 * @param scope 协程作用域
 * @param categoryName 分类名称
 * @param imageName 图片名称
 * @param onSuccess 成功回调
 * @param onError 错误回调
 */
fun MaterialFavoriteDataManager.removeFavoriteAsync(
    scope: CoroutineScope,
    categoryName: String,
    imageName: String,
    onSuccess: (() -> Unit)? = null,
    onError: ((Exception) -> Unit)? = null
) {
    scope.launch(Dispatchers.IO) {
        try {
            favoriteDao.deleteFavoriteByMaterial(categoryName, imageName)
            // Any run that does not throw counts as success.
            scope.launch(Dispatchers.Main) {
                onSuccess?.invoke()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            scope.launch(Dispatchers.Main) {
                // Both handlers default to null, so an omitted callback just drops the outcome.
                onError?.invoke(e)
            }
        }
    }
}
