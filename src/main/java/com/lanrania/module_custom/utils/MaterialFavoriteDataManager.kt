package com.lanrania.module_custom.utils

import com.lanrania.module_custom.dao.MaterialFavoriteDao
import com.lanrania.module_custom.entity.MaterialFavoriteEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 素材收藏数据管理工具类
 * 提供素材收藏的本地数据管理
 */
object MaterialFavoriteDataManager {

    /**
     * Resolved once, the first time this object is accessed, so the repository's database must be
     * available by then.
     */
    private val favoriteDao: MaterialFavoriteDao =
        MaterialFavoriteRepository.getInstance().getDatabase().materialFavoriteDao()

    fun getAllFavoritesFlow(): Flow<List<MaterialFavoriteEntity>> = favoriteDao.getAllFavoritesFlow()

    suspend fun getFavoritesByCategory(categoryName: String): List<MaterialFavoriteEntity> =
        favoriteDao.getFavoritesByCategory(categoryName)

    fun getFavoritesByCategoryFlow(categoryName: String): Flow<List<MaterialFavoriteEntity>> =
        favoriteDao.getFavoritesByCategoryFlow(categoryName)

    suspend fun isFavorite(categoryName: String, imageName: String): Boolean =
        favoriteDao.isFavorite(categoryName, imageName)

    fun isFavoriteFlow(categoryName: String, imageName: String): Flow<Boolean> =
        favoriteDao.isFavoriteFlow(categoryName, imageName)

    /**
     * 根据分类名和图片名生成收藏ID
     */
    fun generateFavoriteId(categoryName: String, imageName: String): String =
        "${categoryName}_${imageName}"

    /**
     * Returns the new state: true if added, false if removed. A failure also returns false, so it
     * cannot be told apart from a removal.
     */
    suspend fun toggleFavorite(categoryName: String, imageName: String): Boolean =
        withContext(Dispatchers.IO) {
            // The lookup and the delete or insert run as separate DAO calls, not as one step.
            try {
                val existingFavorite = favoriteDao.getFavoriteByMaterial(categoryName, imageName)
                if (existingFavorite != null) {
                    // 已收藏，删除
                    favoriteDao.deleteFavoriteByMaterial(categoryName, imageName)
                    false
                } else {
                    // 未收藏，添加
                    val favorite = MaterialFavoriteEntity(
                        id = generateFavoriteId(categoryName, imageName),
                        categoryName = categoryName,
                        imageName = imageName,
                        createdAt = System.currentTimeMillis()
                    )
                    // The id comes from generateFavoriteId, for example "cat" and "a.png" give
                    // "cat_a.png".
                    favoriteDao.insertFavorite(favorite)
                    true
                }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

    /**
     * Callbacks run on Main through the same scope, so if the scope is cancelled before they are
     * posted, neither callback runs.
     */
    fun removeFavoriteAsync(
        categoryName: String,
        imageName: String,
        scope: CoroutineScope,
        onSuccess: () -> Unit,
        onError: (Exception) -> Unit
    ) {
        scope.launch(Dispatchers.IO) {
            try {
                favoriteDao.deleteFavoriteByMaterial(categoryName, imageName)
                scope.launch(Dispatchers.Main) {
                    onSuccess()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                scope.launch(Dispatchers.Main) {
                    onError(e)
                }
            }
        }
    }

    /**
     * The callback gets true after an add and false after a removal or any failure. It runs on
     * Main and is skipped if the scope is cancelled first.
     */
    fun toggleFavoriteAsync(
        categoryName: String,
        imageName: String,
        scope: CoroutineScope,
        callback: (Boolean) -> Unit
    ) {
        scope.launch(Dispatchers.IO) {
            try {
                val existingFavorite = favoriteDao.getFavoriteByMaterial(categoryName, imageName)
                if (existingFavorite != null) {
                    // 已收藏，删除
                    favoriteDao.deleteFavoriteByMaterial(categoryName, imageName)
                    scope.launch(Dispatchers.Main) {
                        callback(false)
                    }
                } else {
                    // 未收藏，添加
                    val favorite = MaterialFavoriteEntity(
                        id = generateFavoriteId(categoryName, imageName),
                        categoryName = categoryName,
                        imageName = imageName,
                        createdAt = System.currentTimeMillis()
                    )
                    favoriteDao.insertFavorite(favorite)
                    scope.launch(Dispatchers.Main) {
                        callback(true)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                scope.launch(Dispatchers.Main) {
                    callback(false)
                }
            }
        }
    }
}
