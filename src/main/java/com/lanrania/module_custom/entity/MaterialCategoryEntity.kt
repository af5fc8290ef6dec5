/*
 * Groups a category name with its image strings, and totalCount defaults to the list's size.
 */
package com.lanrania.module_custom.entity

data class MaterialCategoryEntity(
    val categoryName: String,
    val imageList: List<String>,
    val totalCount: Int = imageList.size
)
