/*
 * Named callable wrapper whose invoke runs the stored action directly.
 */
package app.account

class DismissAction(val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
