package app.config.remote

import M7.n_2
import kotlin.time.DurationUnit

/**
 * Sets the minimum fetch interval in seconds. One hour becomes 3600.
 */
internal object RemoteConfigSettingsInit : Function1<n_2.a_2, Unit> {
    override fun invoke(newSettings: n_2.a_2) {
        newSettings.a(RemoteConfigService.minFetchInterval.toLong(DurationUnit.SECONDS))
    }
}
