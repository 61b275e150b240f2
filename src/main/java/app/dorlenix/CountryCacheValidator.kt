/*
 * Accepts a cache entry only while it is younger than its own max age and was stored for the
 * country the country service currently reports.
 */
package app.dorlenix

import app.countrycache.CountryCacheEntry
import app.country.CountryService
import java.time.Clock

class CountryCacheValidator(
    private val countryService: CountryService,
) : CacheValidator {
    /**
     * Age is clock millis minus the entry timestamp and must be strictly below maxAge: timestamp
     * 1000 and maxAge 500 pass at 1499 but fail at 1500.
     */
    override fun isValid(clock: Clock, entry: CountryCacheEntry): Boolean =
        clock.millis() - entry.timestamp < entry.maxAge
            && countryService.country == entry.country
}
