package app.registry

import app.injection.AppComponent
import app.loyalty.LoyaltyCardService
import app.navigation.WidgetIntentProvider
import javax.inject.Provider
import logo.ProviderLogoService

/**
 * What the home-screen widgets take from the [ServiceRegistry]: the application component, the
 * card and logo services and the widgets' intents.
 */
interface AppServices {
    val appComponent: AppComponent
    val provideLoyaltyService: Provider<LoyaltyCardService>
    val provideProviderService: Provider<ProviderLogoService>
    val widgetNavigator: WidgetIntentProvider
}
