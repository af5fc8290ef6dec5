/*
 * Drives paper focus through CameraX's Camera2 interop: attach reads the lens capabilities, focus
 * runs a tap-to-focus metering action and then watches capture results for a locked AF state, and
 * it may then pin the lens at the measured distance with AF_OFF, while auto clears those
 * overrides. Driver state is touched on the main looper, because future listeners run through
 * executor and captureCallback reposts each frame there. A generation counter, bumped by
 * invalidate and by attach, turns pending listeners and frame deliveries from earlier calls into
 * no-ops. Frame-based confirmation only advances while captureCallback is registered with the
 * capture session.
 */
package com.lanrania.module_custom.camera

import android.content.pm.ApplicationInfo
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.camera2.interop.Camera2CameraInfo
import androidx.camera.camera2.interop.CaptureRequestOptions
import androidx.camera.core.Camera
import androidx.camera.core.FocusMeteringAction
import androidx.camera.view.PreviewView
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

/**
 * Owns the CameraX Camera2 focus interop.
 */
class CameraXPaperFocusDriver(
    private val preview: PreviewView
) : PaperFocusDriver {

    private val debuggable = preview.context.applicationInfo.flags and
        ApplicationInfo.FLAG_DEBUGGABLE != 0
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Runs future listeners on the main looper, so listener code and frame handling never run
     * concurrently.
     */
    private val executor = Executor { handler.post(it) }
    private var control: Camera2CameraControl? = null

    /**
     * Volatile because captureCallback reads it on the camera callback thread; each call captures
     * it as a token, and a later mismatch drops the work without calling done.
     */
    @Volatile private var generation = 0
    /**
     * At most one frame consumer at a time; focus or holdDistance installs it, and it is cleared
     * once its condition is met or by invalidate.
     */
    private var frameListener: ((TotalCaptureResult) -> Unit)? = null
    /**
     * Number of the newest delivered frame; it is -1 before any frame, so the first frame always
     * counts as newer.
     */
    private var lastFrame = -1L

    private var camera: Camera? = null
    private var minFocusDistance = 0f
    var fixedFocus = false
        private set

    var supportsAf = false
        private set

    private var manualDistance = false

    fun attach(value: Camera) {
        // Invalidating first makes listeners and frames still pending for a previous camera be
        // ignored.
        invalidate()
        camera = value
        control = Camera2CameraControl.from(value.cameraControl)

        val info = Camera2CameraInfo.from(value.cameraInfo)
        val minimumDistance = info
            .getCameraCharacteristic(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE)
        // A missing value becomes 0, which disables manualDistance but, unlike an explicit 0, does
        // not mark the lens fixed-focus.
        minFocusDistance = minimumDistance ?: 0f
        // A reported minimum distance of exactly zero means a fixed-focus lens.
        fixedFocus = minimumDistance == 0f
        val afModes = info
            .getCameraCharacteristic(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)
            ?: intArrayOf()
        val capabilities = info
            .getCameraCharacteristic(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)
            ?: intArrayOf()
        supportsAf = !fixedFocus && afModes
            .contains(CaptureRequest.CONTROL_AF_MODE_AUTO)
        // Pinning a distance needs a positive range to validate against, AF_OFF support and the
        // MANUAL_SENSOR capability; without all three, focus ends with a distance-less lock.
        manualDistance = minFocusDistance > 0f &&
            afModes.contains(CaptureRequest.CONTROL_AF_MODE_OFF) &&
            capabilities.contains(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_SENSOR)
        debug(
            "Capabilities: fixed=$fixedFocus af=$supportsAf " +
                "manualDistance=$manualDistance"
        )
    }

    override fun focus(
        x: Float,
        y: Float,
        done: (Result<PaperFocusDriver.Lock>) -> Unit
    ) {
        // These checks throw IllegalStateException synchronously instead of calling done;
        // PaperFocusSession.operate catches that and reports it as a failure.
        val current = checkNotNull(camera) { "Camera unavailable" }
        check(supportsAf) { "Autofocus unsupported" }
        check(preview.width > 0 && preview.height > 0) { "Preview not laid out" }

        // Normalized coordinates are clamped, so x = 1.4 on a 1000-pixel-wide preview meters at
        // pixel 1000.
        val point = preview.meteringPointFactory.createPoint(
            x.coerceIn(0f, 1f) * preview.width,
            y.coerceIn(0f, 1f) * preview.height,
            REGION_SIZE
        )
        // Auto-cancel is disabled so the AF lock persists until auto cancels it.
        val action = FocusMeteringAction.Builder(
            point,
            FocusMeteringAction.FLAG_AF
        ).disableAutoCancel().build()
        check(current.cameraInfo.isFocusMeteringSupported(action)) {
            "AF region unsupported"
        }

        val token = generation
        // Clearing interop options first removes any AF_OFF and manual distance left by
        // holdDistance, so the metering action runs with normal AF.
        control!!.clearCaptureRequestOptions().await(token, done) {
            current.cameraControl.startFocusAndMetering(action).await(token, done) { result ->
                debug("AF completed: successful=${result.isFocusSuccessful}")
                if (!result.isFocusSuccessful) {
                    done(Result.failure(IllegalStateException("Paper focus failed")))
                    return@await
                }

                var inspected = false
                // Only frames numbered after those already delivered when AF reported completion
                // count as confirmation.
                val afterFrame = lastFrame
                // Waits for a newer frame reporting AUTO mode in FOCUSED_LOCKED; there is no
                // timeout here, so the listener stays until such a frame arrives or invalidate
                // clears it.
                frameListener = { frame ->
                    if (!inspected) {
                        inspected = true
                        debug(
                            "AF readback: mode=${frame[CaptureResult.CONTROL_AF_MODE]} " +
                                "state=${frame[CaptureResult.CONTROL_AF_STATE]}"
                        )
                    }
                    if (frame.frameNumber > afterFrame &&
                        frame[CaptureResult.CONTROL_AF_MODE] == CaptureResult.CONTROL_AF_MODE_AUTO &&
                        frame[CaptureResult.CONTROL_AF_STATE] == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED
                    ) {
                        frameListener = null
                        // LENS_FOCUS_DISTANCE is in diopters, with 0 at infinity and
                        // minFocusDistance the nearest; a reading in that range is pinned, and
                        // anything else yields Lock(null).
                        val measuredDistance = frame[CaptureResult.LENS_FOCUS_DISTANCE]
                        if (manualDistance &&
                            measuredDistance != null &&
                            measuredDistance.isFinite() &&
                            measuredDistance in 0f..minFocusDistance
                        ) {
                            holdDistance(measuredDistance, token, done)
                        } else {
                            debug("Confirmed AF hold")
                            done(Result.success(PaperFocusDriver.Lock(null)))
                        }
                    }
                }
            }
        }
    }

    /**
     * Reapplies a previously measured distance under the current generation; the check throws when
     * the lens lacks manual distance control or the value is out of range.
     */
    override fun restore(
        distance: Float,
        done: (Result<PaperFocusDriver.Lock>) -> Unit
    ) {
        check(manualDistance && distance.isFinite() && distance in 0f..minFocusDistance)
        holdDistance(distance, generation, done)
    }

    /**
     * Switches AF off at a fixed lens distance and reports success only after
     * FocusDistanceConfirmation sees the lens settle there on three consecutive newer frames.
     */
    private fun holdDistance(
        distance: Float,
        token: Int,
        done: (Result<PaperFocusDriver.Lock>) -> Unit
    ) {
        debug("Applying AF_OFF distance=$distance")
        CaptureRequestOptions.Builder()
            .setCaptureRequestOption(
                CaptureRequest.CONTROL_AF_MODE,
                CaptureRequest.CONTROL_AF_MODE_OFF
            )
            .setCaptureRequestOption(CaptureRequest.LENS_FOCUS_DISTANCE, distance)
            .build().let(control!!::setCaptureRequestOptions)
            .await(token, done) {
                // Counting starts after the newest frame at the moment the options were applied,
                // so frames captured under the older request are skipped.
                val confirmation = FocusDistanceConfirmation(distance, lastFrame)
                frameListener = { frame ->
                    if (confirmation.observe(
                            frame = frame.frameNumber,
                            afOff = frame[CaptureResult.CONTROL_AF_MODE] ==
                                CaptureResult.CONTROL_AF_MODE_OFF,
                            stationary = frame[CaptureResult.LENS_STATE] ==
                                CaptureResult.LENS_STATE_STATIONARY,
                            actual = frame[CaptureResult.LENS_FOCUS_DISTANCE]
                        )
                    ) {
                        frameListener = null
                        debug("Confirmed AF_OFF with 3 stable distance frames: $distance")
                        done(Result.success(PaperFocusDriver.Lock(distance)))
                    }
                }
            }
    }

    /**
     * Drops interop overrides and then cancels the metering action, calling done with success only
     * after both futures finish under the same token.
     */
    override fun auto(done: (Result<Unit>) -> Unit) {
        val token = generation
        control!!.clearCaptureRequestOptions().await(token, done) {
            // A failure here, including a missing camera, is caught by await and reported through
            // done.
            val current = checkNotNull(camera)
            current.cameraControl.cancelFocusAndMetering()
                .await(token, done) { done(Result.success(Unit)) }
        }
    }

    /**
     * Every outstanding token becomes stale, and callers whose work is dropped never receive done,
     * so they need their own timeout.
     */
    override fun invalidate() {
        generation++
        frameListener = null
    }

    /**
     * Runs on the session's callback thread; generation is snapshotted there and rechecked on the
     * main looper, so frames posted before invalidate are discarded.
     */
    val captureCallback = object : CameraCaptureSession.CaptureCallback() {
        override fun onCaptureCompleted(
            session: CameraCaptureSession,
            request: CaptureRequest,
            result: TotalCaptureResult
        ) {
            val token = generation
            handler.post {
                if (token == generation) {
                    lastFrame = result.frameNumber
                    frameListener?.invoke(result)
                }
            }
        }
    }

    /**
     * Runs then on the main looper with the future's value if the token still matches; an
     * exception from get (failed or cancelled future) or from then itself becomes done(failure).
     */
    private fun <T, R> ListenableFuture<T>.await(
        token: Int,
        done: (Result<R>) -> Unit,
        then: (T) -> Unit
    ) {
        addListener(
            {
                if (token == generation) {
                    try {
                        then(get())
                    } catch (error: Exception) {
                        done(Result.failure(error))
                    }
                }
            },
            executor
        )
    }

    private fun debug(message: String) {
        if (debuggable) Log.d("PaperFocus", message)
    }

    private companion object {
        /**
         * Size of the metering region as a fraction of the preview, passed to createPoint.
         */
        const val REGION_SIZE = 0.12f
    }
}
