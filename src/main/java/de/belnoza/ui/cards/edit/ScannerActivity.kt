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
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import de.belnoza.belnoza.R

/**
 * The barcode scanner EditCardActivity starts for a provider ("PROVIDER_IDENTITY"). The first code
 * read from the camera preview is returned with RESULT_OK as "SCAN_RESULT_CONTENT" and
 * "SCAN_RESULT_FORMAT" (an app.model.BarcodeFormat name). Otherwise RESULT_CANCELED with
 * "cancel_mode": 84 back, 132 camera permission missing, 441 manual input, 732 camera failure. Both
 * carry "SCAN_DURATION_MILLIS", the time the scanner was shown.
 */
class ScannerActivity : AppCompatActivity(), SurfaceHolder.Callback, Camera.PreviewCallback {

    private val scanner = BarcodeScanning.getClient()
    private var camera: Camera? = null
    private var surfaceHolder: SurfaceHolder? = null
    private var startedAt = 0L
    private var processing = false
    private var done = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scanner)
        startedAt = SystemClock.elapsedRealtime()
        findViewById<SurfaceView>(R.id.scanner_preview)!!.holder.addCallback(this)
        findViewById<View>(R.id.scanner_manual_input)!!.setOnClickListener { finishCancelled(CANCEL_MANUAL_INPUT) }
        onBackPressedDispatcher.addCallback(this) { finishCancelled(CANCEL_BACK) }
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), CAMERA_PERMISSION_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != CAMERA_PERMISSION_REQUEST) return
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
        releaseCamera()
        super.onPause()
    }

    override fun onDestroy() {
        scanner.close()
        super.onDestroy()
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
     * Frames are handed to the barcode reader one at a time; frames arriving meanwhile are skipped.
     */
    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        if (processing || done) return
        processing = true
        val size = camera.parameters.previewSize
        scanner.process(InputImage.fromByteArray(data, size.width, size.height, 90, InputImage.IMAGE_FORMAT_NV21))
            .addOnSuccessListener { barcodes ->
                barcodes.firstOrNull { !it.rawValue.isNullOrEmpty() }?.let { onScanned(it) }
            }
            .addOnFailureListener { Logger2.error(it, "ScannerActivity: reading the frame failed") }
            .addOnCompleteListener { processing = false }
    }

    private fun onScanned(barcode: Barcode) {
        if (done) return
        done = true
        setResult(
            RESULT_OK,
            Intent()
                .putExtra("SCAN_RESULT_CONTENT", barcode.rawValue)
                .putExtra("SCAN_RESULT_FORMAT", formatName(barcode.format))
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
        val holder = surfaceHolder ?: return
        if (camera != null || done || !hasCameraPermission()) return
        try {
            camera = Camera.open().apply {
                setDisplayOrientation(90)
                val params = parameters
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
            releaseCamera()
            finishCancelled(CANCEL_CRASH)
        }
    }

    private fun releaseCamera() {
        camera?.let {
            it.setPreviewCallback(null)
            it.stopPreview()
            it.release()
        }
        camera = null
    }

    private fun formatName(format: Int): String = when (format) {
        Barcode.FORMAT_AZTEC -> "AZTEC"
        Barcode.FORMAT_CODE_128 -> "CODE_128"
        Barcode.FORMAT_CODE_39 -> "CODE_39"
        Barcode.FORMAT_CODE_93 -> "CODE_93"
        Barcode.FORMAT_DATA_MATRIX -> "DATA_MATRIX"
        Barcode.FORMAT_PDF417 -> "PDF_417"
        Barcode.FORMAT_EAN_13 -> "EAN_13"
        Barcode.FORMAT_EAN_8 -> "EAN_8"
        Barcode.FORMAT_ITF -> "ITF"
        Barcode.FORMAT_QR_CODE -> "QR_CODE"
        Barcode.FORMAT_UPC_A -> "UPC_A"
        Barcode.FORMAT_UPC_E -> "UPC_E"
        Barcode.FORMAT_CODABAR -> "CODABAR"
        else -> "UNKNOWN"
    }

    companion object {
        private const val CAMERA_PERMISSION_REQUEST = 4711
        const val CANCEL_BACK = 84
        const val CANCEL_PERMISSION_MISSING = 132
        const val CANCEL_MANUAL_INPUT = 441
        const val CANCEL_CRASH = 732
    }
}
