package holder

import core.CoreComponentImpl
import deeplink.PassIntentProvider

/**
 * The card and pass screens' component: the card intents, on the core component.
 */
class HolderImpl(
    val coreComponent: CoreComponentImpl,
    val passIntentProvider: PassIntentProvider
) : Singletons
