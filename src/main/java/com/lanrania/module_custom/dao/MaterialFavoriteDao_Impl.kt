/*
 * Room-style DAO for material_favorite_table built on SQLiteConnection. Three statement adapters
 * handle whole entities: insert or replace, update by id, and delete by id. The insert and update
 * adapters share one column binder, so their column lists must stay in step. Row-returning queries
 * all go through one reader that looks columns up by name, and other writes go through the shared
 * text-argument helpers. createFlow reruns a Flow query whenever the table changes, and
 * performSuspending runs one-shot reads read-only and writes inside a transaction.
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
import com.lanrania.module_custom.entity.MaterialFavoriteEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

// Written by hand in the shape of Room 2.7's generated code (this build runs no annotation processor).
public class MaterialFavoriteDao_Impl(
  __db: RoomDatabase,
) : MaterialFavoriteDao {
  private val __db: RoomDatabase = __db

  /**
   * OR REPLACE means a row whose key already exists is replaced instead of failing the insert.
   */
  private val __insertAdapterOfMaterialFavoriteEntity: EntityInsertAdapter<MaterialFavoriteEntity> = object : EntityInsertAdapter<MaterialFavoriteEntity>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `material_favorite_table` (`id`,`categoryName`,`imageName`,`createTime`,`note`) VALUES (?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: MaterialFavoriteEntity) {
      __bindColumns(statement, entity)
    }
  }

  /**
   * Deletes by id only; the entity's other fields are ignored.
   */
  private val __deleteAdapterOfMaterialFavoriteEntity: EntityDeleteOrUpdateAdapter<MaterialFavoriteEntity> = object : EntityDeleteOrUpdateAdapter<MaterialFavoriteEntity>() {
    override fun createQuery(): String = "DELETE FROM `material_favorite_table` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: MaterialFavoriteEntity) {
      statement.bindText(1, entity.id)
    }
  }

  /**
   * The id fills both the SET list and the WHERE clause. An update therefore rewrites every column
   * of the row with that id and cannot move a row to a new id. A constraint conflict aborts the
   * statement.
   */
  private val __updateAdapterOfMaterialFavoriteEntity: EntityDeleteOrUpdateAdapter<MaterialFavoriteEntity> = object : EntityDeleteOrUpdateAdapter<MaterialFavoriteEntity>() {
    override fun createQuery(): String = "UPDATE OR ABORT `material_favorite_table` SET `id` = ?,`categoryName` = ?,`imageName` = ?,`createTime` = ?,`note` = ? WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: MaterialFavoriteEntity) {
      __bindColumns(statement, entity)
      statement.bindText(6, entity.id)
    }
  }

  /**
   * Binds every column in table order, as the insert and the update statements both list them.
   */
  private fun __bindColumns(statement: SQLiteStatement, entity: MaterialFavoriteEntity) {
    // The positions 1 to 5 must match the column order in the insert and update SQL. Reordering a
    // column means changing both statements and this binder together.
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.categoryName)
    statement.bindText(3, entity.imageName)
    statement.bindLong(4, entity.createTime)
    statement.bindText(5, entity.note)
  }

  /**
   * Runs a SELECT with its text arguments bound in order and reads every row.
   */
  private fun __query(_connection: SQLiteConnection, _sql: String, vararg _args: String): MutableList<MaterialFavoriteEntity> {
    val _stmt: SQLiteStatement = prepareWithTextArgs(_connection, _sql, _args)
    try {
      // Columns are found by name, so SELECT * works whatever the table's column order. A missing
      // column throws before any row is read.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
      val _columnIndexOfImageName: Int = getColumnIndexOrThrow(_stmt, "imageName")
      val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
      val _columnIndexOfNote: Int = getColumnIndexOrThrow(_stmt, "note")
      val _result: MutableList<MaterialFavoriteEntity> = mutableListOf()
      // Each step moves to the next row and returns false after the last one, so an empty result
      // gives an empty list.
      while (_stmt.step()) {
        _result.add(MaterialFavoriteEntity(
          _stmt.getText(_columnIndexOfId),
          _stmt.getText(_columnIndexOfCategoryName),
          _stmt.getText(_columnIndexOfImageName),
          _stmt.getLong(_columnIndexOfCreateTime),
          _stmt.getText(_columnIndexOfNote)))
      }
      return _result
    } finally {
      // The statement is closed in finally, so it is released even when reading a row throws.
      _stmt.close()
    }
  }


  /**
   * Newest first by createTime. The flow emits again after any write to the table, not only writes
   * that touch these rows.
   */
  public override fun getAllFavorites(): Flow<List<MaterialFavoriteEntity>> =
      createFlow(__db, false, arrayOf("material_favorite_table")) { _connection ->
    __query(_connection, "SELECT * FROM material_favorite_table ORDER BY createTime DESC")
  }

  /**
   * No ORDER BY, so the rows come back in whatever order SQLite returns them.
   */
  public override suspend fun getAllFavoritesSync(): List<MaterialFavoriteEntity> = performSuspending(__db, true, false) { _connection ->
    __query(_connection, "SELECT * FROM material_favorite_table")
  }

  /**
   * Returns null when no row matches, and the first row otherwise.
   */
  public override suspend fun getFavoriteById(id: String): MaterialFavoriteEntity? = performSuspending(__db, true, false) { _connection ->
    __query(_connection, "SELECT * FROM material_favorite_table WHERE id = ?", id).firstOrNull()
  }

  /**
   * Same change tracking as getAllFavorites: any write to the table reruns this filtered query.
   */
  public override fun getFavoritesByCategory(categoryName: String): Flow<List<MaterialFavoriteEntity>> =
      createFlow(__db, false, arrayOf("material_favorite_table")) { _connection ->
    __query(_connection, "SELECT * FROM material_favorite_table WHERE categoryName = ? ORDER BY createTime DESC", categoryName)
  }

  /**
   * Matches on both names together. When several rows share them, only the first is returned.
   */
  public override suspend fun getFavoriteByMaterial(categoryName: String, imageName: String): MaterialFavoriteEntity? = performSuspending(__db, true, false) { _connection ->
    __query(_connection, "SELECT * FROM material_favorite_table WHERE categoryName = ? AND imageName = ?", categoryName, imageName).firstOrNull()
  }

  /**
   * countRows gives 0 if the query returns no row, and narrows SQLite's long count to Int.
   */
  public override suspend fun getFavoriteCount(): Int = performSuspending(__db, true, false) { _connection ->
    countRows(_connection, "SELECT COUNT(*) FROM material_favorite_table")
  }

  public override suspend fun insertFavorite(favorite: MaterialFavoriteEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMaterialFavoriteEntity.insert(_connection, favorite)
  }

  /**
   * The whole list is written in one transaction, so an exception rolls back every row of the
   * batch.
   */
  public override suspend fun insertFavorites(favorites: List<MaterialFavoriteEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMaterialFavoriteEntity.insert(_connection, favorites)
  }

  /**
   * handle returns the number of rows changed. It is dropped here, and an id with no row changes
   * nothing without error.
   */
  public override suspend fun updateFavorite(favorite: MaterialFavoriteEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfMaterialFavoriteEntity.handle(_connection, favorite)
    Unit
  }

  public override suspend fun deleteFavorite(favorite: MaterialFavoriteEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfMaterialFavoriteEntity.handle(_connection, favorite)
    Unit
  }

  /**
   * Deleting an id that does not exist changes nothing and does not throw.
   */
  public override suspend fun deleteFavoriteById(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    executeWithTextArgs(_connection, "DELETE FROM material_favorite_table WHERE id = ?", id)
  }

  public override suspend fun deleteFavoriteByMaterial(categoryName: String, imageName: String): Unit = performSuspending(__db, false, true) { _connection ->
    executeWithTextArgs(_connection, "DELETE FROM material_favorite_table WHERE categoryName = ? AND imageName = ?", categoryName, imageName)
  }

  /**
   * Changes only note. Every row matching both names gets the same note.
   */
  public override suspend fun updateFavoriteRemark(categoryName: String, imageName: String, note: String): Unit = performSuspending(__db, false, true) { _connection ->
    executeWithTextArgs(_connection, "UPDATE material_favorite_table SET note = ? WHERE categoryName = ? AND imageName = ?", note, categoryName, imageName)
  }

  /**
   * Runs with no arguments to bind and empties the table inside a transaction.
   */
  public override suspend fun deleteAllFavorites(): Unit = performSuspending(__db, false, true) { _connection ->
    executeWithTextArgs(_connection, "DELETE FROM material_favorite_table")
  }

  public companion object {
    /**
     * Columns are bound only as text and integers, so no type converters are listed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
