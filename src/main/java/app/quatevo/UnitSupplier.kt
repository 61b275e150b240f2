/*
 * Shared no-op click handler, used by the activation-error button.
 */
package app.quatevo

internal object UnitSupplier : () -> Unit {
    override fun invoke() = Unit
}
