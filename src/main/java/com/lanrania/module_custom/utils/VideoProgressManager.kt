package com.lanrania.module_custom.utils

import com.lanrania.lib_base.mmkv.MMKVUtils

/**
 * 视频播放进度管理工具
 * 用于保存和获取视频播放进度
 */
object VideoProgressManager {
    
    private const val KEY_LAST_VIDEO_POS = "last_video_pos"
    private const val KEY_LAST_VIDEO_TITLE = "last_video_title"
    private const val KEY_LAST_VIDEO_COVER = "last_video_cover"
    
    /**
     * 保存上次观看的视频信息
     * @param pos 视频位置
     * @param title 视频标题
     * @param cover 视频封面
     */
    fun saveLastVideo(pos: Int, title: String, cover: String) {
        // The three values are written one at a time. hasLastVideo checks only the position and
        // the title.
        MMKVUtils.save(KEY_LAST_VIDEO_POS, pos)
        MMKVUtils.save(KEY_LAST_VIDEO_TITLE, title)
        MMKVUtils.save(KEY_LAST_VIDEO_COVER, cover)
    }
    
    /**
     * 获取上次观看的视频位置
     * @return 视频位置，-1表示无记录
     */
    fun getLastVideoPos(): Int {
        return MMKVUtils.get(KEY_LAST_VIDEO_POS, -1)
    }
    
    /**
     * 获取上次观看的视频标题
     * @return 视频标题，空字符串表示无记录
     */
    fun getLastVideoTitle(): String {
        return MMKVUtils.get(KEY_LAST_VIDEO_TITLE, "")
    }
    
    /**
     * 获取上次观看的视频封面
     * @return 视频封面，空字符串表示无记录
     */
    fun getLastVideoCover(): String {
        return MMKVUtils.get(KEY_LAST_VIDEO_COVER, "")
    }
    
    /**
     * 检查是否有播放记录
     * @return true表示有记录，false表示无记录
     */
    fun hasLastVideo(): Boolean {
        // A record needs both a non-negative position and a non-empty title. A saved position of 0
        // still counts.
        return getLastVideoPos() >= 0 && getLastVideoTitle().isNotEmpty()
    }
    
    /**
     * 格式化视频时长
     * @param seconds 秒数
     * @return 格式化的时间字符串，如 "53:20"
     */
    fun formatDuration(seconds: Int): String {
        // Minutes are not capped at 59. For example, 3200 seconds gives "53:20" and 4000 gives
        // "66:40".
        val minute = seconds / 60
        val second = seconds % 60
        return String.format("%02d:%02d", minute, second)
    }
}
