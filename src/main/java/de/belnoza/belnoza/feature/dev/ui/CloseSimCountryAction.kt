/*
 * Finishes the SIM country activity when called, usable as a plain callback.
 */
package de.belnoza.belnoza.feature.dev.ui

class CloseSimCountryAction(
    private val activity: DevSimCountryActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
