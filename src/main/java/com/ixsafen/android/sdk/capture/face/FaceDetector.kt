/*
 * Runs face detection on camera frames through Firebase ML face detectors and reports results
 * reactively. The constructor registers a FirebaseApp under a per-app name, and the fast and
 * accurate detectors are built lazily against that app. Each subscription to the Publisher
 * returned by detect builds image metadata from the frame's size and rotation, then submits the
 * frame to the chosen detector. The detection task delivers its result to the subscriber, while
 * failures go to the error subject. close shuts both detectors and swaps in fresh frame subjects.
 */
package com.ixsafen.android.sdk.capture.face

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions
import com.ixsafen.android.sdk.capture.analytics.IdentityInteractor
import com.ixsafen.android.sdk.capture.ui.camera.FaceDetectionFrameData
import com.ixsafen.android.sdk.capture.ui.camera.FaceTrackingFrameData
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import o.Fe
import o.Ff
import o.Me
import o.QZ
import o.Rc
import o.aSV
import o.abm
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber

internal open class FaceDetector(context: Context, identityInteractor: IdentityInteractor) {

    /**
     * Used both to register the FirebaseApp in init and to look it up again in getFaceDetector, so
     * the two uses must stay identical.
     */
    private val firebaseAppName = "ixsafen-android-sdk-${identityInteractor.appName}"

    // detection mode 2: accurate
    private val accurateFaceDetectionOptions: FirebaseVisionFaceDetectorOptions by lazy {
        getFaceDetectorOptions(2)
    }

    /**
     * Runs after firebaseAppName is set, since Kotlin runs property initializers and init blocks
     * in declaration order. Only IllegalStateException is caught, so any other exception thrown
     * here still leaves the constructor.
     */
    init {
        try {
            // ensure that a failure while initializing the FaceDetection software does not interrupt the flow
            val optionsBuilder = Me.u269()
            if (TextUtils.isEmpty(firebaseAppName)) {
                throw IllegalArgumentException("ApiKey must be set.")
            }
            optionsBuilder.ǃ = firebaseAppName
            if (TextUtils.isEmpty(firebaseAppName)) {
                throw IllegalArgumentException("ApplicationId must be set.")
            }
            optionsBuilder.ι = firebaseAppName
            val firebaseOptions = Me(optionsBuilder.ι, optionsBuilder.ǃ, optionsBuilder.ɩ, optionsBuilder.Ι)

            FirebaseApp.ι(context, firebaseOptions, firebaseAppName)
        } catch (ise: IllegalStateException) {
            // ignored: face detection is set up on a best-effort basis
        }
    }

    // detection mode 1: fast
    private val fastFaceDetectionOptions: FirebaseVisionFaceDetectorOptions by lazy {
        getFaceDetectorOptions(1)
    }

    private val fastDetector: FirebaseVisionFaceDetector by lazy {
        getFaceDetector(fastFaceDetectionOptions)
    }

    private val accurateDetector: FirebaseVisionFaceDetector by lazy {
        getFaceDetector(accurateFaceDetectionOptions)
    }

    private val metadataBuilder: FirebaseVisionImageMetadata.Builder by lazy {
        FirebaseVisionImageMetadata.Builder().apply {
            // 17 stands for NV21 camera encoding
            ι = 17
        }
    }

    /**
     * A var because close replaces it, and references read through faceDetectionFrameData before
     * close keep pointing at the old subject.
     */
    private var frameDataSubject: PublishSubject<FaceDetectionFrameData> = PublishSubject.ǃ()

    private var faceTrackingFrameDataSubject: PublishSubject<FaceTrackingFrameData> = PublishSubject.ǃ()

    /**
     * Receives both task failures and exceptions caught by guardForDetectorException. A null
     * exception message becomes an empty string.
     */
    private val faceDetectionErrorsSubscription: PublishSubject<FaceDetectionError> by lazy {
        PublishSubject.ǃ<FaceDetectionError>()
    }

    open val faceDetectionFrameData get() = frameDataSubject

    open val faceTrackingFrameData get() = faceTrackingFrameDataSubject

    open fun observeFaceDetectionErrors(): Observable<FaceDetectionError> {
        return faceDetectionErrorsSubscription
    }

    private fun getFaceDetector(options: FirebaseVisionFaceDetectorOptions) =
        FirebaseVisionFaceDetector.ɩ(
            QZ.ɩ(FirebaseApp.ι(firebaseAppName)).ǃ,
            options
        )

    private fun getFaceDetectorOptions(mode: Int): FirebaseVisionFaceDetectorOptions {
        val options = FirebaseVisionFaceDetectorOptions.If()
        options.ı = mode
        return FirebaseVisionFaceDetectorOptions(options.Ι, options.ɩ, options.ǃ, options.ı, options.ι)
    }

