/*
 * Passes Lottie JSON bytes through unchanged in both directions, with no parsing.
 */
package dto.json

import app.sync6.Codec

object LottieConverter : Codec<RawLottieComposition> {
    override fun contentType(): String = "application/lottie+json"

    override fun decode(bytes: ByteArray): RawLottieComposition = RawLottieComposition(bytes)

    override fun encode(data: RawLottieComposition): ByteArray = data.bytes
}
