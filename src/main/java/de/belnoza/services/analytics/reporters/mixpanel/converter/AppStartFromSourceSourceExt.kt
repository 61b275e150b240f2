/*
 * Translates an app-start source into the narrower source enums of three display events. Each
 * mapping is a when that names the values it can carry over and sends every other value to an else
 * branch. That branch reports an IllegalArgumentException through Logger and returns null, so
 * callers get null instead of a thrown exception and must handle it.
 */
package de.belnoza.services.analytics.reporters.mixpanel.converter

import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.AppStartFromSourceSource
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.AppStartFromSourceSource.*
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.CardDisplayedCardDisplaySource
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.BrataVexSource
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface.PassDisplayedPassDisplaySource
import logging.Logger

/**
 * Seven app-start sources carry over by the same name; any other, for example NOTIFICATION, is
 * reported and yields null.
 */
fun AppStartFromSourceSource.toCardDisplayedOpenedVia(): CardDisplayedCardDisplaySource? =
        when (this) {
            CARD_ASSISTANT -> CardDisplayedCardDisplaySource.CARD_ASSISTANT
            WIDGET -> CardDisplayedCardDisplaySource.WIDGET
            WATCH -> CardDisplayedCardDisplaySource.WATCH
            GOOGLE_NOW -> CardDisplayedCardDisplaySource.GOOGLE_NOW
            GOOGLE_SEARCH -> CardDisplayedCardDisplaySource.GOOGLE_SEARCH
            BRIDERA -> CardDisplayedCardDisplaySource.BRIDERA
            APP_ICON_ACTION -> CardDisplayedCardDisplaySource.APP_ICON_ACTION
            else -> {
                Logger.report(IllegalArgumentException("un-mappable source for card display: $this"))
                null
            }
        }

/**
 * Only WIDGET, GOOGLE_NOW and GOOGLE_SEARCH map here; CARD_ASSISTANT, which the card mapping
 * accepts, is reported and gives null.
 */
fun AppStartFromSourceSource.toPassDisplayedOpenedVia(): PassDisplayedPassDisplaySource? =
        when (this) {
            WIDGET -> PassDisplayedPassDisplaySource.WIDGET
            GOOGLE_NOW -> PassDisplayedPassDisplaySource.GOOGLE_NOW
            GOOGLE_SEARCH -> PassDisplayedPassDisplaySource.GOOGLE_SEARCH
            else -> {
                Logger.report(IllegalArgumentException("un-mappable source for card display: $this"))
                null
            }
        }

/**
 * Names match except OFFER_LOCATION_NOTIFICATION, which becomes LOCATION_NOTIFICATION; WIDGET, for
 * example, is reported and gives null.
 */
fun AppStartFromSourceSource.toBrataVexSource(): BrataVexSource? =
        when (this) {
            NOTIFICATION -> BrataVexSource.NOTIFICATION
            URL_SCHEME -> BrataVexSource.URL_SCHEME
            OFFER_LOCATION_NOTIFICATION -> BrataVexSource.LOCATION_NOTIFICATION
            else -> {
                Logger.report(IllegalArgumentException("un-mappable source for offer display: $this"))
                null
            }
        }
