package push

/**
 * The token string is private, but data-class equality still compares it.
 */
@androidx.annotation.Keep
data class FcmToken(
    private val value: String,
)