    /**
     * With no faces, an empty FaceDetectionData is delivered. Otherwise the rect and value taken
     * from aSV.ǃ(result) are sent, with the rect first passed through rotate. On failure the
     * subscriber gets nothing, and only the error subject fires.
     */
    private fun addSuccessAndFailureListeners(
        task: Task<List<abm.u1c3>>,
        rotation: Int = 0,
        frameWidth: Int = 0,
        frameHeight: Int = 0,
        subscriber: Subscriber<in FaceDetectionData>
    ) {
            task.Ι(object : Ff<List<abm.u1c3>> {
                override fun onSuccess(result: List<abm.u1c3>) {
                    if (result.isNotEmpty()) {
                        val boundingBox = aSV.ǃ(result).ı
                        val rotatedRect = rotate(
                            boundingBox,
                            rotation, frameWidth, frameHeight
                        )
                        subscriber.ɩ(
                            FaceDetectionData(
                                rotatedRect,
                                aSV.ǃ(result).ǃ
                            )
                        )
                    } else {
                        subscriber.ɩ(FaceDetectionData())
                    }
                }
            })

        task.ı(object : Fe {
            override fun onFailure(e: Exception) {
                faceDetectionErrorsSubscription.e_(FaceDetectionError(e.message.orEmpty()))
            }
        })
    }

    /**
     * Any Exception thrown synchronously inside the block, such as when submitting the frame, is
     * published as a FaceDetectionError instead of escaping subscribe.
     */
    private fun guardForDetectorException(function: () -> Unit) {
        try {
            function()
        } catch (e: Exception) {
            faceDetectionErrorsSubscription.e_(FaceDetectionError(e.message.orEmpty()))
        }
    }

    // Maps the bounding box according to the frame rotation identifier (0..3)
    private fun rotate(
        rect: Rect,
        degrees: Int,
        frameWidth: Int,
        frameHeight: Int
    ): Rect {
        // The lookup matches identifier, not degrees, and ANGLE_0 and values outside 0..3 leave
        // rect unchanged. The passed rect is mutated and returned, and all arguments to set are
        // read before it writes. Example, ANGLE_90 with frameWidth 640 and rect (100, 50, 200,
        // 170): left 640-50-120=470, top 100, right 640-50=590, bottom 100+100=200.
        when (Rotation.values().firstOrNull { it.identifier == degrees }) {
            Rotation.ANGLE_90 -> rect.set(
                frameWidth - rect.top - rect.height(),
                rect.left,
                frameWidth - rect.top,
                rect.left + rect.width()
            )
            Rotation.ANGLE_180 -> rect.set(
                rect.left,
                frameHeight - rect.top - rect.height(),
                rect.right,
                frameHeight - rect.top
            )
            Rotation.ANGLE_270 -> rect.set(
                rect.top,
                rect.left,
                rect.top + rect.height(),
                rect.left + rect.width()
            )
            else -> Unit
        }
        return rect
    }

    /**
     * Reading the lazy detectors here creates them if detect never ran. The subjects are replaced
     * rather than completed, so callers must read both frame-data properties again.
     */
    open fun close() {
        fastDetector.close()
        accurateDetector.close()
        frameDataSubject = PublishSubject.ǃ()
        faceTrackingFrameDataSubject = PublishSubject.ǃ()
    }

    open fun detect(
        faceDetectionFrameData: FaceDetectionFrameData,
        detectionMode: Int = 1
    ): Publisher<FaceDetectionData> {
        // Nothing runs until subscribe is called, and each subscription submits the frame as a new
        // task.
        return object: Publisher<FaceDetectionData> {
            override fun subscribe(subscriber: Subscriber<in FaceDetectionData>) {
                // Only 1 selects the fast detector; every other value selects the accurate one.
                val mode = if (detectionMode == 1) {
                    fastDetector
                } else {
                    accurateDetector
                }

                // One shared builder whose size fields are overwritten on every subscription, so
                // the metadata is built from it right away.
                val builder = metadataBuilder
                val frameWidth = faceDetectionFrameData.frameWidth
                // These checks throw out of subscribe before guardForDetectorException runs, so a
                // non-positive size reaches the caller directly and not through
                // observeFaceDetectionErrors.
                if (frameWidth <= 0) {
                    throw IllegalArgumentException("Image buffer width should be positive.")
                }
                builder.ı = frameWidth
                val frameHeight = faceDetectionFrameData.frameHeight
                if (frameHeight <= 0) {
                    throw IllegalArgumentException("Image buffer height should be positive.")
                }
                builder.ǃ = frameHeight
                val rotatedBuilder = builder.ǃ(faceDetectionFrameData.rotation)
                val metadata = FirebaseVisionImageMetadata(
                    rotatedBuilder.ı,
                    rotatedBuilder.ǃ,
                    rotatedBuilder.Ι,
                    rotatedBuilder.ι,
                    0.toByte()
                )

                guardForDetectorException {
                    val task = mode.ı(
                        Rc.ı(
                            faceDetectionFrameData.data,
                            metadata
                        )
                    )
                    // The frame's own rotation and size are passed on, so rotate maps the box in
                    // the frame the detector saw.
                    addSuccessAndFailureListeners(
                        task,
                        faceDetectionFrameData.rotation,
                        faceDetectionFrameData.frameWidth,
                        faceDetectionFrameData.frameHeight,
                        subscriber
                    )
                }
            }
        }
    }

    /**
     * The identifier is the value carried in FaceDetectionFrameData.rotation and compared by
     * rotate; it runs 0 to 3 rather than holding degrees.
     */
    private enum class Rotation(val identifier: Int) {
        ANGLE_0(0),
        ANGLE_90(1),
        ANGLE_180(2),
        ANGLE_270(3)
    }
}
