/*
 * Formats a value together with its runtime class name, so 3 becomes "3 (Integer)". The shared
 * instance serves as a joinToString transform.
 */
package app.ui.util

class TypeNameFormatter : (Any) -> String {
    override fun invoke(value: Any): String {
        val name = value.javaClass.simpleName
        return "$value ($name)"
    }

    companion object {
        val instance = TypeNameFormatter()
    }
}
