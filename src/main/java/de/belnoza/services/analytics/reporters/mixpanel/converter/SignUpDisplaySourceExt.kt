/*
 * Maps a sign-up display source back to an app-start source. Only NOTIFICATION and URL_SCHEME have
 * a counterpart.
 */
package de.belnoza.services.analytics.reporters.mixpanel.converter

import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.AppStartFromSourceSource
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.SignupDisplaySource

fun SignupDisplaySource.toAppStartSource(): AppStartFromSourceSource? =
        when (this) {
            SignupDisplaySource.NOTIFICATION -> AppStartFromSourceSource.NOTIFICATION
            SignupDisplaySource.URL_SCHEME -> AppStartFromSourceSource.URL_SCHEME
            // These three in-app sources give null without reporting anything, unlike the
            // app-start mappings.
            SignupDisplaySource.OFFER -> null
            SignupDisplaySource.CARD_LIST -> null
            SignupDisplaySource.STORE_LIST -> null
        }
