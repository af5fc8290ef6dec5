/*
 * Keeps a local record of favorited materials, each keyed by a category name and an image name, on
 * top of the DAO obtained from AppDatabase. Every insert builds its id with generateFavoriteId, so
 * lookups by id and lookups by the pair agree only while that id format holds. Most operations
 * come in three shapes: suspend functions and Flows for coroutine callers, runBlocking versions
 * that block the calling thread, and Async versions that run on the IO dispatcher in the caller's
 * scope and post their result with a second launch on Main.
 */
package com.lanrania.module_custom.utils

import com.blankj.utilcode.util.Utils
import com.lanrania.module_custom.dao.MaterialFavoriteDao
import com.lanrania.module_custom.database.AppDatabase
import com.lanrania.module_custom.entity.MaterialFavoriteEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * 素材收藏数据管理工具类
 * 提供素材收藏的本地数据管理
 * 支持同步和异步两种调用方式
 */
object MaterialFavoriteDataManager {
    
    /**
     * Opened lazily, but favoriteDao below is initialized eagerly, so this block runs as soon as
     * the object itself is first initialized; if Utils.getApp() returns null then, that first
     * touch of the object throws IllegalStateException.
     */
    private val database: AppDatabase by lazy {
        val application = Utils.getApp()
            ?: throw IllegalStateException("Application context is null. Please ensure MsApplication is initialized.")
        AppDatabase.getDatabase(application)
    }
    
    internal val favoriteDao: MaterialFavoriteDao = database.materialFavoriteDao()
    
    /**
     * 生成收藏ID
     */
    private fun generateFavoriteId(categoryName: String, imageName: String): String {
        // Joins the pair with an underscore, e.g. category "photos" and image "a.png" give
        // "photos_a.png"; updateFavoriteNoteByIdAsync relies on this format to split an id back
        // into its parts.
        return "${categoryName}_${imageName}"
    }

    /**
     * Takes only the first emission of the DAO Flow, so the caller gets a one-time snapshot rather
     * than later changes.
     */
    suspend fun getFavoritesByCategory(categoryName: String): List<MaterialFavoriteEntity> =
        favoriteDao.getFavoritesByCategory(categoryName).first()

    /**
     * Checks by the category and image pair instead of by the generated id, unlike
     * isMaterialFavorite.
     */
    suspend fun isFavorite(categoryName: String, imageName: String): Boolean =
        favoriteDao.getFavoriteByMaterial(categoryName, imageName) != null

    /**
     * Re-evaluates each time the category's list emits, giving true when any entry in it has this
     * imageName.
     */
    fun isFavoriteFlow(categoryName: String, imageName: String): Flow<Boolean> =
        favoriteDao.getFavoritesByCategory(categoryName)
            .map { favorites -> favorites.any { it.imageName == imageName } }
    
