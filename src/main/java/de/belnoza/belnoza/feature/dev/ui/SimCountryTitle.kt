/*
 * Builds the title text from the SIM country currently selected in the activity.
 */
package de.belnoza.belnoza.feature.dev.ui

class SimCountryTitle(
    private val activity: DevSimCountryActivity
) : () -> String {
    override fun invoke(): String = "SIM country ${activity.selectedCountry.value}"
}
