/*
 * Copies each picked image source into a new temp file in a cache directory and returns the
 * absolute paths in input order. The copy is all or nothing: any failure deletes every file this
 * call created, then rethrows the error.
 */
package com.lanrania.module_custom.utils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

inline fun <T> cacheSelectedImages(
    sources: List<T>,
    directory: File,
    extensionFor: (T) -> String,
    openSource: (T) -> InputStream?,
): ArrayList<String> {
    val cachedFiles = ArrayList<File>()
    try {
        // An empty input returns a new empty list before the directory is touched.
        if (sources.isEmpty()) return arrayListOf()
        if (!directory.isDirectory && !directory.mkdirs()) {
            throw IOException("Cannot create image cache directory")
        }
        sources.forEach { source ->
            val extension = extensionFor(source)
                .takeIf { it.matches(Regex("[a-zA-Z0-9]+")) }
                ?: "jpg"
            val cachedFile = File.createTempFile("selected_", ".$extension", directory)
            // The file is recorded before its source is opened, so the catch block also removes it
            // if opening or copying fails.
            cachedFiles += cachedFile
            val inputStream = openSource(source) ?: throw IOException("Selected image is unreadable")
            val writtenBytes = inputStream.use { input ->
                FileOutputStream(cachedFile).use { output -> input.copyTo(output) }
            }
            // copyTo returns the byte count, so a source that yields zero bytes fails the whole
            // batch.
            if (writtenBytes == 0L) throw IOException("Selected image is empty")
        }
        return cachedFiles.mapTo(ArrayList()) { it.absolutePath }
    } catch (error: Exception) {
        cachedFiles.forEach { it.delete() }
        throw error
    }
}
