/*
 * Tests of VideoProgressManager: which saved values count as a last video, and how a duration in
 * seconds is written as minutes and seconds.
 */
package com.lanrania.module_custom.utils

import android.content.Context
import com.lanrania.lib_base.mmkv.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VideoProgressManagerTest {
    @Test
    fun hasLastVideoNeedsAPositionAndATitle() {
        // Clears the preferences file named mmkv_default so the checks start with nothing saved.
        RuntimeEnvironment.getApplication()
            .getSharedPreferences("mmkv_default", Context.MODE_PRIVATE).edit().clear().commit()
        assertFalse(VideoProgressManager.hasLastVideo())
        MMKVUtils.save("last_video_title", "基础篇")
        // A title saved alone is not enough.
        assertFalse(VideoProgressManager.hasLastVideo())
        VideoProgressManager.saveLastVideo(0, "", "")
        assertFalse(VideoProgressManager.hasLastVideo())
        VideoProgressManager.saveLastVideo(0, "基础篇", "")
        // Position 0 still counts once the title is non-empty; an empty title is refused, as the
        // line before shows.
        assertTrue(VideoProgressManager.hasLastVideo())
    }

    @Test
    fun formatDurationKeepsCountingMinutesPastAnHour() {
        // 4000 s is 66 min (4000 / 60) and 40 s (4000 % 60), so minutes are not wrapped into
        // hours.
        assertEquals("66:40", VideoProgressManager.formatDuration(4000))
    }
}
