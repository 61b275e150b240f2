/*
 * A Throwable whose message property and superclass message are the same string, empty unless one
 * is given.
 */
package com.ixsafen.android.sdk.capture.detector.face

internal class FaceDetectionError(override val message: String = "") : Throwable(message)
