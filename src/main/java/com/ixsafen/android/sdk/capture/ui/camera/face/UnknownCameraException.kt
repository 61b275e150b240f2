/*
 * Exception type that carries only a caller-supplied message string.
 */
package com.ixsafen.android.sdk.capture.ui.camera.face

internal class UnknownCameraException(message: String) : Exception(message)
