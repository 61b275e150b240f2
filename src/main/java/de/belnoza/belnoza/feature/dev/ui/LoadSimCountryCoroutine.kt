/*
 * Sets the country override, with null clearing it, then shows the resulting SIM country.
 */
package de.belnoza.belnoza.feature.dev.ui

import country.CountryCode

fun DevSimCountryActivity.loadSimCountryCoroutine(value: String?) {
    countryService.overrideCountry = value?.let { CountryCode(it) }
    selectedCountry.value = countryService.simCountry?.value
}
