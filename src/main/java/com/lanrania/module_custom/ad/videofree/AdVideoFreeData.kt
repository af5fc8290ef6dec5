package com.lanrania.module_custom.ad.videofree

/**
 * isLookVideo: a rewarded video was watched today; time: milliseconds of free time left (0 when
 * the window has passed or the whole day is free).
 */
data class AdVideoFreeData(val isLookVideo: Boolean, val time: Long)
