package app.inject

/**
 * Shared no-op used as onDismissRequest, so dialogs stay open.
 */
internal object EmptyClickAction : () -> Unit {

    // Dismiss requests are ignored.
    override fun invoke() {
    }
}
