package app.pass

import app.cardtypes.provider.ProviderRepository
import app.tracking.EventSink
import app.logo.LogoCache
import app.loyalty.LoyaltyCardService
import dagger.Lazy
import javax.inject.Inject

/**
 * Each dependency is a Dagger Lazy, so it is built on first get() rather than at injection.
 */
class PassServices @Inject constructor(
    val loyaltyCardService: Lazy<LoyaltyCardService>,
    val passService: Lazy<PassRepository>,
    val providerLogoService: Lazy<LogoCache>,
    val providerManager: Lazy<ProviderRepository>,
    val analytics: Lazy<EventSink>
)
