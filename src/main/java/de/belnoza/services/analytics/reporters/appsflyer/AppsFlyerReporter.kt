/*
 * Sends card and app-start events to the AppsFlyer SDK. reportAppStart initializes the SDK with
 * the dev key from string resources. The two card callbacks build maps holding the provider name,
 * plus the legacy id when the provider is predefined. All events go out through the shared
 * AppsFlyerLib singleton with the stored context.
 */
package de.belnoza.services.analytics.reporters.appsflyer

import android.content.Context

import de.belnoza.common.data.WrappedProvider
import de.belnoza.services.analytics.reporters.OptInReporter
import de.belnoza.services.analytics.reporters.mixpanel.MixpanelInterface
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.points.PointsState
import de.belnoza.belnoza.R

import java.util.HashMap

import com.appsflyer.AppsFlyerLib

/**
 * Analytics for AppsFlyer
 */
class AppsFlyerReporter(private val context: Context) : OptInReporter() {

    private fun track(name: String, map: Map<String, Any?>) {
        AppsFlyerLib.getInstance().logEvent(context, name, map)
    }

    override fun reportAppStart(appType: MixpanelInterface.AppType, source: MixpanelInterface.AppStartFromSourceSource?, section: MixpanelInterface.AppStartFromSourceTargetSection?, targetCardId: String?, targetCardProviderId: String?) {
        // The app-start parameters are not used here. The conversion listener argument is null, so
        // no attribution callbacks are received.
        AppsFlyerLib.getInstance().init(context.getString(R.string.appsflyer_dev_key), null, context)
    }

    override fun reportCardAdded(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState, source: String?) {
        val provider = card.provider
        val eventValues = HashMap<String, Any>()
        val mixpanelValues = HashMap<String, Any>()
        // Only predefined providers carry a legacyId, so other providers are reported by name
        // alone.
        if (provider is WrappedProvider.PredefinedProvider) {
            eventValues.put("provider_id", provider.legacyId)
            mixpanelValues.put("provider id", provider.legacyId)
        }
        eventValues.put("provider_name", provider.name)
        mixpanelValues.put("provider name", provider.name)
        // The same card data is logged twice. This event uses underscore keys.
        track("card_added", eventValues)

        // This event uses space-separated keys and an event name in the same style as "card
        // displayed".
        track("card added", mixpanelValues)
    }

    override fun reportCardDisplayed(card: LoyaltyCardPlus, pointsState: PointsState, alreLinState: AlreLinState, source: MixpanelInterface.CardDisplayedCardDisplaySource,
                                     locationSource: MixpanelInterface.CardDisplayedLocationSource?, appType: MixpanelInterface.AppType) {
        val provider = card.provider
        val values = HashMap<String, Any>()
        // Keys here use the space-separated style, so they match the second "card added" event.
        if (provider is WrappedProvider.PredefinedProvider) {
            values.put("provider id", provider.legacyId)

        }
        values.put("provider name", provider.name)
        track("card displayed", values)
    }

}
