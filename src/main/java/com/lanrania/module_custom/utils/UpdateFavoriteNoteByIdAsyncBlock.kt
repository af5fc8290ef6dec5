/*
 * Loads a favorite by id, saves a copy with only the note changed, and reports the result through
 * callbacks launched on the main dispatcher in the same scope.
 */
package com.lanrania.module_custom.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 根据 ID 更新收藏备注，结果在主线程回调。
 */
fun updateFavoriteNoteByIdAsync(
	favoriteId: String,
	note: String,
	scope: CoroutineScope,
	onSuccess: () -> Unit,
	onError: (Exception) -> Unit
) {
	// 执行数据库操作
	scope.launch {
		try {
			val dao = MaterialFavoriteDataManager.favoriteDao
			
			// 根据 ID 更新备注
			val favoriteEntity = dao.getFavoriteById(favoriteId)
			// An unknown id saves nothing and reaches onError as a not-found exception.
			if (favoriteEntity != null) {
				val updatedEntity = favoriteEntity.copy(
					note = note
				)
				
				// 执行数据库更新
				dao.updateFavorite(updatedEntity)
				
				// 主线程回调成功
				scope.launch(Dispatchers.Main) {
					onSuccess()
				}
			} else {
				// 收藏不存在
				scope.launch(Dispatchers.Main) {
					onError(Exception("收藏不存在"))
				}
			}
		} catch (e: Exception) {
			// Errors from the lookup or the update are printed and then passed to onError. The
			// callbacks run in their own coroutines, so anything they throw is not caught here.
			e.printStackTrace()
			// 主线程回调错误
			scope.launch(Dispatchers.Main) {
				onError(e)
			}
		}
	}
}
