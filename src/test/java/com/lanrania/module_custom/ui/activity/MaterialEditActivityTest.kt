/*
 * Drives MaterialEditActivity, which edits a material picture next to camera controls: opacity,
 * mirror, rotation, lock, grid, background removal, saving, local images, camera permission and
 * focus. Each test opens the editor through open: a plain caller Activity runs start or
 * startWithLocalImage, the editor is built from the resulting intent, and then 50 ms of looper
 * time are settled. Gestures are MotionEvents sent through dispatchTouchEvent, so taps go through
 * the views' own touch handling. The @After shuts down ProcessCameraProvider and waits for it, so
 * a camera bound in one test does not stay bound in the next. Tests without addBackCamera have no
 * camera registered.
 */
package com.lanrania.module_custom.ui.activity

import android.Manifest
import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Looper
import android.provider.Settings
import android.util.Size
import android.view.MotionEvent
import android.view.View
import androidx.camera.lifecycle.ProcessCameraProvider
import com.lanrania.module_custom.R
import com.lanrania.module_custom.databinding.ActivityMaterialEditBinding
import com.lanrania.module_custom.ui.dialog.TransparencyRotateDialog
import com.lanrania.module_custom.utils.MaterialDataUtils
import com.lanrania.testsupport.idle
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MaterialEditActivityTest {
    /**
     * A getter, so the current test's application is fetched on each access.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun shutdownCamera() {
        // shutdown returns a future. waitUntil polls its isDone for up to 10 s.
        val done = ProcessCameraProvider.shutdown()
        waitUntil { done.isDone }
    }

    /** Opens the editor through the intent that start (or startWithLocalImage) builds. */
    private fun open(category: String = "唯美", name: String = "img_material_1.png",
                     start: (Activity) -> Unit = { MaterialEditActivity.start(it, category, name) }): MaterialEditActivity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(caller)
        val intent = shadowOf(caller).nextStartedActivity
        // The looper is settled after setup, so work posted during creation has run before the
        // test looks.
        return Robolectric.buildActivity(MaterialEditActivity::class.java, intent).setup().get().also { settle() }
    }

    /**
     * Only work due within the next 50 ms runs. Longer delays, such as the 2 s before the denied
     * bar, do not.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Idles the main looper and sleeps 20 ms of real time until the condition holds or the
     * deadline passes. The final assertion checks once more, so a condition that becomes true at
     * the deadline still passes.
     */
    private fun waitUntil(millis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!condition() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
        assertTrue("condition not met in ${millis}ms", condition())
    }

    /** A finger down at the first point, moving through the others, up at the last. */
    private fun View.touch(vararg points: Pair<Float, Float>) {
        // Event times step by 20 ms, so three points get 0, 20 and 40 ms. The first point is DOWN,
        // the last is UP and any between are MOVE.
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                points.lastIndex -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            // Every event shares down time 0, which makes them one gesture, and meta state 0.
            dispatchTouchEvent(MotionEvent.obtain(0, i * 20L, action, x, y, 0))
        }
        settle()
    }

    /**
     * A down and an up at the view's centre 20 ms apart, so a click comes from the view's touch
     * handling rather than from performClick.
     */
    private fun View.tap() = touch(width / 2f to height / 2f, width / 2f to height / 2f)

    /**
     * A drag also moves 20 px down. For example, drag(100f, 160f, 100f) puts the finger down at
     * (100, 100), moves it to (160, 120) and lifts it at (160, 120).
     */
    private fun View.drag(fromX: Float, toX: Float, y: Float) = touch(fromX to y, toX to y + 20, toX to y + 20)

    /**
     * Null while the feedback view is not VISIBLE, so a text check also checks that the feedback
     * is shown.
     */
    private val ActivityMaterialEditBinding.feedback get() =
        if (tvEditFeedback.visibility == View.VISIBLE) tvEditFeedback.text.toString() else null

    private val ActivityMaterialEditBinding.mirrorIcon get() = shadowOf(ivMirror.drawable).createdFromResId

    /** The picture is drawn mirrored when the image matrix flips x. */
    private val ActivityMaterialEditBinding.drawnMirrored get() =
        FloatArray(9).also { ivMaterial.imageMatrix.getValues(it) }[Matrix.MSCALE_X] < 0

    /**
     * Samples pixel (100, 130) of the displayed bitmap. It is compared with assetPixel at the same
     * point to tell which picture is shown, so both bitmaps must be at least 101 by 131.
     */
    private fun ActivityMaterialEditBinding.shownPixel(): Int =
        (ivMaterial.drawable as BitmapDrawable).bitmap.getPixel(100, 130)

    private fun assetPixel(path: String): Int =
        app.assets.open(path).use { BitmapFactory.decodeStream(it) }.getPixel(100, 130)

    /**
     * Opens the rotate dialog from llRotate and taps tvQuick25, which rotateDialogTurnsThePicture
     * shows leaves the picture at 90°. The dialog is then dismissed and the looper settled.
     */
    private fun rotateTo90(activity: MaterialEditActivity) {
        activity.binding.llRotate.tap()
        val dialog = activity.supportFragmentManager.findFragmentByTag("RotateDialog") as TransparencyRotateDialog
        dialog.requireView().findViewById<View>(R.id.tvQuick25).tap()
        dialog.dismiss()
        settle()
    }

    @Test
    fun opensAtThreeQuartersOpacityAndMirrors() {
        val b = open().binding
        // The editor opens at 75% opacity.
        assertEquals(0.75f, b.ivMaterial.alpha)
        assertEquals(R.mipmap.icon_mirror, b.mirrorIcon)

        b.llMirror.tap()
        assertEquals("已镜像", b.feedback)
        assertTrue(b.drawnMirrored)
        assertEquals(R.mipmap.icon_mirror_sel, b.mirrorIcon)

        b.llMirror.tap()
        assertEquals("已取消镜像", b.feedback)
        assertFalse(b.drawnMirrored)
        assertEquals(R.mipmap.icon_mirror, b.mirrorIcon)
    }

    @Test
    fun rotateDialogTurnsThePicture() {
        val activity = open()
        rotateTo90(activity)
        // The rotation is applied as the view's rotation property, not through the image matrix.
        assertEquals(90f, activity.binding.ivMaterial.rotation)
        assertEquals("旋转 90°", activity.binding.feedback)
    }

    @Test
    fun quickSliderChangesOpacity() {
        val b = open().binding
        b.llTransparent.tap()
        assertEquals(View.VISIBLE, b.llQuickSlider.visibility)
        // Opening the slider reports the current opacity, 75%.
        assertEquals("透明度 75%", b.feedback)

        // The drag runs from 80% to 20% of the bar's width. The exact progress depends on the
        // bar's geometry, so it is read back rather than fixed.
        b.seekBarTransparency.drag(b.seekBarTransparency.width * 0.8f, b.seekBarTransparency.width * 0.2f, 5f)
        val progress = b.seekBarTransparency.progress
        assertTrue(progress < 75)
        // Opacity is progress over 100, so a progress of 30 gives 0.3.
        assertEquals(progress / 100f, b.ivMaterial.alpha)
        assertEquals("$progress%", b.tvTransparencyValue.text.toString())
        assertEquals("透明度 $progress%", b.feedback)
    }

    @Test
    fun lockDimsAndDisablesTheEditsUntilUnlocked() {
        val activity = open()
        val b = activity.binding
        val edits = listOf(b.llMirror, b.llRotate, b.llTransparent, b.llSketch)
        b.llLock.tap()
        assertEquals("素材已锁", b.tvLockText.text.toString())
        // While locked, each edit button is disabled and drawn at 0.4 alpha.
        edits.forEach { assertFalse(it.isEnabled); assertEquals(0.4f, it.alpha) }

        val picture = b.ivMaterial.drawable
        // The picture and its transform are recorded before the blocked edits, so any change to
        // them fails the checks below.
        val transform = b.ivMaterial.getTransformValues()
        // Taps on the disabled buttons and a drag on the picture must all leave the mirror icon,
        // the dialogs, the slider, the drawable and the transform unchanged.
        edits.forEach { it.tap() }
        b.ivMaterial.drag(100f, 160f, 100f)
        assertEquals(R.mipmap.icon_mirror, b.mirrorIcon)
        assertNull(activity.supportFragmentManager.findFragmentByTag("RotateDialog"))
        assertEquals(View.GONE, b.llQuickSlider.visibility)
        assertSame(picture, b.ivMaterial.drawable)
        assertArrayEquals(transform, b.ivMaterial.getTransformValues(), 0f)

        // Unlocking enables the buttons again at full alpha, and mirroring works again.
        b.llLock.tap()
        assertEquals("素材锁定", b.tvLockText.text.toString())
        edits.forEach { assertTrue(it.isEnabled); assertEquals(1f, it.alpha) }
        b.llMirror.tap()
        assertEquals("已镜像", b.feedback)
    }

    @Test
    fun gridShowsAndHides() {
        val b = open().binding
        b.llGrid.tap()
        assertEquals(View.VISIBLE, b.gridGuideView.visibility)
        b.llGrid.tap()
        assertEquals(View.GONE, b.gridGuideView.visibility)
    }

    @Test
    fun removeBackgroundSwapsInTheMatchingPictureKeepingTheTransform() {
        val activity = open()
        val b = activity.binding
        // Mirror, rotation and a move are applied first and the transform is recorded, so the
        // check shows that removing the background keeps all three.
        b.llMirror.tap()
        rotateTo90(activity)
        b.ivMaterial.drag(100f, 160f, 100f)
        val transform = b.ivMaterial.getTransformValues()

        b.llSketch.tap()
        assertEquals("已去背景", b.feedback)
        // The shown pixel must match the remove_bg asset for material 1.
        assertEquals(assetPixel("draw_res_clear_background/remove_bg_img_material_1.png"), b.shownPixel())
        assertArrayEquals(transform, b.ivMaterial.getTransformValues(), 0f)
        assertTrue(b.drawnMirrored)
        assertEquals(90f, b.ivMaterial.rotation)
        // Opacity stays at 0.75 after the swap.
        assertEquals(0.75f, b.ivMaterial.alpha)

        // the number in the material's name picks the picture
        val fifth = open("简笔画", "img_material_5.png").binding
        fifth.llSketch.tap()
        assertEquals(assetPixel("draw_res_clear_background/remove_bg_img_material_5.png"), fifth.shownPixel())

        // every library picture has its remove-background picture, of the same size
        val pictures = MaterialDataUtils.getCategoryData(app).filter { it.totalCount > 0 }.flatMap { category ->
            MaterialDataUtils.getCategoryImages(app, category.categoryName).map { "${category.categoryName}/$it" }
        }
        assertEquals(26, pictures.size)
        pictures.forEach { path ->
            val material = app.assets.open("draw_res/$path").use { BitmapFactory.decodeStream(it) }
            // The remove-background asset is looked up by image name alone, without the category,
            // so two categories with the same file name would share one such picture.
            val removed = app.assets.open("draw_res_clear_background/remove_bg_${path.substringAfter('/')}")
                .use { BitmapFactory.decodeStream(it) }
            // The picture path is the assertion message. Both images must have equal width and
            // height.
            assertEquals(path, material.width to material.height, removed.width to removed.height)
        }
    }

    @Test
    fun completeSavesAndReopeningRestoresTheEdits() {
        // Grid, mirror, rotation, opacity and a move are all applied before completing, so the
        // reopened screen can be checked against each one.
        val first = open()
        val b = first.binding
        b.llGrid.tap()
        b.llMirror.tap()
        rotateTo90(first)
        b.llTransparent.tap()
        b.seekBarTransparency.drag(b.seekBarTransparency.width * 0.8f, b.seekBarTransparency.width * 0.3f, 5f)
        b.ivMaterial.drag(100f, 160f, 100f)
        val alpha = b.ivMaterial.alpha
        val transform = b.ivMaterial.getTransformValues()

        b.llComplete.tap()
        // Completing finishes the editor.
        assertTrue(first.isFinishing)

        // Reopening the same material restores all five edits.
        val again = open().binding
        assertEquals(90f, again.ivMaterial.rotation)
        assertTrue(again.drawnMirrored)
        assertEquals(R.mipmap.icon_mirror_sel, again.mirrorIcon)
        assertEquals(alpha, again.ivMaterial.alpha)
        assertEquals(View.VISIBLE, again.gridGuideView.visibility)
        assertArrayEquals(transform, again.ivMaterial.getTransformValues(), 0f)
    }

    @Test
    fun localImageHidesRemoveBackground() {
        val file = File(app.filesDir, "local.png")
        // A library picture is copied to filesDir, so that it opens as a local file.
        app.assets.open("draw_res/唯美/img_material_2.png").use { input -> file.outputStream().use { input.copyTo(it) } }
        val b = open { MaterialEditActivity.startWithLocalImage(it, file.path) }.binding
        assertTrue(b.ivMaterial.drawable is BitmapDrawable)
        // A local image offers no background removal.
        assertEquals(View.GONE, b.llSketch.visibility)
    }

    @Test
    fun withoutCameraPermissionTheDeniedBarLeadsToSettings() {
        val activity = open()
        val b = activity.binding
        // open already settled 50 ms, so the bar is still hidden at 1950 ms and must be shown by
        // 2050 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertEquals(View.GONE, b.llPermissionDenied.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(View.VISIBLE, b.llPermissionDenied.visibility)

        b.btnGoSettings.tap()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The settings intent points at this app's package.
        assertEquals("package:${activity.packageName}", settings.dataString)
    }

    @Test
    fun withPermissionAndNoCameraTheEditorReportsTheFailure() {
        // The permission is granted, but no camera is registered, so starting the camera fails.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val b = open().binding
        waitUntil { b.feedback == "相机启动失败，请退出绘画后重试" }
        // Without a running camera, focus lock is disabled and dimmed.
        assertFalse(b.llFocusLock.isEnabled)
        assertEquals(0.4f, b.llFocusLock.alpha)
        assertEquals("相机未就绪", b.tvFocusLockText.text.toString())
    }

    @Test
    fun withACameraTheFocusPanelOpensOverThePictureAndClosesWithBack() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The camera is registered before open, so the editor's camera lookup finds it.
        addBackCamera()
        val activity = open()
        val b = activity.binding
        // The grid is turned on first, so the test can check that the focus panel hides it and
        // that back restores it.
        b.llGrid.tap()
        // Focus lock becomes enabled only once the camera is ready.
        waitUntil { b.llFocusLock.isEnabled }
        assertEquals(1f, b.llFocusLock.alpha)

        b.llFocusLock.tap()
        assertEquals(View.VISIBLE, b.llPaperFocus.visibility)
        // The picture becomes INVISIBLE while the panel is open, so it keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, b.ivMaterial.visibility)
        assertEquals(View.GONE, b.gridGuideView.visibility)

        // With the panel open, back closes the panel instead of finishing the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        settle()
        assertFalse(activity.isFinishing)
        assertEquals(View.GONE, b.llPaperFocus.visibility)
        assertEquals(View.VISIBLE, b.ivMaterial.visibility)
        assertEquals(View.VISIBLE, b.gridGuideView.visibility)
    }

    /** A back camera CameraX accepts (NOTES.md), with a focusing lens offering AF_MODE_AUTO. */
    private fun addBackCamera() {
        // Starts from empty characteristics, and the shadow then fills in each key.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        // The camera is a back lens with LIMITED hardware level and backward-compatible
        // capability. A minimum focus distance of 10 makes the lens a focusing one. Stream sizes
        // are 640x480 and 320x240 for PRIVATE and YUV_420_888, but only 640x480 for the blob
        // format.
        shadowOf(characteristics).apply {
            set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
            set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
            set(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE, 10f)
            set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, intArrayOf(CameraCharacteristics.CONTROL_AF_MODE_AUTO))
            set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.PRIVATE, Size(640, 480)).addOutputSize(ImageFormat.PRIVATE, Size(320, 240))
                .addOutputSize(ImageFormat.YUV_420_888, Size(640, 480)).addOutputSize(ImageFormat.YUV_420_888, Size(320, 240))
                .addOutputSize(0x21 /* JPEG as HAL_PIXEL_FORMAT_BLOB */, Size(640, 480)).build())
        }
        // The camera is registered with the shadow CameraManager under id "0".
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
    }
}
