/*
 * Shows a reference image over a live back-camera preview so it can be traced, and lets the user
 * mirror, rotate, fade, lock, grid and transform that image. Intent extras choose a local file or
 * an asset name; initView wires the controls, reads any saved snapshot and asks for camera
 * permission, then initData decodes the bitmap and updateMaterialImage applies the state. Each
 * committed edit goes through pushEditorState for undo history and saveEditorState into
 * SharedPreferences under a per-image key prefix. A PaperFocusSession built on a
 * CameraXPaperFocusDriver handles paper focus locking; it is active only while the camera is open
 * without error and the activity is started, and its state changes drive the focus panel.
 */
package com.lanrania.module_custom.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.camera.camera2.interop.Camera2Interop
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.gyf.immersionbar.ktx.immersionBar
import com.lanrania.lib_base.activity.BaseActivity
import com.lanrania.lib_base.ext.gone
import com.lanrania.module_custom.R
import com.lanrania.module_custom.camera.CameraXPaperFocusDriver
import com.lanrania.module_custom.camera.PaperFocusSession
import com.lanrania.module_custom.databinding.ActivityMaterialEditBinding
import com.lanrania.module_custom.ui.dialog.TransparencyRotateDialog
import com.lanrania.module_custom.ui.widget.ZoomableImageView
import com.lanrania.permission.PermissionRequester
import java.io.File

/**
 * 素材编辑页面
 */
class MaterialEditActivity : BaseActivity<ActivityMaterialEditBinding>() {

