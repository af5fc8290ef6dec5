package com.lanrania.module_custom.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.lanrania.module_custom.entity.MaterialFavoriteEntity
import kotlinx.coroutines.flow.Flow

/**
 * 素材收藏 DAO（数据访问对象）
 *
 * 提供素材收藏的增删改查操作
 */
@Dao
interface MaterialFavoriteDao {

    /**
     * 查询所有收藏记录
     *
     * @return Flow<List<MaterialFavoriteEntity>> 按创建时间降序排列的收藏列表
     */
    @Query("SELECT * FROM material_favorite_table ORDER BY createTime DESC")
    fun getAllFavorites(): Flow<List<MaterialFavoriteEntity>>

    /**
     * 同步查询所有收藏记录
     *
     * @return List<MaterialFavoriteEntity> 所有收藏记录
     */
    @Query("SELECT * FROM material_favorite_table")
    suspend fun getAllFavoritesSync(): List<MaterialFavoriteEntity>

    /**
     * 根据ID查询收藏记录
     *
     * @param id 收藏记录ID
     * @return MaterialFavoriteEntity? 收藏记录，如果不存在则返回 null
     */
    @Query("SELECT * FROM material_favorite_table WHERE id = :id")
    suspend fun getFavoriteById(id: String): MaterialFavoriteEntity?

    /**
     * 根据分类名称查询收藏列表
     *
     * @param categoryName 分类名称
     * @return Flow<List<MaterialFavoriteEntity>> 该分类下的收藏列表
     */
    @Query("SELECT * FROM material_favorite_table WHERE categoryName = :categoryName ORDER BY createTime DESC")
    fun getFavoritesByCategory(categoryName: String): Flow<List<MaterialFavoriteEntity>>

    /**
     * 检查素材是否已收藏
     *
     * @param categoryName 分类名称
     * @param imageName 图片名称
     * @return MaterialFavoriteEntity? 如果已收藏则返回收藏记录，否则返回 null
     */
    @Query("SELECT * FROM material_favorite_table WHERE categoryName = :categoryName AND imageName = :imageName")
    suspend fun getFavoriteByMaterial(categoryName: String, imageName: String): MaterialFavoriteEntity?

    /**
     * 获取收藏总数
     *
     * @return Int 收藏记录总数
     */
    @Query("SELECT COUNT(*) FROM material_favorite_table")
    suspend fun getFavoriteCount(): Int

    /**
     * 插入单条收藏记录
     *
     * @param favorite 收藏记录实体
     * @note 如果已存在相同ID的记录，将会替换
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFavorite(favorite: MaterialFavoriteEntity)

    /**
     * 批量插入收藏记录
     *
     * @param favorites 收藏记录列表
     * @note 如果已存在相同ID的记录，将会替换
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFavorites(favorites: List<MaterialFavoriteEntity>)

    /**
     * 更新收藏记录
     *
     * @param favorite 收藏记录实体
     */
    @Update
    suspend fun updateFavorite(favorite: MaterialFavoriteEntity)

    /**
     * 删除收藏记录
     *
     * @param favorite 收藏记录实体
     */
    @Delete
    suspend fun deleteFavorite(favorite: MaterialFavoriteEntity)

    /**
     * 根据ID删除收藏记录
     *
     * @param id 收藏记录ID
     */
    @Query("DELETE FROM material_favorite_table WHERE id = :id")
    suspend fun deleteFavoriteById(id: String)

    /**
     * 根据素材信息删除收藏
     *
     * @param categoryName 分类名称
     * @param imageName 图片名称
     */
    @Query("DELETE FROM material_favorite_table WHERE categoryName = :categoryName AND imageName = :imageName")
    suspend fun deleteFavoriteByMaterial(categoryName: String, imageName: String)

    /**
     * 根据素材信息更新备注
     */
    @Query("UPDATE material_favorite_table SET note = :note WHERE categoryName = :categoryName AND imageName = :imageName")
    suspend fun updateFavoriteRemark(categoryName: String, imageName: String, note: String)

    /**
     * 删除所有收藏记录
     */
    @Query("DELETE FROM material_favorite_table")
    suspend fun deleteAllFavorites()
}
