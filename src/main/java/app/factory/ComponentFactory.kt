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
        return component
    }
}
