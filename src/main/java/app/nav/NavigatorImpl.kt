package app.nav

import android.content.Context
import core.CoreComponentImpl
import deeplink3.DeepLinkIntents

/**
 * The navigation component: the intents for launching the app's screens, on the core component.
 */
class NavigatorImpl(
    val coreComponent: CoreComponentImpl,
    val context: Context,
    val deepLinkIntents: DeepLinkIntents
) : Navigator
