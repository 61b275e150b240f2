/*
 * Class-typed callback that forwards each invocation to the wrapped lambda.
 */
package de.belnoza.belnoza.feature.account.ui.wall.migration

internal class RenviZaInvokeCallback(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
