/*
 * Pairs a face bounding box with an angle, defaulting to an empty Rect and 0f.
 */
package com.ixsafen.android.sdk.capture.detector.face

import android.graphics.Rect

internal data class FaceDetectionData(
    val boundingBox: Rect = Rect(),
    val faceAngle: Float = 0f
)
