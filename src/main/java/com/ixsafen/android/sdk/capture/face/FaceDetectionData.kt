/*
 * Holds one face's bounding box and angle, defaulting to an empty Rect and zero.
 */
package com.ixsafen.android.sdk.capture.face

import android.graphics.Rect

data class FaceDetectionData(
    val boundingBox: Rect = Rect(),
    val faceAngle: Float = 0F
)
