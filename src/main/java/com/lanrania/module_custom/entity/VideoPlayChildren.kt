package com.lanrania.module_custom.entity

/**
 * One lesson of videos.json. duration is in seconds; oss_url is the video address.
 */
data class VideoPlayChildren(
    val title: String = "",
    val cover: String = "",
    val duration: Int = 0,
    val oss_url: String = ""
)
