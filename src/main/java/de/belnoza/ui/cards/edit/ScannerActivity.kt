/*
 * Runs a camera preview on a SurfaceView and decodes barcodes from its frames with ZXing until one
 * is found or the user leaves. The camera is opened from resume, from surface creation and from a
 * granted permission. Only a call that finds a surface, the permission and no open camera
 * succeeds, and pausing or losing the surface releases it again. The done flag ends the whole
 * cycle: once a result or a cancel is set, no camera opens and no frame is read.
 */
package de.belnoza.ui.cards.edit

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.os.SystemClock
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.logging.Logger2
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import de.belnoza.belnoza.R

/**
 * The barcode scanner EditCardActivity starts for a provider ("PROVIDER_IDENTITY"). The first code
 * read from the camera preview is returned with RESULT_OK as "SCAN_RESULT_CONTENT" and
 * "SCAN_RESULT_FORMAT" (the ZXing format's name, as app.model.BarcodeFormat names them). Otherwise RESULT_CANCELED with
 * "cancel_mode": 84 back, 132 camera permission missing, 441 manual input, 732 camera failure. Both
 * carry "SCAN_DURATION_MILLIS", the time the scanner was shown.
 */
class ScannerActivity : AppCompatActivity(), SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * TRY_HARDER makes each decode slower but more thorough, and here a frame may be decoded
     * twice.
     */
    private val reader = MultiFormatReader().apply { setHints(mapOf(DecodeHintType.TRY_HARDER to true)) }
    private var camera: Camera? = null
    private var surfaceHolder: SurfaceHolder? = null
    private var startedAt = 0L
    private var processing = false
    /**
     * Set by the first result or cancel; afterwards openCamera, onPreviewFrame and a second
     * onScanned do nothing.
     */
    private var done = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scanner)
        // Durations use elapsedRealtime, a monotonic clock, so changes to the wall clock cannot
        // distort them.
        startedAt = SystemClock.elapsedRealtime()
        findViewById<SurfaceView>(R.id.scanner_preview)!!.holder.addCallback(this)
        findViewById<View>(R.id.scanner_manual_input)!!.setOnClickListener { finishCancelled(CANCEL_MANUAL_INPUT) }
        onBackPressedDispatcher.addCallback(this) { finishCancelled(CANCEL_BACK) }
        if (!hasCameraPermission()) {
            // Until permission is granted, openCamera returns early; the grant in
            // onRequestPermissionsResult then opens the camera.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != CAMERA_PERMISSION_REQUEST) return
        // An empty result array, as for an interrupted request, counts as denial and ends the
        // scanner.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            openCamera()
        } else {
            finishCancelled(CANCEL_PERMISSION_MISSING)
        }
    }

    override fun onResume() {
        super.onResume()
        openCamera()
    }

    override fun onPause() {
        // The camera is freed before the activity pauses, and onResume opens it again.
        releaseCamera()
        super.onPause()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceHolder = holder
        openCamera()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceHolder = null
        releaseCamera()
    }

    /**
     * Frames are handed to the barcode reader one at a time; frames arriving meanwhile are skipped. The preview is
     * shown turned by 90 degrees, so a frame is read as it comes and, when no code is found, turned the same way.
     */
    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        if (processing || done) return
        processing = true
        try {
            val size = camera.parameters.previewSize
            // The second attempt passes height and width swapped, since the rotated buffer is
            // height pixels wide and width pixels tall.
            val result = decode(data, size.width, size.height) ?: decode(rotate(data, size.width, size.height), size.height, size.width)
            result?.let { onScanned(it) }
        } catch (e: RuntimeException) {
            Logger2.error(e, "ScannerActivity: reading the frame failed")
        } finally {
            processing = false
        }
    }

    /** The code in the luminance (Y) plane of an NV21 frame, or null when the frame shows none. */
    private fun decode(data: ByteArray, width: Int, height: Int): Result? = try {
        reader.decodeWithState(BinaryBitmap(HybridBinarizer(PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))))
    } catch (e: NotFoundException) {
        null
    } finally {
        // The reader is reset after every attempt, found or not, so no state carries into the next
        // decode.
        reader.reset()
    }

    /** The Y plane of a frame turned clockwise by 90 degrees. */
    private fun rotate(data: ByteArray, width: Int, height: Int): ByteArray {
        val rotated = ByteArray(width * height)
        // Source pixel (x, y) lands in row x, column height-1-y of an image height pixels wide;
        // e.g. width 4, height 2: (0,0) goes to index 0*2+2-1-0 = 1, the top right corner. Only
        // the first width*height bytes, the Y plane, are read.
        for (y in 0 until height) for (x in 0 until width) rotated[x * height + height - 1 - y] = data[y * width + x]
        return rotated
    }

    private fun onScanned(result: Result) {
        if (done) return
        done = true
        setResult(
            RESULT_OK,
            Intent()
                .putExtra("SCAN_RESULT_CONTENT", result.text)
                .putExtra("SCAN_RESULT_FORMAT", result.barcodeFormat.name)
                .putExtra("SCAN_DURATION_MILLIS", SystemClock.elapsedRealtime() - startedAt)
        )
        finish()
    }

    private fun finishCancelled(cancelMode: Int) {
        done = true
        setResult(
            RESULT_CANCELED,
            Intent()
                .putExtra("cancel_mode", cancelMode)
                .putExtra("SCAN_DURATION_MILLIS", SystemClock.elapsedRealtime() - startedAt)
        )
        finish()
    }

    private fun hasCameraPermission() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    private fun openCamera() {
        // A caller may run before the other conditions hold, e.g. onResume before the surface
        // exists; a later call then opens the camera.
        val holder = surfaceHolder ?: return
        if (camera != null || done || !hasCameraPermission()) return
        try {
            Camera.open().also { camera = it }.apply {
                setDisplayOrientation(90)
                val params = parameters
                // The parameters object is a copy, so the focus mode takes effect only when
                // assigned back; devices without continuous focus keep their default.
                if (Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE in params.supportedFocusModes) {
                    params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                    parameters = params
                }
                setPreviewDisplay(holder)
                setPreviewCallback(this@ScannerActivity)
                startPreview()
            }
        } catch (e: Exception) {
            Logger2.error(e, "ScannerActivity: camera could not be opened")
            // A partly set up camera is released before the cancel so the device is not left
            // locked.
            releaseCamera()
            finishCancelled(CANCEL_CRASH)
        }
    }

    private fun releaseCamera() {
        camera?.let {
            // The callback is removed before stopping so no frame reaches a released camera.
            it.setPreviewCallback(null)
            it.stopPreview()
            it.release()
        }
        camera = null
    }

    companion object {
        private const val CAMERA_PERMISSION_REQUEST = 4711
        const val CANCEL_BACK = 84
        const val CANCEL_PERMISSION_MISSING = 132
        const val CANCEL_MANUAL_INPUT = 441
        const val CANCEL_CRASH = 732
    }
}
