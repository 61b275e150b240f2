/*
 * Models a hint image as either a referenced Lottie asset or raw Lottie bytes.
 */
package app.hints

import app.asset.LottieAsset

sealed class IconResource {
    data class LottieResource(
        val reference: LottieAsset
    ) : IconResource()

    data class LottieAnimation(
        val lottieData: ByteArray
    ) : IconResource() {
        /**
         * Prints the byte contents rather than the array reference.
         */
        override fun toString(): String = "Animation(lottie=${lottieData.contentToString()})"
    }
}
