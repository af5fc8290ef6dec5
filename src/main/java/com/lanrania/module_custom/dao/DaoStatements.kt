package com.lanrania.module_custom.dao

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

// Statement helpers shared by the hand-written DAO implementations (this build runs no annotation processor).

/**
 * Prepares a statement and binds its text arguments in order; the caller closes it.
 */
internal fun prepareWithTextArgs(connection: SQLiteConnection, sql: String, args: Array<out String>): SQLiteStatement {
  val statement = connection.prepare(sql)
  args.forEachIndexed { index, arg -> statement.bindText(index + 1, arg) }
  return statement
}

/**
 * Runs a write statement with its text arguments bound in order.
 */
internal fun executeWithTextArgs(connection: SQLiteConnection, sql: String, vararg args: String) {
  prepareWithTextArgs(connection, sql, args).use { it.step() }
}

/**
 * Reads the single number a COUNT(*) query answers.
 */
internal fun countRows(connection: SQLiteConnection, sql: String): Int =
  connection.prepare(sql).use { if (it.step()) it.getLong(0).toInt() else 0 }
