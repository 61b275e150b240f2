package evvivel

import app.country.CountryService
import java.time.Clock
import velvevia.entity.VelveViaConfig

/**
 * Decides whether the stored VelveVia configuration may still be used: younger than its time to
 * live and made for the current country.
 */
class ConfigCacheValidator(
    private val countryService: CountryService,
) {
    fun isValidFor(clock: Clock, config: VelveViaConfig): Boolean =
        clock.millis() - config.lastSync < config.timeToLiveMillis
            && countryService.getCountry2() == config.region
}
