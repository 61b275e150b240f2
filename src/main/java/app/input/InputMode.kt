/*
 * Int-backed input mode; toString names values 1 and 2, anything else prints Error.
 */
package app.input

@JvmInline
value class InputMode(val value: Int) {
    override fun toString() =
        when (value) {
            1 -> "Touch"
            2 -> "Keyboard"
            else -> "Error"
        }
}
