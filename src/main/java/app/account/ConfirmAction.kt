/*
 * Named callable wrapper; invoking it simply runs the stored action.
 */
package app.account

class ConfirmAction(val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
