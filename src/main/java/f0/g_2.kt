package f0

/**
 * Callback that ignores every delta.
 */
object g_2 : (Float) -> Unit {
    /**
     * For callers that must pass a callback but don't need the step values.
     */
    override fun invoke(delta: Float) {
    }
}
