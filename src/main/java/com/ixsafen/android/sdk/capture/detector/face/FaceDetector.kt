/*
 * Runs face detection on camera preview frames and reports the first face's bounding box, mapped
 * back to the frame's orientation, with its smiling probability. A caller subscribes to the
 * Publisher from detect. On subscription, the fast or accurate detector (created on first use)
 * processes the frame, and task listeners push one FaceDetectionData to that subscriber.
 * Processing failures go to a separate error subject, read through observeFaceDetectionErrors,
 * rather than to the subscriber. close releases both detectors and replaces the two frame
 * subjects; the detectors are rebuilt on the next access.
 */
package com.ixsafen.android.sdk.capture.detector.face

import android.graphics.Rect
import androidx.annotation.VisibleForTesting
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetector as MlKitFaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.face.internal.FaceDetectorImpl
import com.ixsafen.android.sdk.capture.ui.camera.FaceDetectionFrame
import components.ComponentRegistry
import facedetection.FaceDetectorDependencies
import faces.DetectedFace
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber

internal open class FaceDetector {

    /**
     * Null until first read through the matching getter, and again after close, which is what lets
     * a closed instance build fresh detectors.
     */
    private var fastDetectorField: MlKitFaceDetector? = null // Mutating internal
    private var accurateDetectorField: MlKitFaceDetector? = null  // Mutating internal

    // Visible for test
    @VisibleForTesting
    internal val fastDetector: MlKitFaceDetector?
        get() = fastDetectorField ?: getFaceDetector(fastFaceDetectionOptions).also { fastDetectorField = it }

    /**
     * The accurate detector is built from option value 2 and the fast one from 1.
     */
    private val accurateFaceDetectionOptions = getFaceDetectorOptions(2)
    private val fastFaceDetectionOptions = getFaceDetectorOptions(1)

    // Visible for test
    @VisibleForTesting
    internal val accurateDetector: MlKitFaceDetector?
        get() = accurateDetectorField ?: getFaceDetector(accurateFaceDetectionOptions).also { accurateDetectorField = it }

    /**
     * Created lazily and never replaced by close, so error observers keep their subscription
     * across close calls.
     */
    private val faceDetectionErrorsSubscription by lazy { PublishSubject.create<FaceDetectionError>() }

    open var faceDetectionSubject = PublishSubject.create<FaceDetectionFrame>() // Mutating internal
    open var faceTrackingSubject = PublishSubject.create<FaceDetectionFrame>() // Mutating internal

    open fun close() {
        fastDetectorField?.close()
        accurateDetectorField?.close()
        fastDetectorField = null
        accurateDetectorField = null
        // Anyone holding a reference to the old subjects keeps it, but gets nothing from the new
        // ones.
        faceDetectionSubject = PublishSubject.create()
        faceTrackingSubject = PublishSubject.create()
    }

    // A detection mode of 1 uses the fast detector, any other value the accurate one
    open fun detect(faceDetectionFrame: FaceDetectionFrame, detectionMode: Int = 1): Publisher<FaceDetectionData> {
        // The body runs once per subscription, so each subscribe starts a new process call on the
        // same frame.
        return Publisher { subscriber ->
            val faceDetector = (if (detectionMode == 1) fastDetector else accurateDetector)!!
            // The frame's rotation is an identifier from 0 to 3, turned into degrees here; for
            // example, 1 times 90 gives 90. The raw identifier is still what rotate receives
            // below.
            val inputFrame = InputImage.a(
                faceDetectionFrame.yuv,
                faceDetectionFrame.previewWidth,
                faceDetectionFrame.previewHeight,
                faceDetectionFrame.rotation * ROTATION_MULTIPLIER
            )

            // Only exceptions thrown while starting the task or attaching listeners are caught
            // here; building the image happens outside this guard.
            guardForDetectorException {
                val task = faceDetector.process(inputFrame)
                addSuccessAndFailureListeners(
                    task = task,
                    rotation = faceDetectionFrame.rotation,
                    frameWidth = faceDetectionFrame.previewWidth,
                    frameHeight = faceDetectionFrame.previewHeight,
                    subscriber = subscriber
                )
            }
        }
    }

