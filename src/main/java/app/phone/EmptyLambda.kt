/*
 * A reusable no-op () -> Unit singleton for callbacks that need no action.
 */
package app.phone

object EmptyLambda : () -> Unit {
    override fun invoke() {
        // nothing here
    }
}
