/*
 * Implements AppDatabase on top of Room by handing Room an open delegate that creates, drops and
 * checks the record_table and material_favorite_table schemas, an invalidation tracker over those
 * two tables, and the two DAO implementations. On open, the delegate either builds the tables on a
 * new file or compares the live schema with the expected columns, failing with an expected/found
 * message on any difference. The DAOs share this database object and are built only on first
 * request.
 */
package com.lanrania.module_custom.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.lanrania.module_custom.dao.MaterialFavoriteDao
import com.lanrania.module_custom.dao.MaterialFavoriteDao_Impl
import com.lanrania.module_custom.dao.RecordDao
import com.lanrania.module_custom.dao.RecordDao_Impl
import kotlin.reflect.KClass

public class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO is built once, on first access, and bound to this database; every later call to
   * recordDao() or materialFavoriteDao() returns that same object.
   */
  private val _recordDao: Lazy<RecordDao> = lazy {
    RecordDao_Impl(this)
  }

  private val _materialFavoriteDao: Lazy<MaterialFavoriteDao> = lazy {
    MaterialFavoriteDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The number 3 must equal the version in the @Database annotation on AppDatabase, and the
    // first identity string is the same one written into room_master_table in createAllTables, so
    // the two copies must stay identical.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(3, "cccaf54ad7aa4d592546e99e80334e10", "597088560f3cdac0935be9953ee7b740") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Every column is NOT NULL and id is the TEXT primary key; these definitions must match
        // the columns listed in onValidateSchema exactly, or opening an existing file fails
        // validation.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `record_table` (`id` TEXT NOT NULL, `thumbnailPath` TEXT NOT NULL, `startTime` TEXT NOT NULL, `recentTime` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, `note` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `material_favorite_table` (`id` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `imageName` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `note` TEXT NOT NULL, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed id 42 keeps a single identity row even if this runs
        // again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cccaf54ad7aa4d592546e99e80334e10')")
      }

      // Only the two entity tables are dropped here; with the destructive fallback set in
      // AppDatabase, a version change can clear both tables and rebuild them through
      // createAllTables, losing all records and favorites.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `record_table`")
        connection.execSQL("DROP TABLE IF EXISTS `material_favorite_table`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Registers the invalidation tracker on the open connection, so the Flow queries in both
        // DAOs emit again after writes to their tables.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsRecordTable: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, SQL type, not-null flag and primary-key position, so id gets
        // 1 as the first key column and every other column gets 0.
        _columnsRecordTable.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecordTable.put("thumbnailPath", TableInfo.Column("thumbnailPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecordTable.put("startTime", TableInfo.Column("startTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecordTable.put("recentTime", TableInfo.Column("recentTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecordTable.put("isFavorite", TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRecordTable.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRecordTable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRecordTable: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoRecordTable: TableInfo = TableInfo("record_table", _columnsRecordTable, _foreignKeysRecordTable, _indicesRecordTable)
        // The live schema is read back from the file and compared as a whole; the first table that
        // differs ends the check with false, so material_favorite_table is not examined when
        // record_table already fails.
        val _existingRecordTable: TableInfo = TableInfo.read(connection, "record_table")
        if (!_infoRecordTable.equals(_existingRecordTable)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |record_table(com.lanrania.module_custom.entity.RecordEntity).
              | Expected:
              |${_infoRecordTable}
              | Found:
              |${_existingRecordTable}
              """.trimMargin())
        }
        val _columnsMaterialFavoriteTable: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMaterialFavoriteTable.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMaterialFavoriteTable.put("categoryName", TableInfo.Column("categoryName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMaterialFavoriteTable.put("imageName", TableInfo.Column("imageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMaterialFavoriteTable.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMaterialFavoriteTable.put("note", TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMaterialFavoriteTable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesMaterialFavoriteTable: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoMaterialFavoriteTable: TableInfo = TableInfo("material_favorite_table", _columnsMaterialFavoriteTable, _foreignKeysMaterialFavoriteTable, _indicesMaterialFavoriteTable)
        val _existingMaterialFavoriteTable: TableInfo = TableInfo.read(connection, "material_favorite_table")
        if (!_infoMaterialFavoriteTable.equals(_existingMaterialFavoriteTable)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |material_favorite_table(com.lanrania.module_custom.entity.MaterialFavoriteEntity).
              | Expected:
              |${_infoMaterialFavoriteTable}
              | Found:
              |${_existingMaterialFavoriteTable}
              """.trimMargin())
        }
        // Reached only when both tables matched their expected definitions.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps stay empty because there are no shadow tables or views, so the tracker watches
    // only the two named tables.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "record_table", "material_favorite_table")
  }

  public override fun clearAllTables() {
    // The false argument says no foreign keys need handling, which fits the empty foreign-key sets
    // in onValidateSchema.
    super.performClear(false, "record_table", "material_favorite_table")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Each DAO interface is mapped to the converter list its implementation reports.
    _typeConvertersMap.put(RecordDao::class, RecordDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MaterialFavoriteDao::class, MaterialFavoriteDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No auto-migration specs and no auto-migrations are supplied, so a schema version change
    // depends on the destructive fallback set in AppDatabase.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Reading the lazy value builds the DAO on the first call and reuses it on every later call.
   */
  public override fun recordDao(): RecordDao = _recordDao.value

  public override fun materialFavoriteDao(): MaterialFavoriteDao = _materialFavoriteDao.value
}
