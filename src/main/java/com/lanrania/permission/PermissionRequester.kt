/*
 * Asks for one runtime permission and runs a callback once it is held. The top-level helpers pick
 * the permission and show a toast on refusal. All of them go through PermissionRequester.request,
 * which first checks the current grant. If the permission is not held, it registers a one-off
 * launcher on the activity's result registry, launches it and unregisters it when the answer
 * comes.
 */
package com.lanrania.permission

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.ToastUtils

import java.util.concurrent.atomic.AtomicInteger

fun requestCamera(activity: FragmentActivity, onGranted: () -> Unit) {
    PermissionRequester.request(activity, Manifest.permission.CAMERA, onGranted) {
        ToastUtils.showShort("未获得相机权限")
    }
}

fun requestGallery(activity: FragmentActivity, onGranted: () -> Unit) {
    // From Android 13 (TIRAMISU) image reading needs READ_MEDIA_IMAGES, while older levels use
    // READ_EXTERNAL_STORAGE.
    val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.READ_EXTERNAL_STORAGE
    }
    PermissionRequester.request(activity, permission, onGranted) {
        ToastUtils.showShort("未获得相册权限")
    }
}

object PermissionRequester {
    /**
     * Gives each registration a distinct key, such as permission_0 and then permission_1, so
     * overlapping requests don't share a callback.
     */
    private val nextKey = AtomicInteger()

    /**
     * Callers show their own hint when the camera is refused (MaterialEditActivity's denied bar).
     */
    fun requestCamera(activity: FragmentActivity, onGranted: () -> Unit) {
        request(activity, Manifest.permission.CAMERA, onGranted) {}
    }

    /**
     * Runs onGranted at once if the permission is held, otherwise after the system grants it.
     * Each request registers its own key and unregisters once its result arrives.
     */
    internal fun request(
        activity: FragmentActivity,
        permission: String,
        onGranted: () -> Unit,
        onDenied: () -> Unit
    ) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            onGranted()
            return
        }
        // lateinit lets the callback refer to the launcher it is registered with, so it can
        // unregister itself.
        lateinit var launcher: ActivityResultLauncher<String>
        launcher = activity.activityResultRegistry.register(
            "permission_${nextKey.getAndIncrement()}",
            ActivityResultContracts.RequestPermission()
        ) { granted ->
            launcher.unregister()
            // Unregistering comes first, so the key is freed even if a callback throws.
            if (granted) onGranted() else onDenied()
        }
        launcher.launch(permission)
    }
}
