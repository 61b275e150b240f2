package ui.toggle

// Calls back with the inverted value
class ToggleInvoker(val callback: (Boolean) -> Unit, val value: Boolean) : Function0<Unit> {
    /**
     * Passes !value, so a true value requests false and a false value requests true.
     */
    override fun invoke() = callback(!value)
}
