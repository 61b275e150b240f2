package push

/**
 * Data-class equality compares the token string.
 */
@androidx.annotation.Keep
data class FcmToken(
    val value: String,
)
