/*
 * Reads barcodes from frames and delivers one BarcodeValidationResult per call through an RxJava
 * Single. detect turns the frame into an InputImage and hands it to a scanner that is built
 * lazily. One scanner callback merges the decoded values through toBarcodeResult. The other
 * callback, and any exception thrown while converting or scanning, emits
 * OMITTED_FRAME_ANALYSE_RESULT instead. Each outcome shown is emitted as a success value, and
 * nothing is emitted once the subscriber has disposed.
 */
package com.ixsafen.android.sdk.capture.detector.barcode

import af.h_2
import cf.a_2
import cf.b_2
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.internal.BarcodeScannerImpl
import com.google.mlkit.vision.common.InputImage
import com.ixsafen.android.sdk.capture.detector.helper.toInputImageFromJpeg
import com.ixsafen.android.sdk.capture.detector.helper.toInputImageFromYuv
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import com.ixsafen.android.sdk.capture.utils.asSingle
import com.ixsafen.android.sdk.capture.validation.device.BarcodeValidationResult
import df.c
import io.reactivex.Single
import io.reactivex.SingleEmitter
import jb.z6_2
import x90.j_2

internal open class BarcodeDetector {

    /**
     * Built on first access inside detect, so the scanner exists only after a frame reaches
     * process.
     */
    private val barcodeDetector: BarcodeScanner by lazy {
        // 2048 is the PDF417 barcode format
        val options = b_2(2048)

        val component =
            h_2.c().a(c::class.java)
        val barcodeScannerBuilder = component.a.b(options)
        val mlKitContext = component.b.a.get();
        val executor = z6_2.b()
        BarcodeScannerImpl(options, barcodeScannerBuilder, mlKitContext, executor)
    }

    private var isRealtimeProcessingOngoing = false

    /**
     * Emits only while the subscriber is still attached, so scanner callbacks that arrive after
     * disposal are dropped.
     */
    private fun SingleEmitter<BarcodeValidationResult>.onSuccessIfNotDisposed(value: BarcodeValidationResult) {
        if (!isDisposed) {
            onSuccess(value)
        }
    }

    /**
     * Joins all non-null values in list order, so reads "AB" and "12" give "AB12". symbology ends
     * up as the last non-null one seen. A blank join, including one from an empty list, returns
     * the omitted result.
     */
    private fun List<a_2>.toBarcodeResult(): BarcodeValidationResult {
        val stringBuilder = StringBuilder()
        var symbology: String? = null
        if (!this.isEmpty()) {
            this.forEach { barcodeVision ->
                barcodeVision.a.e()?.a?.let {
                    symbology = it
                }
                val barcodeValue = barcodeVision.a.Y()
                if (barcodeValue != null) {
                    stringBuilder.append(barcodeValue)
                }
            }
        }
        return if (!stringBuilder.isBlank()) {
            BarcodeValidationResult(result = stringBuilder.toString(), symbology = symbology, readyForValidation = true)
        }else{
            OMITTED_FRAME_ANALYSE_RESULT
        }

    }

    @Synchronized
    fun detect(documentFrame: DocumentDetectionFrame, isRealtimeAnalysis: Boolean = true): Single<BarcodeValidationResult> {
        if (isRealtimeProcessingOngoing && isRealtimeAnalysis) {
            return OMITTED_FRAME_ANALYSE_RESULT.asSingle()
        }

        return la0.a_2(j_2<BarcodeValidationResult> { emitter ->
            try {
                // Realtime frames are converted from YUV data and all other frames from JPEG data.
                val textImage: InputImage = if (isRealtimeAnalysis) {
                    documentFrame.toInputImageFromYuv()
                } else {
                    documentFrame.toInputImageFromJpeg()
                }

                val task = barcodeDetector.process(textImage)
                task.g(fc.j_2.a) {
                    val barcodeResult = it.toBarcodeResult()
                    emitter.onSuccessIfNotDisposed(barcodeResult)
                }
                task.e(fc.j_2.a) {
                    emitter.onSuccessIfNotDisposed(OMITTED_FRAME_ANALYSE_RESULT)
                }
            } catch (e: Exception) {
                emitter.onSuccessIfNotDisposed(OMITTED_FRAME_ANALYSE_RESULT)
            }
        })
    }

    companion object {
        /**
         * Passes readyForValidation = true and no result value, so a frame with no barcode read
         * still lets validation go ahead.
         */
        internal val OMITTED_FRAME_ANALYSE_RESULT = BarcodeValidationResult(
            readyForValidation = true
        )
    }
}
