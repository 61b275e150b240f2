/*
 * Carries one raw frame's bytes, size and rotation, plus two rectangles; innerRect defaults to
 * outerRect when only one is given.
 */
package com.ixsafen.android.sdk.capture.ui.camera

data class CameraFrameData constructor(
    val data: ByteArray,
    val frameWidth: Int,
    val frameHeight: Int,
    val outerRect: RectData,
    val innerRect: RectData = outerRect,
    val rotation: Int = 0
)
