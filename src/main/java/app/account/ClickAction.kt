/*
 * Wraps a lambda in a named type that is itself callable.
 */
package app.account

class ClickAction(val action: () -> Unit) : () -> Unit {

    override fun invoke() {
        action()
    }
}
