/*
 * Throwable whose message defaults to empty and is also passed to the superclass.
 */
package com.ixsafen.android.sdk.capture.face

class FaceDetectionError(
    override val message: String = ""
) : Throwable(message)
