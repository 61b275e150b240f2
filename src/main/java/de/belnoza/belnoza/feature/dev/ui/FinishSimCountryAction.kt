/*
 * Closes the SIM country screen by finishing its activity.
 */
package de.belnoza.belnoza.feature.dev.ui

class FinishSimCountryAction(
    private val activity: DevSimCountryActivity
) {
    operator fun invoke() {
        with(activity) { finish() }
    }
}
