/*
 * Saved records and favorited material images each map to a RecordItem tagged with a RecordType,
 * so one list can show both kinds together.
 */
package com.lanrania.module_custom.entity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class RecordItem(
    val id: String,
    val thumbnailPath: String,
    val title: String,
    val time: String,
    val isFavorite: Boolean = false,
    val note: String = "",
    val type: RecordType
) {
    enum class RecordType {
        RECORD, MATERIAL
    }
    
    companion object {
        /**
         * Copies fields directly and uses a fixed title; the shown time is recentTime, not
         * startTime.
         */
        fun fromRecord(record: RecordEntity): RecordItem {
            return RecordItem(
                id = record.id,
                thumbnailPath = record.thumbnailPath,
                title = "\u7d20\u63cf\u8bb0\u5f55",
                time = record.recentTime,
                isFavorite = record.isFavorite,
                note = record.note,
                type = RecordType.RECORD
            )
        }
        
        fun fromMaterialFavorite(favorite: MaterialFavoriteEntity): RecordItem {
            // For example, category "a" and image "b.png" give "draw_res/a/b.png".
            val imagePath = "draw_res/${favorite.categoryName}/${favorite.imageName}"
            // The android_asset URI prefix points at that file inside the app's bundled assets.
            val thumbnailPath = "file:///android_asset/$imagePath"
            // Material favorites are always flagged favorite, and createTime is formatted in the
            // default locale as year-month-day hour:minute.
            return RecordItem(
                id = favorite.id,
                thumbnailPath = thumbnailPath,
                title = favorite.categoryName,
                time = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(favorite.createTime)),
                isFavorite = true,
                note = favorite.note,
                type = RecordType.MATERIAL
            )
        }
    }
}