    // Visible for test
    @VisibleForTesting
    internal fun guardForDetectorException(function: () -> Unit) {
        try {
            function()
        } catch (exception: Exception) {
            // A null exception message becomes an empty string.
            faceDetectionErrorsSubscription.onNext(FaceDetectionError(exception.message ?: ""))
        }
    }

    // Visible for test
    @VisibleForTesting
    internal fun addSuccessAndFailureListeners(
        task: Task<List<DetectedFace>>,
        rotation: Int = 0,
        frameWidth: Int = 0,
        frameHeight: Int = 0,
        subscriber: Subscriber<in FaceDetectionData>
    ) {
        task.addOnSuccessListener { faces ->
            if (faces.isNotEmpty()) {
                // Only the first face in the list is reported, and any others are dropped.
                val box = faces.first().boundingBox

                subscriber.onNext(
                    FaceDetectionData(
                        faceBounds = rotate(
                            faceBox = box,
                            rotationIdentifier = rotation,
                            frameWidth = frameWidth,
                            frameHeight = frameHeight
                        ),
                        smilingProbability = faces.first().smilingProbability
                    )
                )
            } else {
                // An empty result still emits an item, built from FaceDetectionData's defaults, so
                // one is emitted whether or not a face was found.
                subscriber.onNext(FaceDetectionData())
            }
        }

        task.addOnFailureListener {
            faceDetectionErrorsSubscription.onNext(FaceDetectionError(it.message ?: ""))

        }
    }

    /**
     * The subject is exposed directly as an Observable.
     */
    open fun observeFaceDetectionErrors(): Observable<FaceDetectionError> = faceDetectionErrorsSubscription

    private fun getFaceDetector(faceDetectorOptions: FaceDetectorOptions?): MlKitFaceDetector {
        if (faceDetectorOptions == null) {
            throw NullPointerException("You must provide a valid FaceDetectorOptions.")
        }
        val dependencies = ComponentRegistry.getInstance().get(FaceDetectorDependencies::class.java)
        return FaceDetectorImpl(dependencies.detectorEngine, dependencies.taskExecutor, faceDetectorOptions)
    }

    /**
     * Changes faceBox in place and returns that same Rect. ANGLE_0 and any unknown identifier
     * leave it unchanged.
     */
    private fun rotate(faceBox: Rect, rotationIdentifier: Int, frameWidth: Int, frameHeight: Int): Rect {
        val rotation = Rotation.values().firstOrNull {
            it.identifier == rotationIdentifier
        }

        // For each case, all four arguments are read before set changes the box. With ANGLE_270, a
        // box of left 10, top 20, width 100 and height 50 becomes (20, 10, 70, 110).
        when (rotation) {
            Rotation.ANGLE_270 -> faceBox.set(
                faceBox.top,
                faceBox.left,
                faceBox.top + faceBox.height(),
                faceBox.left + faceBox.width(),
            )

            // Mirrors the box vertically. With frameHeight 640 and the box above, the new top is
            // 640 minus 20 minus 50, which is 570, and the new bottom is 620.
            Rotation.ANGLE_180 -> faceBox.set(
                faceBox.left,
                frameHeight - faceBox.top - faceBox.height(),
                faceBox.right,
                frameHeight - faceBox.top,
            )

            // With frameWidth 480 and the box above, the result is left 410, top 10, right 460 and
            // bottom 110.
            Rotation.ANGLE_90 -> faceBox.set(
                frameWidth - faceBox.top - faceBox.height(),
                faceBox.left,
                frameWidth - faceBox.top,
                faceBox.left + faceBox.width(),
            )
        }

        return faceBox
    }

    private fun getFaceDetectorOptions(performanceModeOption: Int): FaceDetectorOptions {
        return FaceDetectorOptions(performanceModeOption)
    }

    // Visible for test
    @VisibleForTesting
    internal enum class Rotation(val identifier: Int) {
        /**
         * Each identifier matches the rotation value in FaceDetectionFrame, and rotate looks the
         * case up by it.
         */
        ANGLE_0(0),
        ANGLE_90(1),
        ANGLE_180(2),
        ANGLE_270(3)
    }

    companion object {
        // Visible for test
        @VisibleForTesting
        internal const val ROTATION_MULTIPLIER = 90
    }
}
