package com.lanrania.module_custom.entity

/**
 * One group of videos.json; the lessons of all groups are flattened in file order.
 */
data class VideoPlayEntity(
    val children: List<VideoPlayChildren> = emptyList()
)
