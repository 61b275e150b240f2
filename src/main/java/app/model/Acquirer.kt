/*
 * Wraps an acquirer name as a sealed class with one known constant, Checkout, and Other for any
 * other string.
 */
package app.model

sealed class Acquirer constructor(val value: String) {
    companion object {
        private val values: List<Acquirer> by lazy { listOf(Checkout) }
    }

    object Checkout : Acquirer(value = "CHECKOUT")

    /** A value other than the known constants. */
    class Other(value: String) : Acquirer(value)

    /**
     * Other("CHECKOUT") equals Checkout, since only the string is compared.
     */
    final override fun equals(other: Any?): Boolean {
        if (other !is Acquirer) return false
        return value == other.value
    }

    final override fun hashCode(): Int {
        return value.hashCode()
    }

    final override fun toString(): String {
        return "Acquirer('$value')"
    }
}
