package com.mingzhi.lib_pic_select.ext

import android.net.Uri

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity

import java.util.concurrent.atomic.AtomicInteger

private val nextKey = AtomicInteger()

/**
 * Opens the system image picker and hands back at most maxSelect Uris. Too few picks are left to
 * the caller, which knows minSelect; a cancelled pick (no image) does not call back.
 */
fun selectPicUris(
    activity: FragmentActivity,
    minSelect: Int,
    maxSelect: Int,
    onResult: (List<Uri>) -> Unit
) {
    lateinit var launcher: ActivityResultLauncher<String>
    launcher = activity.activityResultRegistry.register(
        "select_pic_${nextKey.getAndIncrement()}",
        ActivityResultContracts.GetMultipleContents()
    ) { uris ->
        launcher.unregister()
        if (!uris.isNullOrEmpty()) onResult(uris.take(maxSelect.coerceAtLeast(1)))
    }
    launcher.launch("image/*")
}
