/*
 * Keeps the record list in a Room database behind one singleton. Blocking methods run each DAO
 * call through runBlocking on the IO dispatcher, and the Async variants launch the same call in a
 * coroutine scope and return at once. The Flow getters hand the DAO's streams straight through.
 * Every DAO failure is caught and printed; reads then return an empty list or null. Old records
 * saved as a JSON list in MMKV are copied in only while the table is empty, either from
 * initMigration or after a synchronous read fails.
 */
package com.lanrania.module_custom.utils

import com.blankj.utilcode.util.Utils
import com.google.gson.reflect.TypeToken
import com.lanrania.lib_base.ext.gsonInstance
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.module_custom.dao.RecordDao
import com.lanrania.module_custom.database.AppDatabase
import com.lanrania.module_custom.entity.RecordEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow

/**
 * 统一的记录数据管理器（使用Room数据库）
 */
object RecordDataManager {
    
    /**
     * recordDao below is a plain initialized property, so the first use of this object opens the
     * database and throws if no application context is available yet.
     */
    private val database by lazy {
        val app = Utils.getApp()
            ?: throw IllegalStateException("Application context is null. Please ensure MsApplication is initialized.")
        AppDatabase.getDatabase(app)
    }
    
    private val recordDao: RecordDao = database.recordDao()
    
    // MMKV中旧记录列表的键
    private const val KEY_RECORD_LIST = "record_list"
    
    /**
     * 获取所有记录（同步方式）
     */
    fun getAllRecords(): List<RecordEntity> {
        // Blocks the calling thread until the query returns.
        return runBlocking(Dispatchers.IO) {
            try {
                recordDao.getAllRecordsSync()
            } catch (e: Exception) {
                e.printStackTrace()
                // 如果读取失败，尝试从MMKV迁移数据
                migrateFromMMKV()
                emptyList()
            }
        }
    }
    
    /**
     * 获取所有记录（Flow方式）
     */
    fun getAllRecordsFlow(): Flow<List<RecordEntity>> {
        return recordDao.getAllRecords()
    }
    
    /**
     * 获取收藏记录（Flow方式）
     */
    fun getFavoriteRecordsFlow(): Flow<List<RecordEntity>> {
        return recordDao.getFavoriteRecords()
    }
    
    /**
     * 保存所有记录（用于批量更新）
     */
    fun saveAllRecords(records: List<RecordEntity>) {
        // Replaces the table contents: with 5 stored rows and a list of 3, the table afterwards
        // holds those 3, and an empty list just clears it.
        runBlocking(Dispatchers.IO) {
            try {
                // 删除所有现有记录
                recordDao.deleteAllRecords()
                // 插入新记录
                if (records.isNotEmpty()) {
                    recordDao.insertRecords(records)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    
    /**
     * 添加一条记录
     */
    fun addRecord(record: RecordEntity) {
        runBlocking(Dispatchers.IO) {
            try {
                recordDao.insertRecord(record)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    
    /**
     * 异步添加记录
     */
    fun addRecordAsync(record: RecordEntity, scope: kotlinx.coroutines.CoroutineScope = kotlinx.coroutines.CoroutineScope(Dispatchers.IO)) {
        // The default scope is a fresh IO scope per call, so the caller is never told when the
        // insert finishes or fails; passing a lifecycle scope cancels it along with its owner.
        scope.launch {
            try {
                recordDao.insertRecord(record)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    
    /**
     * 删除一条记录
     */
    fun deleteRecord(recordId: String) {
        runBlocking(Dispatchers.IO) {
            try {
                recordDao.deleteRecordById(recordId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    
    /**
     * 异步删除记录
     */
    fun deleteRecordAsync(recordId: String, scope: kotlinx.coroutines.CoroutineScope = kotlinx.coroutines.CoroutineScope(Dispatchers.IO)) {
        // Same fire-and-forget pattern as addRecordAsync.
        scope.launch {
            try {
                recordDao.deleteRecordById(recordId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    
    /**
     * 更新一条记录
     */
    fun updateRecord(record: RecordEntity) {
        runBlocking(Dispatchers.IO) {
            try {
                recordDao.updateRecord(record)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    
    /**
     * 异步更新记录
     */
    fun updateRecordAsync(record: RecordEntity, scope: kotlinx.coroutines.CoroutineScope = kotlinx.coroutines.CoroutineScope(Dispatchers.IO)) {
        scope.launch {
            try {
                recordDao.updateRecord(record)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    
    /**
     * 根据ID获取记录
     */
    fun getRecordById(recordId: String): RecordEntity? {
        return runBlocking(Dispatchers.IO) {
            try {
                recordDao.getRecordById(recordId)
            } catch (e: Exception) {
                e.printStackTrace()
                // Null covers both a missing id and a failed query.
                null
            }
        }
    }
    
    /**
     * 切换收藏状态
     */
    fun toggleFavorite(recordId: String, isFavorite: Boolean) {
        // Two separate blocking calls; an unknown id does nothing, and the stored flag is set to
        // the given value rather than inverted.
        val record = getRecordById(recordId)
        if (record != null) {
            updateRecord(record.copy(isFavorite = isFavorite))
        }
    }
    
    /**
     * 从MMKV迁移数据到Room数据库
     */
    private suspend fun migrateFromMMKV() {
        try {
            // 检查数据库是否已有数据
            val count = recordDao.getRecordCount()
            // Copying only into an empty table keeps repeated calls from inserting the old records
            // twice.
            if (count != 0) {
                return // 数据库已有数据，无需迁移
            }
            
            // 从MMKV读取数据
            val jsonString: String = MMKVUtils.get(KEY_RECORD_LIST, "")
            if (jsonString.isNotEmpty()) {
                // Malformed JSON is printed and becomes null, so nothing is inserted and the MMKV
                // entry is left in place.
                val recordList: List<RecordEntity>? = runCatching {
                    gsonInstance(true).fromJson<List<RecordEntity>>(
                        jsonString,
                        object : TypeToken<List<RecordEntity>>() {}.type
                    )
                }.onFailure { it.printStackTrace() }.getOrNull()
                
                if (recordList != null && recordList.isNotEmpty()) {
                    // 迁移到数据库
                    recordDao.insertRecords(recordList)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * 在后台执行从MMKV到数据库的迁移
     */
    fun initMigration() {
        // The scope is not kept, so this migration cannot be cancelled or awaited.
        CoroutineScope(Dispatchers.IO).launch {
            migrateFromMMKV()
        }
    }
}
