/*
 * Robolectric tests of the module's local stores. They cover the records table behind
 * RecordDataManager, including moving an old MMKV JSON list into it, and the AppDatabase singleton
 * when many threads make the first call at once. They also cover the MMKV flags kept by
 * FavoriteUtils and MaterialFavoriteDataManager's toggle and note update. Work that runs off the
 * main thread is read through await, which drives the main looper and polls until a value appears.
 */
package com.lanrania.module_custom.utils

import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.module_custom.database.AppDatabase
import com.lanrania.module_custom.entity.RecordEntity
import com.lanrania.testsupport.idle
import com.lanrania.testsupport.await
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FavoriteDataTest {

    @Test
    fun recordDataManagerKeepsTheRecordsTable() {
        // Empties the table first, so comparing the result with a one-element list holds whatever
        // rows earlier tests left behind.
        RecordDataManager.saveAllRecords(emptyList())
        val record = RecordEntity("r1", "/p/r1.png", "2024-01-01 10:00", "2024-01-02 10:00")
        RecordDataManager.addRecord(record)
        assertEquals(listOf(record), RecordDataManager.getAllRecords())

        RecordDataManager.updateRecord(record.copy(note = "第一张"))
        RecordDataManager.toggleFavorite("r1", true)
        // The expected value carries both the note and the flag, so toggleFavorite must keep the
        // note that updateRecord wrote.
        assertEquals(record.copy(note = "第一张", isFavorite = true), RecordDataManager.getRecordById("r1"))

        RecordDataManager.deleteRecord("r1")
        assertNull(RecordDataManager.getRecordById("r1"))

        // The old MMKV list is moved into the empty table.
        MMKVUtils.save("record_list", """[{"id":"old","thumbnailPath":"/p/old.png","startTime":"s","recentTime":"r","isFavorite":true,"note":"旧"}]""")
        // The table is empty again after the delete, which the migration comment requires. The
        // result is read through await because the rows can appear only later; await tries 500
        // times with 20 ms sleeps, about 10 s.
        RecordDataManager.initMigration()
        assertEquals(listOf(RecordEntity("old", "/p/old.png", "s", "r", true, "旧")),
            await { RecordDataManager.getAllRecords().takeIf { it.isNotEmpty() } })
    }

    @Test
    fun firstCallsFromSeveralThreadsShareOneDatabase() {
        val app = RuntimeEnvironment.getApplication()
        // Reflection on the private static INSTANCE field. It is static, so get and set take null
        // as the receiver.
        val cached = AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        // The instance in use is kept so the finally block can put it back for the managers and
        // later tests.
        val kept = AppDatabase.getDatabase(app)
        try {
            repeat(5) {
                // No instance cached yet, as at the first start; the managers keep the one in use.
                cached.set(null, null)
                // An identity set counts two distinct databases separately even if they compared
                // equal. It is synchronized because 16 threads add to it at once.
                val built = Collections.synchronizedSet(Collections.newSetFromMap(IdentityHashMap<AppDatabase, Boolean>()))
                // Every thread waits on this latch until all have started, so their first
                // getDatabase calls race as closely as possible.
                val go = CountDownLatch(1)
                val threads = (1..16).map { Thread { go.await(); built.add(AppDatabase.getDatabase(app)) }.apply { start() } }
                go.countDown()
                threads.forEach { it.join() }
                // Closes every instance built in this round. The kept one is not among them
                // because the cache was cleared first.
                built.forEach { it.close() }
                // A size above 1 means the race produced separate databases. Five rounds give the
                // race more chances to show.
                assertEquals(1, built.size)
            }
        } finally {
            cached.set(null, kept)
        }
    }

    @Test
    fun favoriteUtilsKeepsFlagsInMmkv() {
        // Assumes no flag was saved for this key before the test.
        assertFalse(FavoriteUtils.isFavorite("动漫"))
        assertTrue(FavoriteUtils.toggleFavorite("动漫"))
        assertTrue(FavoriteUtils.isFavorite("动漫"))
        // A material flag is kept apart from the category flag: only the named material is set, as
        // the next two lines check.
        assertTrue(FavoriteUtils.toggleMaterialFavorite("动漫", "img_material_3.png"))
        assertTrue(FavoriteUtils.isMaterialFavorite("动漫", "img_material_3.png"))
        assertFalse(FavoriteUtils.isMaterialFavorite("动漫", "img_material_4.png"))
        // Each toggle returns the new state, true after adding and false after removing.
        assertFalse(FavoriteUtils.toggleFavorite("动漫"))
        assertFalse(FavoriteUtils.isFavorite("动漫"))
    }

    @Test
    fun toggleFavoriteAddsThenRemoves() = runBlocking {
        // Clears the favorites table so the first toggle always adds.
        MaterialFavoriteDataManager.favoriteDao.deleteAllFavorites()
        assertTrue(MaterialFavoriteDataManager.toggleFavorite("线稿", "img_material_7.png"))
        assertTrue(MaterialFavoriteDataManager.isMaterialFavorite("线稿", "img_material_7.png"))
        assertFalse(MaterialFavoriteDataManager.toggleFavorite("线稿", "img_material_7.png"))
        assertFalse(MaterialFavoriteDataManager.isMaterialFavorite("线稿", "img_material_7.png"))
    }

    @Test
    fun noteUpdateByIdWithoutUnderscoreReportsAnError() {
        var error: Exception? = null
        // The id has no underscore, so the manager is expected to reject it. onSuccess stores a
        // different exception type, so a success path fails the is-check, and await polls because
        // the callback comes from the IO dispatcher.
        MaterialFavoriteDataManager.updateFavoriteNoteByIdAsync("noUnderscore", "x", CoroutineScope(Dispatchers.IO),
            onSuccess = { error = IllegalStateException("success") }, onError = { error = it })
        assertTrue(await { error } is IllegalArgumentException)
    }
}
