/*
 * Sets the SIM country override from the given code, or clears it on null, then refreshes the
 * activity's shown country.
 */
package de.belnoza.belnoza.feature.dev.ui

import app.country.CountryCode

class DevSimCountryLoader(
    private val activity: DevSimCountryActivity
) {
    operator fun invoke(value: String?) {
        with(activity) {
            countryService.setOverride(value?.let { CountryCode(it).value })
            countryCodeState = countryService.getCountry2()
        }
    }
}
