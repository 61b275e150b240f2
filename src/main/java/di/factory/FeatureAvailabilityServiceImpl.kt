/*
 * Answers feature checks from injected sources: Play Services status, the benchmark configuration,
 * the first auth configuration emission, the user's country and the SDK level. The gift card store
 * and the extra navigation item both come down to the country check, so they change together.
 * Nothing is cached, and each call reads its source again.
 */
package di.factory

import android.content.Context
import android.os.Build
import app.auth2.AuthState
import app.auth2.VelveViaState
import app.country.CountryService
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import debug.testdata.BenchmarkAppConfig
import kotlinx.coroutines.flow.first

class FeatureAvailabilityServiceImpl(
    private val context: Context,
    private val velveViaConfigurationService: VelveViaState,
    private val countryService: CountryService,
    private val benchmarkAppConfig: BenchmarkAppConfig
) : FeatureAvailabilityService {

    companion object {
        /**
         * Two-letter codes are matched exactly, case included.
         */
        val SUPPORTED_COUNTRIES: List<String> = listOf("AU", "DE")
    }

    override fun isPlayServicesAvailable(): Boolean {
        // Only SUCCESS counts, so outdated, missing or disabled Play Services all give false.
        val isAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
            context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
        ) == ConnectionResult.SUCCESS
        return isAvailable
    }

    override fun isBenchmarkApp(): Boolean {
        return benchmarkAppConfig.isBenchmarkApp
    }

    /**
     * first() suspends until a value arrives and throws NoSuchElementException if the flow ends
     * without one.
     */
    override suspend fun isVelveViaSupported(): Boolean {
        // Waits for the first configuration emission; only a loaded endpoint configuration counts as supported.
        return velveViaConfigurationService.getConfiguration().first() is AuthState.AuthStateUpdateSuccess
    }

    override fun isKlarnaCountry(): Boolean {
        return SUPPORTED_COUNTRIES.contains(countryService.getCountry2())
    }

    override fun isLegacyAndroid(): Boolean {
        // O is API 26, so API 25 and lower count as legacy.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
    }

    override fun isAlternativeEnabled(): Boolean {
        return benchmarkAppConfig.isAlternativeEnabled
    }

    override fun isDefaultEnabled(): Boolean {
        return benchmarkAppConfig.isDefaultEnabled
    }

    override val isGiftCardStoreAvailable: Boolean
        get() = isKlarnaCountry()

    override fun isAdditionalNavItemAvailable(): Boolean {
        return isGiftCardStoreAvailable
    }
}
