package de.belnoza.services.location.country

interface CountryService {
    /**
     * Tries to find the country of the user by several techniques and returns the country codes found.
     */
    fun determineCountryCodes(): List<CountryCode>
}
