/*
 * Contract for finding the device's country, with a settable override.
 */
package country

interface CountryService {
    fun getCountry2(): String?
    fun setOverride(value: String?)
    fun getCountries(): List<CountryCode>
}
