/*
 * Reads an asset file as text. Any IOException, not only a missing file, yields null.
 */
package com.lanrania.lib_base.utils

import android.content.Context
import java.io.IOException

object AssetsUtils {
    /** assets 中文件的文本内容；文件不存在时为 null。 */
    fun getAssetFileContent(context: Context, fileName: String): String? = try {
        // use closes the reader even if the read fails.
        context.assets.open(fileName).bufferedReader().use { it.readText() }
    } catch (e: IOException) {
        null
    }

    /**
     * Same result as getAssetFileContent under another name.
     */
    fun readText(context: Context, fileName: String): String? = getAssetFileContent(context, fileName)
}
