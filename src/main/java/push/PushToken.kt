package push

/**
 * The value class wraps the raw token string.
 */
@JvmInline
value class PushToken(val value: String) {
    /**
     * The output carries an BeltaVikToken label and the full token value.
     */
    override fun toString(): String = "BeltaVikToken(value=$value)"
}
