/*
 * Function object returning the same Boolean, fixed at construction, on every call.
 */
package draggable

private class ConstantBooleanLambda(private val value: Boolean) : () -> Boolean {
    override fun invoke() = value
}
