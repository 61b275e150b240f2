/*
 * Turns the camera feed of raw scanner results into a stream of BarcodeScanResult values.
 * startScan starts CameraResultFeed on the given surface and maps each result through
 * toBarcodeScanResult, logging the raw type, the text and the mapped value. The mapping decodes
 * the raw bytes as UTF-8 and picks a format from the scanner's numeric type code.
 */
package de.belnoza.barcodescanner

import android.content.Context
import android.view.SurfaceHolder

import com.lormebex.BarcodeScanner

import de.belnoza.data.dtos.BarcodeFormat

import unnamed.DiagnosticLog
import unnamed.Flowable

class RxBarcodeScanner(private val context: Context) {

    fun startScan(surfaceHolder: SurfaceHolder, continuous: Boolean): Flowable<BarcodeScanResult> {
        // continuous is passed straight to CameraResultFeed.start, and each emitted result is
        // converted and logged before being passed on.
        return CameraResultFeed.start(surfaceHolder, context, continuous).map {
            val mapped = toBarcodeScanResult(it)
            DiagnosticLog.log("RxBarcodeScanner: mapped {" + it.type + ", " + it.text + "} to " + mapped)
            mapped
        }
    }

    /**
     * Several type codes share a format: 15, 16 and 25 all give ITF, and both 20 and an 11 flagged
     * as GS1 give GS1_128.
     */
    private fun toBarcodeScanResult(scanResult: BarcodeScanner.MWResult): BarcodeScanResult {
        val bytes = scanResult.bytes
        val s = String(bytes, Charsets.UTF_8) // byte array -> string
        // Any code not listed throws IllegalStateException inside map, which ends the Flowable
        // from startScan with an error.
        val type = scanResult.type
        val format: BarcodeFormat
        // result type codes reported by the scanner
        when (type) {
            1 -> format = BarcodeFormat.DATA_MATRIX
            2 -> format = BarcodeFormat.CODE_39
            7 -> format = BarcodeFormat.EAN_13
            8 -> format = BarcodeFormat.EAN_8
            9 -> format = BarcodeFormat.UPC_A
            10 -> format = BarcodeFormat.UPC_E
            11 -> {
                DiagnosticLog.log("RxBarcodeScanner: was CODE_128, with gs1: " + scanResult.isGS1)
                format = if (scanResult.isGS1) BarcodeFormat.GS1_128 else BarcodeFormat.CODE_128
            }
            12 -> format = BarcodeFormat.PDF_417
            13 -> format = BarcodeFormat.QR_CODE
            14 -> format = BarcodeFormat.AZTEC
            15 -> format = BarcodeFormat.ITF
            16 -> format = BarcodeFormat.ITF
            17 -> format = BarcodeFormat.CODE_93
            18 -> format = BarcodeFormat.CODABAR
            20 -> format = BarcodeFormat.GS1_128
            25 -> format = BarcodeFormat.ITF
            else -> throw IllegalStateException("invalid barcode scanning result " + scanResult.type + " - " + scanResult.text)
        }
        return BarcodeScanResult(format, content = s)
    }

    companion object {
        private val LOG_TAG = "RxBarcodeScanner"
    }
}
