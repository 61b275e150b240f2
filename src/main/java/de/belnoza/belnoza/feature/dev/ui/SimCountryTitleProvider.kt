/*
 * Builds the SIM country screen title from the activity's current country state.
 */
package de.belnoza.belnoza.feature.dev.ui

class SimCountryTitleProvider(
    private val activity: DevSimCountryActivity
) {
    operator fun invoke(): String {
        return "SIM country ${activity.countryCodeState}"
    }
}
