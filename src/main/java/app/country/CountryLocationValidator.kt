/*
 * Accepts a fix only while it is fresh and its country matches the service's current country.
 */
package app.country

import app.location.LocationFix
import country.CountryService
import java.time.Clock

class CountryLocationValidator(
    val countryService: CountryService
) : LocationValidator {

    override fun isValidFor(clock: Clock, location: LocationFix): Boolean {
        // Age must be strictly below the limit: now 10,000 and timestamp 4,000 give age 6,000,
        // which fails a 6,000 limit.
        return (clock.millis() - location.timestamp) < location.maxAgeMillis &&
            countryService.getCountry2() == location.country
    }
}
