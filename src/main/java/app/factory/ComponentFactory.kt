/*
 * Builds an AppComponent whose session, config, client and account providers all wrap the given
 * core component. It also adds a provider that creates the store finder's list factory on demand.
 */
package app.factory

import android.content.Context
import app.di2.AppComponent
import app.di2.InstanceHolder
import core.CoreComponentImpl

/**
 * Builds the location and store-info component on the core component.
 */
class ComponentFactory(val kind: Int) {

    fun create(context: Context, coreComponent: CoreComponentImpl): InstanceHolder {
        val component = AppComponent()
        component.sessionProvider = AppComponent.SessionProvider(coreComponent)
        component.configProvider = AppComponent.ConfigProvider(coreComponent)
        component.clientProvider = AppComponent.ClientProvider(coreComponent)
        component.accountProvider = AppComponent.AccountProvider(coreComponent)
        // the store finder's view model factory: store infos, location, permission status, analytics
        component.storeLazy = javax.inject.Provider {
            // Runs on each get of storeLazy and builds a new StoreListFactory. It reads the
            // component's config, client and account providers at that moment, and makes a fresh
            // storage provider from the core component.
            de.belnoza.belnoza.feature.storefinder.ui.StoreListFactory(
                account.phonenumber.ui.FourProviders(
                    component.configProvider,
                    component.clientProvider,
                    AppComponent.StorageProvider(coreComponent),
                    component.accountProvider
                )
            )
        }
        return component
    }
}