    private var cameraProvider: ProcessCameraProvider? = null
    private var cameraPermissionGranted = false
    /**
     * Set while the provider future is pending; together with camera != null it stops the
     * permission callback and onResume from starting the camera twice.
     */
    private var cameraStarting = false
    private var camera: Camera? = null
    private var preview: Preview? = null
    /**
     * Assigned only after a successful bind; its fixedFocus and supportsAf flags decide whether
     * the focus panel may open.
     */
    private var focusDriver: CameraXPaperFocusDriver? = null
    private var focusSession: PaperFocusSession? = null
    /**
     * Kept in step with focusBackCallback.isEnabled and the panel visibility by setFocusPanelOpen.
     */
    private var focusPanelOpen = false
    /**
     * Starts disabled so Back behaves normally; it is enabled only while the focus panel is open,
     * when Back closes the panel instead.
     */
    private val focusBackCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            closeFocusPanel()
        }
    }

    // 素材信息
    private var categoryName: String = ""
    private var imageName: String = ""
    /**
     * When non-null this wins over categoryName and imageName, both for loading and for the
     * preferences key prefix.
     */
    private var imagePath: String? = null
    
    // 编辑状态
    private var rotationAngle: Int = 0
    private var isMirrored: Boolean = false
    /**
     * Percentage from 0 to 100 that applyTransparency maps to view alpha, so 75 gives 0.75.
     */
    private var transparency: Int = 75
    private var isLocked: Boolean = false
    private var isGridVisible: Boolean = false
    /**
     * True only inside applySnapshot, so transform callbacks and pushEditorState calls fired while
     * restoring add no history.
     */
    private var isApplyingSnapshot = false
    /**
     * Value at the start of a seekbar drag, so one drag records at most one history entry.
     */
    private var transparencyBeforeDrag = transparency
    private var fitMode: ZoomableImageView.FitMode = ZoomableImageView.FitMode.FIT_CENTER
    
    private var imageBitmap: Bitmap? = null

    /**
     * matrixValues holds the image view transform (the loader accepts only nine floats), or null
     * when no drawable is set; data class equality compares FloatArray by reference, so isSameAs
     * compares contents instead.
     */
    private data class EditorSnapshot(
        val rotationAngle: Int,
        val isMirrored: Boolean,
        val transparency: Int,
        val isGridVisible: Boolean,
        val fitMode: ZoomableImageView.FitMode,
        val matrixValues: FloatArray?
    )
    
    /**
     * After resetHistory the last undo entry is the current state and the first is the baseline;
     * undo needs at least two entries, and any new push clears redoStack.
     */
    private val undoStack = mutableListOf<EditorSnapshot>()
    private val redoStack = mutableListOf<EditorSnapshot>()

    // 反馈提示自动隐藏
    private val hideFeedbackRunnable = Runnable {
        /**
         * showEditFeedback cancels and reposts this runnable, so only the latest message times
         * out.
         */
        binding.tvEditFeedback.visibility = View.GONE
    }

    override fun createViewBinding(): ActivityMaterialEditBinding {
        return ActivityMaterialEditBinding.inflate(layoutInflater)
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        immersionBar()

        // The extras are read before loadSavedSnapshot because preferenceKeyPrefix builds its key
        // from them.
        categoryName = intent.getStringExtra(EXTRA_CATEGORY_NAME) ?: ""
        imageName = intent.getStringExtra(EXTRA_IMAGE_NAME) ?: ""
        imagePath = intent.getStringExtra(EXTRA_IMAGE_PATH)
        // Held until the bitmap is laid out; updateMaterialImage applies it once and then clears
        // it.
        pendingSavedSnapshot = loadSavedSnapshot()
        // Pushes the floating action bar below the status bar.
        applyTopInsets()

        binding.apply {
            // 完成：保存状态并退出
            llComplete.setOnClickListener {
                // Persists the latest state before leaving; onPause saves again as the activity
                // stops.
                saveEditorState()
                finish()
            }

            // 去背景
            llSketch.setOnClickListener {
                loadClearBackgroundImage()
            }

            // 镜像
            llMirror.setOnClickListener {
                // Mirror, rotate and transparency clicks are ignored while the image is locked.
                if (!isLocked) {
                    toggleMirror()
                }
            }

            // 旋转
            llRotate.setOnClickListener {
                if (!isLocked) {
                    showRotateDialog()
                }
            }

            // 透明度
            llTransparent.setOnClickListener {
                if (!isLocked) {
                    toggleTransparencySlider()
                }
            }

            // 透明度滑动条
            seekBarTransparency.progress = transparency
            // Set before the listener is attached; later programmatic updates are also ignored
            // because onProgressChanged only reacts when fromUser is true.
            tvTransparencyValue.text = "$transparency%"
            
            seekBarTransparency.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // applySnapshot and resetEditor set progress in code; this check keeps those
                    // updates from re-entering as user edits.
                    if (fromUser) {
                        transparency = progress
                        tvTransparencyValue.text = "$progress%"
                        applyTransparency()
                        showEditFeedback("透明度 $progress%")
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    transparencyBeforeDrag = transparency
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // A drag from 75 down to 40 and back to 75 ends equal to where it began and
                    // records nothing.
                    if (transparencyBeforeDrag != transparency) {
                        pushEditorState()
                        saveEditorState()
                    }
                }
            })

            // 素材锁定
            llLock.setOnClickListener {
                toggleLock()
            }

            // 九宫格
            llGrid.setOnClickListener {
                toggleGrid()
            }

            // 画纸对焦锁焦面板
            llFocusLock.setOnClickListener {
                // A fixed-focus lens only gets a hint, an autofocus lens toggles the panel, and
                // anything else, including no driver yet, gets the unsupported message.
                val driver = focusDriver
                if (driver?.fixedFocus == true) {
                    showEditFeedback("此镜头为固定焦点，请调整手机与画纸距离")
                } else if (driver?.supportsAf == true) {
                    if (focusPanelOpen) {
                        closeFocusPanel()
                    } else {
                        setFocusPanelOpen(true)
                    }
                } else {
                    showEditFeedback("此镜头不支持画纸点选对焦")
                }
            }
            // Forwards the tapped coordinates to the session; before a camera is bound the session
            // is null and taps do nothing.
            paperFocusTarget.setOnPaperSelected { x, y -> focusSession?.focus(x, y) }
            btnFocusAuto.setOnClickListener { focusSession?.unlock() }
            btnFocusDone.setOnClickListener { closeFocusPanel() }
            // Registered with this activity as owner, so the callback is removed with its
            // lifecycle.
            onBackPressedDispatcher.addCallback(this@MaterialEditActivity, focusBackCallback)
            // Stays disabled until renderFocusState sees a state other than UNAVAILABLE.
            setFocusLockControlEnabled(false)
            // Opens this app's system settings page so a denied camera permission can be granted
            // by hand.
            btnGoSettings.setOnClickListener {
                startActivity(
                    Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.fromParts("package", packageName, null)
                    }
                )
            }

            // 图片变换提交后记录状态
            ivMaterial.setOnTransformCommitted {
                // Commits caused by restoring a snapshot are skipped so undo and redo do not
                // record themselves.
                if (!isApplyingSnapshot) {
                    pushEditorState()
                    saveEditorState()
                }
            }
        }

        // Runs after all listeners exist, because a grant can start the camera and trigger focus
        // state rendering.
        requestCameraPermission()
    }

    override fun initData() {
        // 加载素材图片
        loadImage()
    }

    private fun applyTopInsets() {
        // Looks up the platform status_bar_height dimension by name; a result of 0 means not
        // found, and the height then falls back to 0.
        val statusBarHeightResId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (statusBarHeightResId > 0) {
            resources.getDimensionPixelSize(statusBarHeightResId)
        } else {
            0
        }
        // Returns without changes if the bar is not laid out with margin parameters.
        val params = binding.llFloatActions.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        // With a 72 px status bar at density 3 the top margin becomes 72 + 36 = 108 px.
        params.topMargin = statusBarHeight + dp(12)
        binding.llFloatActions.layoutParams = params
    }

    /**
     * Truncates toward zero, so 12 dp at density 2.75 gives 33 px.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    private fun requestCameraPermission() {
        // The shown callback runs only when permission is granted and starts the camera straight
        // away.
        PermissionRequester.requestCamera(this) {
            cameraPermissionGranted = true
            binding.llPermissionDenied.visibility = View.GONE
            startCamera()
        }
        // 兜底：若允许延迟过长，显示引导条
        binding.previewView.postDelayed({
            // If no grant has arrived after 2000 ms the settings banner appears; onResume hides it
            // again once permission is present.
            if (!cameraPermissionGranted) {
                binding.llPermissionDenied.visibility = View.VISIBLE
            }
        }, 2000L)
    }

    private fun startCamera() {
        // Skips a start that is already pending or done, or one arriving while the activity is
        // closing.
        if (cameraStarting || camera != null || isDestroyed || isFinishing) return
        cameraStarting = true
        val future = ProcessCameraProvider.getInstance(this)
        future.addListener({
            // Cleared before the lifecycle checks so that a later onResume can try again.
            cameraStarting = false
            if (isDestroyed || isFinishing) return@addListener
            try {
                cameraProvider = future.get()
                bindCameraUseCases()
            } catch (e: Exception) {
                // Failures are only printed; camera stays null, so the next onResume retries.
                e.printStackTrace()
            }
        }, ContextCompat.getMainExecutor(this))
    }

    private fun bindCameraUseCases() {
        val provider = cameraProvider ?: return
        // A new driver per bind; its captureCallback must be set on the builder before build() so
        // preview capture results reach it.
        val driver = CameraXPaperFocusDriver(binding.previewView)
        val previewBuilder = Preview.Builder()
        // Camera2 interop attaches a session capture callback to the CameraX preview.
        Camera2Interop.Extender(previewBuilder)
            .setSessionCaptureCallback(driver.captureCallback)
        val boundPreview = previewBuilder.build()
            .also { it.setSurfaceProvider(binding.previewView.surfaceProvider) }
        preview = boundPreview

        try {
            // Any previous session is deactivated before a new one replaces it.
            focusSession?.setActive(false) // 重新绑定前先停用旧的对焦会话。
            // Binding to this activity lets CameraX open and close the camera with the lifecycle.
            val boundCamera = provider.bindToLifecycle(
                this,
                CameraSelector.DEFAULT_BACK_CAMERA,
                boundPreview
            )
            camera = boundCamera
            // The driver is attached and published only after the bind succeeds, so a failed bind
            // leaves focusDriver unchanged.
            driver.attach(boundCamera)
            focusDriver = driver
            // Gives the session main-thread timers: each call posts the action on previewView
            // after the delay in milliseconds and returns a lambda that removes that same
            // runnable.
            val scheduler: (Long, () -> Unit) -> () -> Unit = { delay, action ->
                val runnable = Runnable(action)
                binding.previewView.postDelayed(runnable, delay)
                val cancel: () -> Unit = { binding.previewView.removeCallbacks(runnable) }
                cancel
            }
            // The session reports every state change to onFocusStateChanged on this activity.
            focusSession = PaperFocusSession(driver, scheduler) { state ->
                onFocusStateChanged(state)
            }

            // The session is active only while the camera is OPEN with no error and the activity
            // is at least STARTED; every camera state change re-evaluates this.
            boundCamera.cameraInfo.cameraState.observe(this) { state ->
                focusSession?.setActive(
                    state.type == CameraState.Type.OPEN &&
                        state.error == null &&
                        lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                )
            }
        } catch (e: Exception) {
            // Unbinds the half-built preview, clears camera and disables the focus control before
            // telling the user to restart.
            preview?.let { provider.unbind(it) }
            camera = null
            setFocusLockControlEnabled(false)
            showEditFeedback("相机启动失败，请退出绘画后重试")
            e.printStackTrace()
        }
    }

    private fun closeFocusPanel() {
        // Closing while the session is busy first calls unlock on it, so the panel never hides
        // mid-focus.
        if (focusSession?.busy == true) focusSession?.unlock()
        setFocusPanelOpen(false)
    }

    private fun setFocusPanelOpen(open: Boolean) {
        focusPanelOpen = open
        // The back callback follows the panel, so Back only closes the panel while it is shown.
        focusBackCallback.isEnabled = open
        binding.llPaperFocus.visibility = if (open) View.VISIBLE else View.GONE
        binding.paperFocusTarget.visibility = if (open) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the image view's layout size, so its transform is
        // unchanged when it reappears.
        binding.ivMaterial.visibility = if (open) View.INVISIBLE else View.VISIBLE
        // The grid is hidden while the panel is open and returns on close only if isGridVisible is
        // set.
        binding.gridGuideView.visibility = if (open || !isGridVisible) View.GONE else View.VISIBLE
        if (open) binding.llQuickSlider.visibility = View.GONE
        // With no session yet the panel renders as UNAVAILABLE.
        val state = focusSession?.state ?: PaperFocusSession.State.UNAVAILABLE
        renderFocusState(state)
    }

    private fun renderFocusState(state: PaperFocusSession.State) {
        val locked = state == PaperFocusSession.State.LOCKED
        binding.llFocusLock.isSelected = locked
        binding.tvFocusLockIcon.text = if (locked) "锁" else "焦"
        // The first matching branch wins, so lens limits outrank session states; a fixed-focus
        // lens shows the fixed-focus label even when the state is LOCKED.
        binding.tvFocusLockText.text = when {
            state == PaperFocusSession.State.UNAVAILABLE -> "相机未就绪"
            focusDriver?.fixedFocus == true -> "固定焦点"
            focusDriver?.supportsAf == false -> "不支持点焦"
            state == PaperFocusSession.State.LOCKED -> "画纸已锁"
            state == PaperFocusSession.State.FOCUSING -> "对焦中"
            state == PaperFocusSession.State.RESTORING -> "恢复锁焦"
            state == PaperFocusSession.State.UNLOCKING -> "切换中"
            state == PaperFocusSession.State.NEEDS_RELOCK || state == PaperFocusSession.State.ERROR -> "需重锁焦"
            else -> "画纸锁焦"
        }
        binding.llFocusLock.contentDescription = "${binding.tvFocusLockText.text}，打开画纸对焦设置"
        // The entry button stays usable in every state except UNAVAILABLE.
        setFocusLockControlEnabled(state != PaperFocusSession.State.UNAVAILABLE)
        val busy = focusSession?.busy == true
        // New paper taps are blocked while the session is busy or the camera is not ready.
        binding.paperFocusTarget.isEnabled = !busy && state != PaperFocusSession.State.UNAVAILABLE
        binding.btnFocusAuto.isEnabled = state != PaperFocusSession.State.UNAVAILABLE && state != PaperFocusSession.State.UNLOCKING
        // The done button's wording changes with the state: one label when locked, a cancel label
        // while busy, and a return label otherwise.
        binding.btnFocusDone.text = when {
            locked -> "清楚，继续画"
            busy -> "取消"
            else -> "返回绘画"
        }
        // The when covers every State value, so each state has its own status text.
        binding.tvPaperFocusStatus.text = when (state) {
            PaperFocusSession.State.AUTO -> "移开手和笔，点选纸上的线条或纸边\n参考图已暂时隐藏，不会移动或改变透明度"
            PaperFocusSession.State.FOCUSING -> "正在对焦并锁定画纸…\n请保持手机和画纸不动，手和笔不要遮挡"
            PaperFocusSession.State.LOCKED -> "画纸对焦已锁定，请检查是否清楚\n不清楚可再点纸边；改变支架高度后请重新点选"
            PaperFocusSession.State.NEEDS_RELOCK -> "当前未锁焦，请点选纸上的线条或纸边\n空白纸可放同平面字纸辅助；过近或太暗请拉远、补光"
            PaperFocusSession.State.RESTORING -> "正在恢复原来的对焦距离…\n确认镜头状态后才会显示已锁定"
            PaperFocusSession.State.UNLOCKING -> "正在恢复自动对焦…"
            PaperFocusSession.State.ERROR -> "相机未确认对焦状态，请重试恢复自动\n仍失败请退出绘画后重新进入"
            PaperFocusSession.State.UNAVAILABLE -> "等待相机恢复，当前未确认锁焦"
        }
    }

    /**
     * When the session reports NEEDS_RELOCK or ERROR with the panel closed, the panel opens, and
     * setFocusPanelOpen renders the state itself, hence the early return.
     */
    fun onFocusStateChanged(state: PaperFocusSession.State) {
        if ((state == PaperFocusSession.State.NEEDS_RELOCK ||
                state == PaperFocusSession.State.ERROR) &&
            !focusPanelOpen
        ) {
            setFocusPanelOpen(true)
            return
        }
        renderFocusState(state)
    }

    private fun setFocusLockControlEnabled(enabled: Boolean) {
        binding.llFocusLock.isEnabled = enabled
        // Disabled controls are dimmed to 40 percent opacity.
        binding.llFocusLock.alpha = if (enabled) 1f else 0.4f
    }

    /**
     * 加载图片
     */
    private fun loadImage() {
        try {
            // 1. 如果有本地图片路径，优先加载
            if (!imagePath.isNullOrEmpty()) {
                val file = File(imagePath!!)
                if (file.exists()) {
                    // decodeFile gives null for an unreadable image, and updateMaterialImage then
                    // returns without changing the view.
                    imageBitmap = BitmapFactory.decodeFile(imagePath)
                    // 本地图片不显示去除背景按钮
                    binding.llSketch.gone()
                } else {
                    loadImageFromAssets()
                }
            } else if (imageName.isNotEmpty()) {
                loadImageFromAssets()
            } else {
                // With neither a path nor a name there is nothing to show, and the view is left
                // untouched.
                return
            }
            
            updateMaterialImage()
            
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    private fun loadImageFromAssets() {
        try {
            // 先按分类目录查找，找不到再查根目录
            val assetPaths = listOf(
                "draw_res/$categoryName/$imageName",
                "draw_res/$imageName"
            )
            
            var bitmap: Bitmap? = null
            // The loop stops at the first path whose assets.open succeeds; paths that throw are
            // skipped.
            for (path in assetPaths) {
                try {
                    bitmap = assets.open(path).use { stream ->
                        BitmapFactory.decodeStream(stream)
                    }
                    break
                } catch (e: Exception) {
                    continue
                }
            }
            // Stays null when neither path opens, which makes updateMaterialImage a no-op.
            imageBitmap = bitmap
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    private fun loadClearBackgroundImage() {
        try {
            // Returns when the name has no background-removed counterpart.
            val clearImageName = getClearBackgroundImageName() ?: return
            // The state is captured before the bitmap is swapped so the same rotation, transform
            // and other edits are reapplied to the new image.
            val snapshot = captureCurrentState()
            assets.open("draw_res_clear_background/$clearImageName").use { stream ->
                imageBitmap = BitmapFactory.decodeStream(stream)
            }
            updateMaterialImage(snapshot)
            showEditFeedback("已去背景")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getClearBackgroundImageName(): String? {
        // Uses imageName if set, otherwise the file name of imagePath, and returns null when both
        // are missing.
        val sourceName = if (imageName.isNotEmpty()) imageName else File(imagePath ?: return null).name
        // find matches anywhere in the name: img_material_12.png maps to
        // remove_bg_img_material_12.png, and image_7.webp or image 7.webp maps to
        // remove_bg_image_7.webp.
        val materialMatch = Regex("""img_material_(\d+)\.png""").find(sourceName)
        if (materialMatch != null) return "remove_bg_img_material_${materialMatch.groupValues[1]}.png"
        val imageMatch = Regex("""image[_ ](\d+)\.(webp|png|jpg)""").find(sourceName)
        if (imageMatch != null) return "remove_bg_image_${imageMatch.groupValues[1]}.${imageMatch.groupValues[2]}"
        return null
    }
    
    /**
     * Sets the bitmap and applies the current fields at once; the snapshot restore and history
     * reset wait for layout.
     */
    private fun updateMaterialImage(restoreSnapshot: EditorSnapshot? = null) {
        val bitmap = imageBitmap ?: return
        binding.ivMaterial.setImageBitmap(bitmap)
        applyRotation()
        // Mirroring is done inside the view by setImageMirrored, so the view's own horizontal
        // scale stays at 1.
        binding.ivMaterial.scaleX = 1f
        binding.ivMaterial.setImageMirrored(isMirrored)
        applyTransparency()
        applyLockVisualState()
        // Posted so it runs after the view has laid out the new bitmap; the restored state, or the
        // current one, then becomes the only undo entry.
        binding.ivMaterial.post {
            val stateToRestore = restoreSnapshot ?: pendingSavedSnapshot
            stateToRestore?.let {
                applySnapshot(it)
                pendingSavedSnapshot = null
            }
            resetHistory()
            updateActionStates()
        }
    }

    /**
     * 应用透明度
     */
    private fun applyTransparency() {
        // Maps the percentage to alpha, so 40 becomes 0.4.
        val alpha = transparency / 100f
        binding.ivMaterial.alpha = alpha
    }

    /**
     * 切换镜像
     */
    private fun toggleMirror() {
        isMirrored = !isMirrored
        binding.ivMaterial.setImageMirrored(isMirrored)
        updateMirrorIcon()
        // Push, then save: the new state enters history first and is then persisted under this
        // image's prefix.
        pushEditorState()
        saveEditorState()
        showEditFeedback(if (isMirrored) "已镜像" else "已取消镜像")
    }

    /**
     * 应用旋转
     */
    private fun applyRotation() {
        // Rotation is applied to the whole view in degrees, separately from the transform inside
        // the view.
        binding.ivMaterial.rotation = rotationAngle.toFloat()
    }

    /**
     * 恢复默认编辑状态
     */
    @SuppressLint("SetTextI18n")
    private fun resetEditor() {
        // Restores the defaults but leaves isLocked unchanged.
        rotationAngle = 0
        isMirrored = false
        transparency = 75
        fitMode = ZoomableImageView.FitMode.FIT_CENTER
        isGridVisible = false
        binding.ivMaterial.setImageMirrored(false)
        binding.ivMaterial.setFitMode(fitMode)
        binding.ivMaterial.resetTransform()
        applyRotation()
        applyTransparency()
        binding.seekBarTransparency.progress = transparency
        binding.tvTransparencyValue.text = "$transparency%"
        binding.gridGuideView.visibility = View.GONE
        binding.llGrid.isSelected = false
        updateMirrorIcon()
        // Added as a new history entry rather than clearing history, so a reset can be undone.
        pushEditorState()
        saveEditorState()
        showEditFeedback("已重置")
    }

    /**
     * 切换透明度快捷滑动条
     */
    private fun toggleTransparencySlider() {
        binding.llQuickSlider.visibility =
            if (binding.llQuickSlider.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        // Feedback is shown only when the slider opens.
        if (binding.llQuickSlider.visibility == View.VISIBLE) {
            showEditFeedback("透明度 $transparency%")
        }
    }

    /**
     * 显示旋转对话框
     */
    private fun showRotateDialog() {
        val dialog = TransparencyRotateDialog.newInstance(
            TransparencyRotateDialog.DialogType.ROTATE,
            rotationAngle
        )
        // Each dialog value is applied live, but a single history entry and save happen on
        // dismiss, and only if a value actually arrived.
        var changed = false
        dialog.setOnValueChangedListener { value ->
            rotationAngle = value
            changed = true
            applyRotation()
            showEditFeedback("旋转 ${rotationAngle}°")
        }
        dialog.setOnDismissCallback {
            if (changed) {
                pushEditorState()
                saveEditorState()
            }
        }
        dialog.show(supportFragmentManager, "RotateDialog")
    }

    /**
     * 切换素材锁定，锁定后禁止拖动、缩放和误触编辑。
     */
    private fun toggleLock() {
        // The lock is not part of EditorSnapshot, so toggling it neither pushes history nor saves.
        isLocked = !isLocked
        applyLockVisualState()
        updateActionStates()
        showEditFeedback(if (isLocked) "素材已锁定" else "素材已解锁")
    }

    private fun applyLockVisualState() {
        // Disabling the image view and hiding its border marks the locked image; the quick slider
        // is also closed.
        binding.ivMaterial.isEnabled = !isLocked
        binding.llLock.isSelected = isLocked
        binding.tvLockIcon.text = if (isLocked) "锁" else "解"
        binding.tvLockText.text = if (isLocked) "素材已锁" else "素材锁定"
        binding.ivMaterial.showBorder = !isLocked
        binding.ivMaterial.borderColor = Color.parseColor(if (isLocked) "#55FFFFFF" else "#99FFFFFF")
        if (isLocked) {
            binding.llQuickSlider.visibility = View.GONE
        }
    }

    /**
     * 切换九宫格显示
     */
    private fun toggleGrid() {
        // The grid is part of the snapshot, so each toggle is recorded and saved.
        isGridVisible = !isGridVisible
        binding.gridGuideView.visibility = if (isGridVisible) View.VISIBLE else View.GONE
        binding.llGrid.isSelected = isGridVisible
        pushEditorState()
        saveEditorState()
        showEditFeedback(
            if (isGridVisible) "九宫格已开启" else "九宫格已关闭"
        )
    }

    private fun updateMirrorIcon() {
        binding.ivMirror.setImageResource(
            if (isMirrored) R.mipmap.icon_mirror_sel else R.mipmap.icon_mirror
        )
    }

    private fun captureCurrentState(): EditorSnapshot {
        return EditorSnapshot(
            rotationAngle = rotationAngle,
            isMirrored = isMirrored,
            transparency = transparency,
            isGridVisible = isGridVisible,
            fitMode = fitMode,
            matrixValues = if (binding.ivMaterial.drawable != null) {
                binding.ivMaterial.getTransformValues()
            } else {
                null
            }
        )
    }

    @SuppressLint("SetTextI18n")
    private fun applySnapshot(snapshot: EditorSnapshot) {
        // Set before any view updates so callbacks fired during the restore are not recorded.
        isApplyingSnapshot = true
        rotationAngle = snapshot.rotationAngle
        isMirrored = snapshot.isMirrored
        // Clamps stored values, so a saved 130 becomes 100 and -5 becomes 0.
        transparency = snapshot.transparency.coerceIn(0, 100)
        isGridVisible = snapshot.isGridVisible
        fitMode = snapshot.fitMode

        applyRotation()
        applyTransparency()
        binding.seekBarTransparency.progress = transparency
        binding.tvTransparencyValue.text = "$transparency%"
        binding.gridGuideView.visibility = if (isGridVisible) View.VISIBLE else View.GONE
        binding.llGrid.isSelected = isGridVisible
        updateMirrorIcon()

        val matrixValues = snapshot.matrixValues
        // A saved transform is restored together with fit mode and mirroring; without one, only
        // fit mode and mirroring are set.
        if (matrixValues != null) {
            binding.ivMaterial.restoreTransform(matrixValues, fitMode, isMirrored)
        } else {
            binding.ivMaterial.setFitMode(fitMode)
            binding.ivMaterial.setImageMirrored(isMirrored)
        }
        isApplyingSnapshot = false
    }

    private fun resetHistory() {
        // Clears both stacks and keeps the current state as the single baseline that undo cannot
        // go past.
        undoStack.clear()
        redoStack.clear()
        undoStack.add(captureCurrentState())
        updateActionStates()
    }

    private fun pushEditorState() {
        // Does nothing during a restore or before an image is shown.
        if (isApplyingSnapshot || binding.ivMaterial.drawable == null) return
        val snapshot = captureCurrentState()
        // A snapshot equal to the top entry, such as a transform commit that changed nothing, only
        // refreshes the controls.
        if (undoStack.lastOrNull()?.isSameAs(snapshot) == true) {
            updateActionStates()
            return
        }
        undoStack.add(snapshot)
        redoStack.clear()
        updateActionStates()
    }

    private fun undoEdit() {
        // Needs at least two entries: the top one moves to redo and the one below becomes current.
        if (isLocked || undoStack.size <= 1) return
        val current = undoStack.removeAt(undoStack.lastIndex)
        redoStack.add(current)
        applySnapshot(undoStack.last())
        saveEditorState()
        updateActionStates()
        showEditFeedback("已撤销")
    }

    private fun redoEdit() {
        if (isLocked || redoStack.isEmpty()) return
        // The redone snapshot goes back on top of undoStack and becomes current again.
        val snapshot = redoStack.removeAt(redoStack.lastIndex)
        undoStack.add(snapshot)
        applySnapshot(snapshot)
        saveEditorState()
        updateActionStates()
        showEditFeedback("已恢复")
    }

    /**
     * Compares the scalar fields first, then the matrices by content: two nulls count as equal and
     * one null as different.
     */
    private fun EditorSnapshot.isSameAs(other: EditorSnapshot): Boolean {
        if (rotationAngle != other.rotationAngle ||
            isMirrored != other.isMirrored ||
            transparency != other.transparency ||
            isGridVisible != other.isGridVisible ||
            fitMode != other.fitMode
        ) {
            return false
        }
        return when {
            matrixValues == null && other.matrixValues == null -> true
            matrixValues == null || other.matrixValues == null -> false
            else -> matrixValues.contentEquals(other.matrixValues)
        }
    }

    private fun updateActionStates() {
        // Locking disables mirror, rotate, transparency, background removal and the seekbar, while
        // the lock and grid buttons stay usable.
        val enabled = !isLocked
        listOf(binding.llMirror, binding.llRotate, binding.llTransparent, binding.llSketch).forEach {
            setControlEnabled(it, enabled)
        }
        binding.seekBarTransparency.isEnabled = enabled
    }

    private fun setControlEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        view.alpha = if (enabled) 1f else 0.4f
    }
    
    private fun showEditFeedback(text: String) {
        // Removing the pending hide first lets a new message get its full 1200 ms.
        binding.tvEditFeedback.removeCallbacks(hideFeedbackRunnable)
        binding.tvEditFeedback.text = text
        binding.tvEditFeedback.visibility = View.VISIBLE
        binding.tvEditFeedback.postDelayed(hideFeedbackRunnable, 1200)
    }

    /**
     * 一次写入全部编辑状态。
     */
    private fun saveEditorState() {
        // Without a drawable nothing is saved, so a failed load never overwrites an earlier saved
        // state.
        if (binding.ivMaterial.drawable == null) return
        val snapshot = captureCurrentState()
        val prefix = preferenceKeyPrefix()
        getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit()
            .putInt("$prefix:rotation", snapshot.rotationAngle)
            .putBoolean("$prefix:mirror", snapshot.isMirrored)
            .putInt("$prefix:transparency", snapshot.transparency)
            .putBoolean("$prefix:grid", snapshot.isGridVisible)
            .putString("$prefix:fit_mode", snapshot.fitMode.name)
            .putString("$prefix:matrix", snapshot.matrixValues?.joinToString(","))
            .apply()
    }

    private fun loadSavedSnapshot(): EditorSnapshot? {
        val prefix = preferenceKeyPrefix()
        val preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE)
        // The rotation key marks whether any state was ever saved for this image.
        if (!preferences.contains("$prefix:rotation")) return null
        // A missing or unknown fit mode name falls back to FIT_CENTER.
        val fitMode = runCatching {
            ZoomableImageView.FitMode.valueOf(
                preferences.getString("$prefix:fit_mode", ZoomableImageView.FitMode.FIT_CENTER.name)
                    ?: ZoomableImageView.FitMode.FIT_CENTER.name
            )
        }.getOrDefault(ZoomableImageView.FitMode.FIT_CENTER)
        // Unparsable entries are dropped, and the matrix is kept only if exactly nine floats
        // remain; otherwise it is null.
        val matrix = preferences.getString("$prefix:matrix", null)?.split(",")
            ?.mapNotNull { it.toFloatOrNull() }
            ?.takeIf { it.size == 9 }
            ?.toFloatArray()
        return EditorSnapshot(
            rotationAngle = preferences.getInt("$prefix:rotation", 0),
            isMirrored = preferences.getBoolean("$prefix:mirror", false),
            transparency = preferences.getInt("$prefix:transparency", 75),
            isGridVisible = preferences.getBoolean("$prefix:grid", false),
            fitMode = fitMode,
            matrixValues = matrix
        )
    }

    private var pendingSavedSnapshot: EditorSnapshot? = null
    /**
     * A local image keys on its path, for example material:/sdcard/a.png; an asset keys on
     * category and name, for example material:animals/cat.png.
     */
    private fun preferenceKeyPrefix(): String = "material:" + (imagePath ?: "$categoryName/$imageName")

    override fun onResume() {
        super.onResume()
        // Catches a permission granted in system settings while away; startCamera ignores repeat
        // calls.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraPermissionGranted = true
            binding.llPermissionDenied.visibility = View.GONE
            startCamera()
        }
        // Reactivates the session only if the bound camera currently reports OPEN with no error.
        val cameraActive = camera?.cameraInfo?.cameraState?.value?.let { state ->
            state.type == CameraState.Type.OPEN && state.error == null
        } == true
        focusSession?.setActive(cameraActive)
    }

    override fun onPause() {
        super.onPause()
        // Saves whenever the activity leaves the foreground, even without Complete.
        saveEditorState()
    }

    override fun onStop() {
        // Deactivated before super.onStop so no focus timers fire while stopped.
        focusSession?.setActive(false)
        super.onStop()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Cancels the pending feedback hide, deactivates focus, invalidates the driver and unbinds
        // the preview.
        binding.tvEditFeedback.removeCallbacks(hideFeedbackRunnable)
        focusSession?.setActive(false)
        focusDriver?.invalidate()
        camera = null
        preview?.let { cameraProvider?.unbind(it) }
    }
    
    companion object {
        private const val EXTRA_CATEGORY_NAME = "category_name"
        private const val EXTRA_IMAGE_NAME = "image_name"
        private const val EXTRA_IMAGE_PATH = "image_path"
        private const val PREFS_NAME = "material_edit_state"
        private const val KEY_ROTATION = "rotation"
        private const val KEY_MIRROR = "mirror"
        private const val KEY_TRANSPARENCY = "transparency"
        private const val KEY_GRID = "grid"
        private const val KEY_FIT_MODE = "fit_mode"
        private const val KEY_MATRIX = "matrix"
        
        /**
         * Opens the editor for an asset image, with its category used for the folder lookup.
         */
        fun start(context: Context, categoryName: String, imageName: String) {
            val intent = Intent(context, MaterialEditActivity::class.java).apply {
                putExtra(EXTRA_CATEGORY_NAME, categoryName)
                putExtra(EXTRA_IMAGE_NAME, imageName)
            }
            context.startActivity(intent)
        }
        
        /**
         * Opens the editor for a file on disk, leaving category and name empty.
         */
        fun startWithLocalImage(context: Context, imagePath: String) {
            val intent = Intent(context, MaterialEditActivity::class.java).apply {
                putExtra(EXTRA_IMAGE_PATH, imagePath)
            }
            context.startActivity(intent)
        }
    }
}
