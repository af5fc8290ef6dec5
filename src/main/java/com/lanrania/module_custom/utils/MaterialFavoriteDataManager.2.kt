package com.lanrania.module_custom.utils

import com.blankj.utilcode.util.Utils
import com.lanrania.module_custom.dao.MaterialFavoriteDao
import com.lanrania.module_custom.database.AppDatabase
import com.lanrania.module_custom.entity.MaterialFavoriteEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * 素材收藏数据管理工具类
 * 支持同步和异步两种调用方式
 */
object MaterialFavoriteDataManager {
    
    private val database: AppDatabase by lazy {
        val application = Utils.getApp()
            ?: throw IllegalStateException("Application context is null. Please ensure MsApplication is initialized.")
        AppDatabase.getDatabase(application)
    }
    
    /**
     * Unlike the lazy database, this runs when the object is initialised, so the first use of any
     * member here opens the database, and a failure there fails object initialisation.
     */
    private val favoriteDao: MaterialFavoriteDao = database.materialFavoriteDao()
    
    /**
     * 生成收藏ID
     */
    private fun generateFavoriteId(categoryName: String, imageName: String): String {
        // The same pair always gives the same id. For example, "flower" and "rose.png" give
        // "flower_rose.png", and removal and the by-id note update rely on this.
        return "${categoryName}_${imageName}"
    }
    
    /**
     * 检查素材是否收藏（同步方法，建议在后台线程调用）
     */
    fun isMaterialFavorite(categoryName: String, imageName: String): Boolean {
        // This blocks the calling thread until the query finishes, so calling it on the main
        // thread stalls the UI for that time.
        return runBlocking(Dispatchers.IO) {
            favoriteDao.isFavorite(generateFavoriteId(categoryName, imageName))
        }
    }
    
    /**
     * 检查素材是否收藏（异步方法，用于 Java 调用）
     */
    fun isMaterialFavoriteAsync(
        categoryName: String,
        imageName: String,
        scope: CoroutineScope,
        callback: (Boolean) -> Unit
    ) {
        scope.launch(Dispatchers.IO) {
            val isFavorite = favoriteDao.isFavorite(generateFavoriteId(categoryName, imageName))
            // The callback goes through the same scope, so if that scope is cancelled before this
            // launch runs, the callback is never called.
            scope.launch(Dispatchers.Main) {
                callback(isFavorite)
            }
        }
    }
    
    /**
     * 添加收藏（同步方法，建议在后台线程调用）
     */
    fun addFavorite(categoryName: String, imageName: String): Boolean {
        return runBlocking(Dispatchers.IO) {
            try {
                val favoriteId = generateFavoriteId(categoryName, imageName)
                val favorite = MaterialFavoriteEntity(
                    id = favoriteId,
                    categoryName = categoryName,
                    imageName = imageName,
                    timestamp = System.currentTimeMillis()
                )
                favoriteDao.insertFavorite(favorite)
                true
            } catch (e: Exception) {
                // Failures are logged and reported as false and are never rethrown.
                e.printStackTrace()
                false
            }
        }
    }
    
