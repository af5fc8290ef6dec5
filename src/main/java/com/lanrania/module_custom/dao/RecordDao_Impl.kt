/*
 * Room-style DAO for record_table built on SQLiteConnection. Insert-or-replace, update-by-id and
 * delete-by-id adapters share one column binder, and every row-returning query goes through a
 * single reader that maps columns by name. isFavorite is stored as 1 or 0 and read back as
 * non-zero. Flow queries rerun whenever record_table changes, and one-shot reads and transactional
 * writes go through performSuspending.
 */
package com.lanrania.module_custom.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.lanrania.module_custom.entity.RecordEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

// Written by hand in the shape of Room 2.7's generated code (this build runs no annotation processor).
public class RecordDao_Impl(
  __db: RoomDatabase,
) : RecordDao {
  private val __db: RoomDatabase = __db

  /**
   * OR REPLACE overwrites a row with the same key instead of failing.
   */
  private val __insertAdapterOfRecordEntity: EntityInsertAdapter<RecordEntity> = object : EntityInsertAdapter<RecordEntity>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `record_table` (`id`,`thumbnailPath`,`startTime`,`recentTime`,`isFavorite`,`note`) VALUES (?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: RecordEntity) {
      __bindColumns(statement, entity)
    }
  }

  /**
   * Only the id is bound; the entity's other fields play no part in the delete.
   */
  private val __deleteAdapterOfRecordEntity: EntityDeleteOrUpdateAdapter<RecordEntity> = object : EntityDeleteOrUpdateAdapter<RecordEntity>() {
    override fun createQuery(): String = "DELETE FROM `record_table` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: RecordEntity) {
      statement.bindText(1, entity.id)
    }
  }

  /**
   * There are seven parameters: six SET columns plus the id again for WHERE. The row keeps its id,
   * and a constraint conflict aborts the statement.
   */
  private val __updateAdapterOfRecordEntity: EntityDeleteOrUpdateAdapter<RecordEntity> = object : EntityDeleteOrUpdateAdapter<RecordEntity>() {
    override fun createQuery(): String = "UPDATE OR ABORT `record_table` SET `id` = ?,`thumbnailPath` = ?,`startTime` = ?,`recentTime` = ?,`isFavorite` = ?,`note` = ? WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: RecordEntity) {
      __bindColumns(statement, entity)
      statement.bindText(7, entity.id)
    }
  }

  /**
   * Binds every column in table order, as the insert and the update statements both list them.
   */
  private fun __bindColumns(statement: SQLiteStatement, entity: RecordEntity) {
    // Positions 1 to 6 must follow the column list in both the insert and the update statements.
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.thumbnailPath)
    statement.bindText(3, entity.startTime)
    statement.bindText(4, entity.recentTime)
    // The boolean is stored as 1 or 0, which the isFavorite = 1 filter in getFavoriteRecords
    // relies on.
    statement.bindLong(5, if (entity.isFavorite) 1L else 0L)
    statement.bindText(6, entity.note)
  }

  /**
   * Runs a SELECT with its text arguments bound in order and reads every row.
   */
  private fun __query(_connection: SQLiteConnection, _sql: String, vararg _args: String): MutableList<RecordEntity> {
    val _stmt: SQLiteStatement = prepareWithTextArgs(_connection, _sql, _args)
    try {
      // Name lookup makes SELECT * independent of column order, and a missing column throws at
      // once.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfThumbnailPath: Int = getColumnIndexOrThrow(_stmt, "thumbnailPath")
      val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
      val _columnIndexOfRecentTime: Int = getColumnIndexOrThrow(_stmt, "recentTime")
      val _columnIndexOfIsFavorite: Int = getColumnIndexOrThrow(_stmt, "isFavorite")
      val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
      val _result: MutableList<RecordEntity> = mutableListOf()
      while (_stmt.step()) {
        _result.add(RecordEntity(
          _stmt.getText(_columnIndexOfId),
          _stmt.getText(_columnIndexOfThumbnailPath),
          _stmt.getText(_columnIndexOfStartTime),
          _stmt.getText(_columnIndexOfRecentTime),
          _stmt.getLong(_columnIndexOfIsFavorite).toInt() != 0,
          _stmt.getText(_columnIndexOfNote)))
      }
      return _result
    } finally {
      // Closed in finally, so an exception while mapping a row still releases the statement.
      _stmt.close()
    }
  }


  /**
   * Highest recentTime first, reemitted after any write to record_table.
   */
  public override fun getAllRecords(): Flow<List<RecordEntity>> =
      createFlow(__db, false, arrayOf("record_table")) { _connection ->
    __query(_connection, "SELECT * FROM record_table ORDER BY recentTime DESC")
  }

  /**
   * Unordered snapshot, read once in a read-only connection.
   */
  public override suspend fun getAllRecordsSync(): List<RecordEntity> = performSuspending(__db, true, false) { _connection ->
    __query(_connection, "SELECT * FROM record_table")
  }

  /**
   * Null when no row has this id.
   */
  public override suspend fun getRecordById(id: String): RecordEntity? = performSuspending(__db, true, false) { _connection ->
    __query(_connection, "SELECT * FROM record_table WHERE id = ?", id).firstOrNull()
  }

  /**
   * Shares table-level change tracking, so unrelated record writes also make it emit again.
   */
  public override fun getFavoriteRecords(): Flow<List<RecordEntity>> =
      createFlow(__db, false, arrayOf("record_table")) { _connection ->
    __query(_connection, "SELECT * FROM record_table WHERE isFavorite = 1 ORDER BY recentTime DESC")
  }

  /**
   * 0 if the count query yields no row. The long count is narrowed to Int.
   */
  public override suspend fun getRecordCount(): Int = performSuspending(__db, true, false) { _connection ->
    countRows(_connection, "SELECT COUNT(*) FROM record_table")
  }

  public override suspend fun insertRecord(record: RecordEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRecordEntity.insert(_connection, record)
  }

  /**
   * One transaction for the whole list: an exception rolls back every insert in it.
   */
  public override suspend fun insertRecords(records: List<RecordEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfRecordEntity.insert(_connection, records)
  }

  /**
   * The changed-row count from handle is dropped, and updating an id with no row is silently a
   * no-op.
   */
  public override suspend fun updateRecord(record: RecordEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfRecordEntity.handle(_connection, record)
    Unit
  }

  public override suspend fun deleteRecord(record: RecordEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfRecordEntity.handle(_connection, record)
    Unit
  }

  /**
   * Deleting an id that does not exist changes nothing and does not throw.
   */
  public override suspend fun deleteRecordById(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    executeWithTextArgs(_connection, "DELETE FROM record_table WHERE id = ?", id)
  }

  /**
   * Empties the table in a transaction; there are no arguments to bind.
   */
  public override suspend fun deleteAllRecords(): Unit = performSuspending(__db, false, true) { _connection ->
    executeWithTextArgs(_connection, "DELETE FROM record_table")
  }

  public companion object {
    /**
     * Every column maps to text or integers, so no type converters are required.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
