/*
 * A favorited image identified by category and image name, with createTime defaulting to
 * construction time in epoch milliseconds.
 */
package com.lanrania.module_custom.entity

data class MaterialFavoriteEntity(
    val id: String,
    val categoryName: String,
    val imageName: String,
    val createTime: Long = System.currentTimeMillis(),
    val note: String = ""
)