    /**
     * 添加收藏（异步方法，用于 Java 调用）
     */
    fun addFavoriteAsync(
        categoryName: String,
        imageName: String,
        scope: CoroutineScope,
        onSuccess: (() -> Unit)? = null,
        onError: ((Exception) -> Unit)? = null
    ) {
        scope.launch(Dispatchers.IO) {
            try {
                val favoriteId = generateFavoriteId(categoryName, imageName)
                val favorite = MaterialFavoriteEntity(
                    id = favoriteId,
                    categoryName = categoryName,
                    imageName = imageName,
                    timestamp = System.currentTimeMillis()
                )
                favoriteDao.insertFavorite(favorite)
                scope.launch(Dispatchers.Main) {
                    onSuccess?.invoke()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                scope.launch(Dispatchers.Main) {
                    onError?.invoke(e)
                }
            }
        }
    }
    
    /**
     * 移除收藏（同步方法，建议在后台线程调用）
     */
    fun removeFavorite(categoryName: String, imageName: String): Boolean {
        return runBlocking(Dispatchers.IO) {
            try {
                val favoriteId = generateFavoriteId(categoryName, imageName)
                favoriteDao.deleteFavoriteById(favoriteId)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }
    
    /**
     * 移除收藏（异步方法，用于 Java 调用）
     */
    fun removeFavoriteAsync(
        categoryName: String,
        imageName: String,
        scope: CoroutineScope,
        onSuccess: (() -> Unit)? = null,
        onError: ((Exception) -> Unit)? = null
    ) {
        scope.launch(Dispatchers.IO) {
            try {
                val favoriteId = generateFavoriteId(categoryName, imageName)
                favoriteDao.deleteFavoriteById(favoriteId)
                scope.launch(Dispatchers.Main) {
                    onSuccess?.invoke()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                scope.launch(Dispatchers.Main) {
                    onError?.invoke(e)
                }
            }
        }
    }
    
    /**
     * 切换收藏状态（同步方法，建议在后台线程调用）
     */
    fun toggleFavorite(categoryName: String, imageName: String): Boolean {
        return runBlocking(Dispatchers.IO) {
            // The check and the later change are separate DAO calls. The return value is the new
            // state this method chose, and the Boolean from removeFavorite or addFavorite is not
            // checked.
            val isFavorite = favoriteDao.isFavorite(generateFavoriteId(categoryName, imageName))
            if (isFavorite) {
                removeFavorite(categoryName, imageName)
                false
            } else {
                addFavorite(categoryName, imageName)
                true
            }
        }
    }
    
    /**
     * 切换收藏状态（异步方法，用于 Java 调用）
     */
    fun toggleFavoriteAsync(
        categoryName: String,
        imageName: String,
        scope: CoroutineScope,
        callback: (Boolean) -> Unit
    ) {
        scope.launch(Dispatchers.IO) {
            val isFavorite = favoriteDao.isFavorite(generateFavoriteId(categoryName, imageName))
            if (isFavorite) {
                // onSuccess already runs on Main, and this posts the callback to Main once more.
                // onError is null, so if removal fails the callback is never called.
                removeFavoriteAsync(categoryName, imageName, scope, {
                    scope.launch(Dispatchers.Main) {
                        callback(false)
                    }
                }, null)
            } else {
                // The same applies here: if the insert fails, the callback is not called, because
                // onError is null.
                addFavoriteAsync(categoryName, imageName, scope, {
                    scope.launch(Dispatchers.Main) {
                        callback(true)
                    }
                }, null)
            }
        }
    }
    
    /**
     * 获取所有收藏（Flow 方式，推荐在 Kotlin 中使用）
     */
    fun getAllFavoritesFlow(): Flow<List<MaterialFavoriteEntity>> {
        return favoriteDao.getAllFavorites()
    }
    
    /**
     * 获取所有收藏（同步方法，建议在后台线程调用）
     */
    fun getAllFavorites(): List<MaterialFavoriteEntity> {
        // Only one snapshot is returned. Later changes to the table are not seen unless the method
        // is called again.
        return runBlocking(Dispatchers.IO) {
            // 使用 first() 获取 Flow 的第一个值
            favoriteDao.getAllFavorites().first()
        }
    }
    
    /**
     * 根据分类获取收藏（Flow 方式，推荐在 Kotlin 中使用）
     */
    fun getFavoritesByCategoryFlow(categoryName: String): Flow<List<MaterialFavoriteEntity>> {
        return favoriteDao.getFavoritesByCategory(categoryName)
    }
    
    /**
     * 更新收藏的备注（同步方法，建议在后台线程调用）
     */
    fun updateFavoriteNote(categoryName: String, imageName: String, note: String): Boolean {
        return runBlocking(Dispatchers.IO) {
            // Unlike addFavorite, there is no try/catch here. A DAO failure is thrown to the
            // caller instead of returning false.
            favoriteDao.updateFavoriteRemark(categoryName, imageName, note)
            true
        }
    }
    
    /**
     * 更新收藏的备注（异步方法，用于 Java 调用）
     */
    fun updateFavoriteNoteAsync(
        categoryName: String,
        imageName: String,
        note: String,
        scope: CoroutineScope,
        onSuccess: (() -> Unit)? = null,
        onError: ((Exception) -> Unit)? = null
    ) {
        scope.launch(Dispatchers.IO) {
            try {
                // The row is matched by category and image name, not by the composed id.
                favoriteDao.updateFavoriteRemark(categoryName, imageName, note)
                scope.launch(Dispatchers.Main) {
                    onSuccess?.invoke()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                scope.launch(Dispatchers.Main) {
                    onError?.invoke(e)
                }
            }
        }
    }
    
    /**
     * 根据收藏ID更新备注（异步方法，用于 Java 调用）
     */
    fun updateFavoriteNoteByIdAsync(
        favoriteId: String,
        note: String,
        scope: CoroutineScope,
        onSuccess: (() -> Unit)? = null,
        onError: ((Exception) -> Unit)? = null
    ) {
        scope.launch(Dispatchers.IO) {
            try {
                // 从 favoriteId 中提取 categoryName 和 imageName
                val parts = favoriteId.split("_", limit = 2)
                // The split uses only the first underscore: "cat_img_1" gives "cat" and "img_1".
                // An id with no underscore gives one part and goes to onError.
                if (parts.size == 2) {
                    favoriteDao.updateFavoriteRemark(parts[0], parts[1], note)
                    scope.launch(Dispatchers.Main) {
                        onSuccess?.invoke()
                    }
                } else {
                    scope.launch(Dispatchers.Main) {
                        onError?.invoke(IllegalArgumentException("Invalid favoriteId format"))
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
}
