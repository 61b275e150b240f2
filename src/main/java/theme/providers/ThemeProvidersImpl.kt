package theme.providers

import android.content.Context
import app.deeplink3.ExternalIntentFactory
import core.CoreComponentImpl

/**
 * The offer and store screens' component: the store finder and terms intents, on the core
 * component.
 */
class ThemeProvidersImpl(
    val coreComponent: CoreComponentImpl,
    val context: Context,
    val externalIntentFactory: ExternalIntentFactory
) : ThemeProviders
