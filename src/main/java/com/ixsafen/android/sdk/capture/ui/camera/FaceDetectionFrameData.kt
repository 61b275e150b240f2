/*
 * Holds a raw frame's bytes with its width, height and rotation, which defaults to zero.
 */
package com.ixsafen.android.sdk.capture.ui.camera

data class FaceDetectionFrameData(
    val data: ByteArray,
    val frameWidth: Int,
    val frameHeight: Int,
    val rotation: Int = 0
)