    /**
     * 检查素材是否收藏（同步方法，建议在后台线程调用）
     */
    fun isMaterialFavorite(categoryName: String, imageName: String): Boolean {
        // runBlocking holds the calling thread until the IO lookup finishes, so a call from the
        // main thread stalls it for the whole query.
        return runBlocking(Dispatchers.IO) {
            favoriteDao.getFavoriteById(generateFavoriteId(categoryName, imageName)) != null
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
        // Exceptions from the lookup are not caught here and go to the scope's handler; if the
        // scope is cancelled first, the callback never runs.
        scope.launch(Dispatchers.IO) {
            val isFavorite = favoriteDao.getFavoriteById(generateFavoriteId(categoryName, imageName)) != null
            // The nested launch on Main in the same scope moves the callback onto the main
            // dispatcher after the IO work.
            scope.launch(Dispatchers.Main) {
                callback(isFavorite)
            }
        }
    }
    
    /**
     * 添加收藏（同步方法，建议在后台线程调用）
     */
    fun addFavorite(categoryName: String, imageName: String): Boolean {
        // A failed insert is caught and reported as false instead of thrown; what happens when the
        // id already exists depends on the DAO's conflict handling.
        return runBlocking(Dispatchers.IO) {
            try {
                val favoriteId = generateFavoriteId(categoryName, imageName)
                val favorite = MaterialFavoriteEntity(
                    id = favoriteId,
                    categoryName = categoryName,
                    imageName = imageName,
                    createTime = System.currentTimeMillis()
                )
                favoriteDao.insertFavorite(favorite)
                true
            } catch (e: Exception) {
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
        // Both callbacks are optional; passing null for either one means that outcome is silently
        // ignored.
        scope.launch(Dispatchers.IO) {
            try {
                val favoriteId = generateFavoriteId(categoryName, imageName)
                val favorite = MaterialFavoriteEntity(
                    id = favoriteId,
                    categoryName = categoryName,
                    imageName = imageName,
                    createTime = System.currentTimeMillis()
                )
                favoriteDao.insertFavorite(favorite)
                // onSuccess is posted only after insertFavorite has returned, so the row is
                // already written when it runs.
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
        // Returns true whenever deleteFavoriteById does not throw, including when no row had that
        // id.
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
        // Uses the generated id, so it removes only rows whose id follows the generateFavoriteId
        // format.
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
     * Reads, then writes, as two separate DAO calls; the result is the new state, true when a
     * favorite was added and false when one was removed, and also false when any step throws, so
     * callers cannot tell a failure from a removal.
     */
    suspend fun toggleFavorite(categoryName: String, imageName: String): Boolean =
        withContext(Dispatchers.IO) {
            try {
                // Looks up by the pair and deletes by the pair, while an insert sets the generated
                // id explicitly.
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
                        createTime = System.currentTimeMillis()
                    )
                    favoriteDao.insertFavorite(favorite)
                    true
                }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

    fun toggleFavoriteAsync(
        categoryName: String,
        imageName: String,
        scope: CoroutineScope,
        callback: (Boolean) -> Unit
    ) {
        // Same read-then-write toggle as toggleFavorite; the callback gets true after an insert,
        // and false after a delete or on any exception.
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
                        createTime = System.currentTimeMillis()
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
    
    /**
     * 获取所有收藏（Flow 方式，推荐在 Kotlin 中使用）
     */
    fun getAllFavoritesFlow(): Flow<List<MaterialFavoriteEntity>> {
        // Returns the DAO Flow unchanged, so collectors receive a new list each time the DAO
        // emits.
        return favoriteDao.getAllFavorites()
    }
    
    /**
     * 获取所有收藏（同步方法，建议在后台线程调用）
     */
    fun getAllFavorites(): List<MaterialFavoriteEntity> {
        // Collects only the first list and blocks the caller until it arrives.
        return runBlocking(Dispatchers.IO) {
            // 使用 first() 获取 Flow 的第一个值
            favoriteDao.getAllFavorites().first()
        }
    }
    
    /**
     * 根据分类获取收藏（Flow 方式，推荐在 Kotlin 中使用）
     */
    fun getFavoritesByCategoryFlow(categoryName: String): Flow<List<MaterialFavoriteEntity>> {
        // Unlike getFavoritesByCategory, this returns the live Flow rather than a single snapshot.
        return favoriteDao.getFavoritesByCategory(categoryName)
    }
    
    /**
     * 更新收藏的备注（同步方法，建议在后台线程调用）
     */
    fun updateFavoriteNote(categoryName: String, imageName: String, note: String): Boolean {
        // Always returns true when it returns at all; an exception from the update is not caught
        // and propagates out of runBlocking to the caller.
        return runBlocking(Dispatchers.IO) {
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
        // Errors are caught, printed and then passed to onError on the main dispatcher.
        scope.launch(Dispatchers.IO) {
            try {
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
                // Only an id with no underscore at all produces fewer than two parts; it is
                // rejected through onError with no database call.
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
