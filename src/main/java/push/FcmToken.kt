package push

/**
 * The token string is private, but data-class equality still compares it.
 */
@ql.a_2
data class FcmToken(
    private val value: String,
)
