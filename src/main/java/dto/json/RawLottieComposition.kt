/*
 * Wraps raw Lottie bytes in a value class without parsing them.
 */
package dto.json

@JvmInline
public value class RawLottieComposition(val bytes: ByteArray)
