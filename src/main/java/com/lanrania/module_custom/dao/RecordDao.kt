package com.lanrania.module_custom.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.lanrania.module_custom.entity.RecordEntity
import kotlinx.coroutines.flow.Flow

/**
 * 录制记录 DAO（数据访问对象）
 *
 * 提供录制记录的增删改查操作
 */
@Dao
interface RecordDao {

    /**
     * 查询所有录制记录
     *
     * @return Flow<List<RecordEntity>> 按最近录制时间降序排列的记录列表
     */
    @Query("SELECT * FROM record_table ORDER BY recentTime DESC")
    fun getAllRecords(): Flow<List<RecordEntity>>

    /**
     * 同步查询所有录制记录
     *
     * @return List<RecordEntity> 所有录制记录
     */
    @Query("SELECT * FROM record_table")
    suspend fun getAllRecordsSync(): List<RecordEntity>

    /**
     * 根据ID查询录制记录
     *
     * @param id 录制记录ID
     * @return RecordEntity? 录制记录，如果不存在则返回 null
     */
    @Query("SELECT * FROM record_table WHERE id = :id")
    suspend fun getRecordById(id: String): RecordEntity?

    /**
     * 查询收藏的录制记录
     *
     * @return Flow<List<RecordEntity>> 按最近录制时间降序排列的收藏记录列表
     */
    @Query("SELECT * FROM record_table WHERE isFavorite = 1 ORDER BY recentTime DESC")
    fun getFavoriteRecords(): Flow<List<RecordEntity>>

    /**
     * 获取录制记录总数
     *
     * @return Int 录制记录总数
     */
    @Query("SELECT COUNT(*) FROM record_table")
    suspend fun getRecordCount(): Int

    /**
     * 插入单条录制记录
     *
     * @param record 录制记录实体
     * @note 如果已存在相同ID的记录，将会替换
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecord(record: RecordEntity)

    /**
     * 批量插入录制记录
     *
     * @param records 录制记录列表
     * @note 如果已存在相同ID的记录，将会替换
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecords(records: List<RecordEntity>)

    /**
     * 更新录制记录
     *
     * @param record 录制记录实体
     */
    @Update
    suspend fun updateRecord(record: RecordEntity)

    /**
     * 删除录制记录
     *
     * @param record 录制记录实体
     */
    @Delete
    suspend fun deleteRecord(record: RecordEntity)

    /**
     * 根据ID删除录制记录
     *
     * @param id 录制记录ID
     */
    @Query("DELETE FROM record_table WHERE id = :id")
    suspend fun deleteRecordById(id: String)

    /**
     * 删除所有录制记录
     */
    @Query("DELETE FROM record_table")
    suspend fun deleteAllRecords()
}
