/*
 * A saved record holding a thumbnail path and start and recent time strings, with no favorite flag
 * and an empty note by default.
 */
package com.lanrania.module_custom.entity

data class RecordEntity(
    val id: String,
    val thumbnailPath: String,
    val startTime: String,
    val recentTime: String,
    val isFavorite: Boolean = false,
    val note: String = ""
)
