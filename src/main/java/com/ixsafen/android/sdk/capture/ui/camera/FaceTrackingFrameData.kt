/*
 * Pairs a Bitmap frame with its width and height; it has no rotation field.
 */
package com.ixsafen.android.sdk.capture.ui.camera

import android.graphics.Bitmap

data class FaceTrackingFrameData(
    val bitmap: Bitmap,
    val frameWidth: Int,
    val frameHeight: Int,
)
