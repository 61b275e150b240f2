/*
 * Wraps a no-argument callback in a function object that runs it each time it is invoked.
 */
package app.offers.ui

internal class ClickRunner(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback()
    }

}
