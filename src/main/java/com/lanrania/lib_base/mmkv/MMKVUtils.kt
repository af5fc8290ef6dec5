// MMKV's native library does not load on this host: MMKVUtils keeps its API and stores in the platform's SharedPreferences.
package com.lanrania.lib_base.mmkv

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.Utils

/**
 * Each access fetches the app-wide "mmkv_default" SharedPreferences from the application context,
 * so no setup call is needed.
 */
object MMKVUtils {
    private val prefs: SharedPreferences
        get() = Utils.getApp().getSharedPreferences("mmkv_default", Context.MODE_PRIVATE)

    /**
     * The overload is chosen by the default's type. Reading a key stored under a different type
     * throws ClassCastException.
     */
    fun get(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    fun get(key: String, default: Int): Int = prefs.getInt(key, default)

    fun get(key: String, default: Long): Long = prefs.getLong(key, default)

    /**
     * getString can return null, so the elvis operator makes the result never null.
     */
    fun get(key: String, default: String): String = prefs.getString(key, default) ?: default

    /**
     * apply updates memory at once and writes to disk in the background. A get right after a save
     * sees the new value.
     */
    fun save(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun save(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun save(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun save(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun remove(key: String) = prefs.edit().remove(key).apply()
}
