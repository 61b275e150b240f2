/*
 * Sets a Firebase settings builder's minimum fetch interval to the service's one hour constant,
 * converted to 3600 seconds.
 */
package app.config.remote

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlin.time.DurationUnit

internal object RemoteConfigSettingsInit : Function1<FirebaseRemoteConfigSettings.Builder, Unit> {
    override fun invoke(newSettings: FirebaseRemoteConfigSettings.Builder) {
        newSettings.setMinimumFetchIntervalInSeconds(RemoteConfigService.minFetchInterval.toLong(DurationUnit.SECONDS))
    }
}
