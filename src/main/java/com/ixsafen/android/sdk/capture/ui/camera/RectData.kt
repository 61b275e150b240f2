/*
 * Describes a rectangle by integer width and height and its left and top offsets.
 */
package com.ixsafen.android.sdk.capture.ui.camera

data class RectData constructor(
    val width: Int,
    val height: Int,
    val left: Int,
    val top: Int
)
