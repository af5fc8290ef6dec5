/*
 * Checks the four home tool buttons end to end. A click may bring up a paywall, then a permission
 * request, then the system image picker. The picked images are then copied into
 * cache/selected_images, and a screen is started with their paths. Before each test the user is
 * logged out and both video-free MMKV keys are removed, so tool 1 shows AdOrPayDialog. The helpers
 * follow the same order as the screen: click idles after the tap, answerPermission grants the one
 * permission asked for, pick answers the pending GET_CONTENT request, and awaitStarted waits for
 * the next started screen. The last test calls cacheSelectedImages directly.
 */
package com.lanrania.module_custom.ui

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.lanrania.lib_base.mmkv.MMKVUtils
import com.lanrania.module_custom.R
import com.lanrania.module_custom.ad.videofree.AdVideoFreeUtils
import com.lanrania.module_custom.ui.activity.MaterialEditActivity
import com.lanrania.module_custom.utils.cacheSelectedImages
import com.lanrania.module_host.MainActivity
import com.lanrania.testsupport.idle
import com.lanrania.testsupport.await
import com.lanrania.testsupport.latestToastText
import com.rz.lib_user.UserInfoManger
import com.stark.KitStandInActivity
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeToolsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the path is rebuilt from the current application on each access. It names the
     * folder that every copy must land in.
     */
    private val cacheDir get() = File(app.cacheDir, "selected_images")

    @Before
    fun notVipNoFreeTime() {
        UserInfoManger.clearLoginInfo()
        // Removing both keys means that no free time earned in an earlier test carries over.
        MMKVUtils.remove(AdVideoFreeUtils.VIDEOFREE_KEY)
        MMKVUtils.remove(AdVideoFreeUtils.VIDEOFREE_TODAY_KEY)
    }

    /**
     * Idles after setup, so the tool buttons are ready to click.
     */
    private fun home(): FragmentActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    private fun FragmentActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    /** Grants the permission the screen asked for; until then nothing else was started. */
    private fun Activity.answerPermission(permission: String) {
        // The screen must ask for exactly this one permission in a single request.
        val request = shadowOf(this).lastRequestedPermission
        assertEquals(listOf(permission), request.requestedPermissions.toList())
        // Drains every intent started so far and fails on any that names a component. Implicit
        // intents may pass, but no explicit screen may start before the grant. The loop leaves
        // through break once the queue is empty.
        while (true) assertNull((shadowOf(this).nextStartedActivity ?: break).component)
        // The permission is granted in the shadow application before the result is delivered, so a
        // recheck by the screen finds it granted.
        shadowOf(app).grantPermissions(permission)
        onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
    }

    /** Answers the system picker with the given images. */
    private fun Activity.pick(vararg uris: Uri) {
        val request = shadowOf(this).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // The first URI creates the ClipData and the rest are added as items, so three URIs give
        // three items. At least one URI is needed, because uris[0] throws on an empty call.
        val clip = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        // Earlier starts are dropped first: the copy may already finish while the result is delivered.
        while (shadowOf(this).nextStartedActivity != null) continue
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
    }

    /**
     * By default the first byte equals n, so the first byte of a copied file tells which image it
     * came from. For example, image(3) serves the bytes 3, 2, 3.
     */
    private fun image(n: Int, bytes: ByteArray = byteArrayOf(n.toByte(), 2, 3)): Uri =
        Uri.parse("content://com.lanrania.test.gallery/images/$n").also {
            shadowOf(app.contentResolver).registerInputStream(it, ByteArrayInputStream(bytes))
        }

    /**
     * Polls until a started intent appears, because the copy runs before the next screen starts.
     */
    private fun Activity.awaitStarted(): Intent = await { shadowOf(this).nextStartedActivity }

    @Test
    fun tool1PaywallThenAdThenOneImageToEditor() {
        val activity = home()
        activity.click(R.id.iv1)
        val prompt = activity.supportFragmentManager.findFragmentByTag("AdOrPayDialog") as DialogFragment
        // The paywall comes before any permission request.
        assertNull(shadowOf(activity).lastRequestedPermission)

        prompt.requireView().findViewById<View>(com.mingzhi.lib_base.R.id.base_btn_ad).performClick()
        idle()
        // VIDEOFREE_KEY holds a millisecond timestamp, and watching the ad must have set it within
        // the last minute.
        assertTrue(System.currentTimeMillis() - MMKVUtils.get(AdVideoFreeUtils.VIDEOFREE_KEY, 0L) < 60_000)
        val finish = activity.supportFragmentManager.findFragmentByTag("VideoFreeFinishDialog") as DialogFragment
        finish.requireView().findViewById<View>(R.id.ivClose).performClick()
        idle()
        // Closing the finish dialog also leaves no AdOrPayDialog behind.
        assertNull(activity.supportFragmentManager.findFragmentByTag("AdOrPayDialog"))

        // Within the free time the tool goes through: permission, picker, copy, editor.
        activity.click(R.id.iv1)
        activity.answerPermission(Manifest.permission.READ_MEDIA_IMAGES)
        activity.pick(image(1, byteArrayOf(7, 8, 9)))
        val edit = activity.awaitStarted()
        assertEquals(MaterialEditActivity::class.java.name, edit.component?.className)
        val file = File(edit.getStringExtra("image_path")!!)
        assertEquals(cacheDir, file.parentFile)
        // The copied file holds exactly the bytes the content URI served.
        assertArrayEquals(byteArrayOf(7, 8, 9), file.readBytes())

        // An unreadable pick.
        activity.click(R.id.iv1)
        // The permission was granted earlier, so this click goes straight to the picker. A file
        // URI for a missing file cannot be read.
        activity.pick(Uri.fromFile(File(app.filesDir, "missing.png")))
        assertEquals("图片读取失败，请重新选择", await { latestToastText() })
        // After a failed read, no screen is started.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun tool2PuzzleTakesTwoToNineImages() {
        val activity = home()
        activity.click(R.id.iv2)
        activity.answerPermission(Manifest.permission.READ_MEDIA_IMAGES)
        activity.pick(image(1))
        // A single image is refused for the puzzle.
        assertEquals("请至少选择2张图片", await { latestToastText() })

        activity.click(R.id.iv2)
        // There is no permission prompt this time, because it was granted above.
        activity.pick(image(1), image(2), image(3))
        val kit = activity.awaitStarted()
        assertEquals(KitStandInActivity::class.java.name, kit.component?.className)
        // EXTRA_KIT names the kit screen. The test only requires that it contain "Jigsaw".
        assertTrue(kit.getStringExtra(KitStandInActivity.EXTRA_KIT)!!.contains("Jigsaw"))
        val paths = kit.getStringArrayListExtra(KitStandInActivity.EXTRA_PATHS)!!
        // The first bytes 1, 2, 3 show that the paths keep the pick order and that every copy sits
        // in cacheDir.
        assertEquals(listOf(1, 2, 3), paths.map { File(it).apply { assertEquals(cacheDir, parentFile) }.readBytes()[0].toInt() })
    }


    @Test
    fun tool3CameraPermissionThenMagnifier() {
        val activity = home()
        activity.click(R.id.iv3)
        activity.answerPermission(Manifest.permission.CAMERA)
        // After the camera grant, the next started intent's kit names the magnifier.
        assertTrue(shadowOf(activity).nextStartedActivity.getStringExtra(KitStandInActivity.EXTRA_KIT)!!.contains("magnifier"))
    }

    @Test
    fun tool4OneImageToImageEditMain() {
        val activity = home()
        activity.click(R.id.iv4)
        activity.answerPermission(Manifest.permission.READ_MEDIA_IMAGES)
        activity.pick(image(4))
        val kit = activity.awaitStarted()
        assertTrue(kit.getStringExtra(KitStandInActivity.EXTRA_KIT)!!.contains("ImgEdit MAIN"))
        // Tool 4 passes exactly one path. Its first byte, 4, shows that it is the copy of
        // image(4).
        assertEquals(4, File(kit.getStringArrayListExtra(KitStandInActivity.EXTRA_PATHS)!!.single()).readBytes()[0].toInt())
    }

    @Test
    fun cacheSelectedImagesDeletesItsFilesWhenASourceIsEmptyOrUnreadable() {
        // A separate folder, so this test does not touch the tools' cache.
        val dir = File(app.cacheDir, "rule")
        // A null entry makes the opener lambda return null. The "empty" source yields zero bytes.
        val sources = mapOf("good" to byteArrayOf(1), "empty" to byteArrayOf(), "unreadable" to null)
        for (bad in listOf("empty", "unreadable")) {
            try {
                // The sources are "good" then the bad one, so a copy of "good" already exists when
                // the bad source fails.
                cacheSelectedImages(listOf("good", bad), dir, { "png" }, { s -> sources[s]?.let(::ByteArrayInputStream) })
                fail("$bad source accepted")
            } catch (expected: IOException) {
            }
            // listFiles()!! requires the folder to exist, yet it must hold no files, so the copy
            // of "good" was deleted.
            assertEquals(0, dir.listFiles()!!.size)
        }
        // An extension that is no plain word becomes jpg.
        val path = cacheSelectedImages(listOf("good"), dir, { "/../x" }, { ByteArrayInputStream(byteArrayOf(1)) }).single()
        assertTrue(path.endsWith(".jpg") && File(path).parentFile == dir)
    }
}
