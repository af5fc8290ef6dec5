package com.lanrania.module_custom.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.lanrania.module_custom.dao.MaterialFavoriteDao
import com.lanrania.module_custom.dao.RecordDao
import com.lanrania.module_custom.entity.MaterialFavoriteEntity
import com.lanrania.module_custom.entity.RecordEntity

/**
 * 应用数据库
 */
@Database(
    entities = [RecordEntity::class, MaterialFavoriteEntity::class],
    version = 3,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun recordDao(): RecordDao

    abstract fun materialFavoriteDao(): MaterialFavoriteDao

    companion object {
        private const val DATABASE_NAME = "ardraw_database"

        // 用于缓存数据库实例
        @Volatile
        private var INSTANCE: AppDatabase? = null

        /**
         * 获取数据库实例（单例模式）
         */
        fun getDatabase(context: Context): AppDatabase {
            // The volatile read lets callers skip the lock once an instance is cached.
            return INSTANCE ?: synchronized(this) {
                // Read again under the lock, so a thread that waited takes the instance built
                // meanwhile.
                INSTANCE?.let { return it }
                // The application context keeps the cached instance from holding an activity or
                // service.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    DATABASE_NAME
                )
                    // 数据库版本变化时丢弃并重建
                    .fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                instance
            }
        }

        /**
         * 销毁数据库实例
         */
        fun destroyInstance() {
            // The cached instance is closed and cleared; the next getDatabase call builds a new one.
            INSTANCE?.close()
            INSTANCE = null
        }
    }
}
