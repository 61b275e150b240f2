/*
 * Exposes the application component and two core providers through the registry interfaces. The
 * getters read their source on every access and keep no copy.
 */
package app.registry

import app.injection.AppComponent
import app.loyalty.LoyaltyCardService
import app.navigation.WidgetIntentProvider
import core.CoreComponentImpl
import javax.inject.Provider
import logo.ProviderLogoService

/**
 * The application-wide [ServiceRegistry], built on the core component.
 */
class ServiceRegistryImpl(
    private val coreComponent: CoreComponentImpl,
    override val widgetNavigator: WidgetIntentProvider
) : ServiceRegistry, AppServices {

    /** The Application sets [AppComponent.instance] right after this registry. */
    override val appComponent: AppComponent
        get() = AppComponent.instance

    /**
     * Returns the provider itself, so the service is only obtained when a caller calls get() on
     * it.
     */
    override val provideLoyaltyService: Provider<LoyaltyCardService>
        get() = coreComponent.loyaltyCardServiceProvider

    override val provideProviderService: Provider<ProviderLogoService>
        get() = coreComponent.providerLogoServiceProvider
}
