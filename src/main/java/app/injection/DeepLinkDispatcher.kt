/*
 * Routes an incoming link URI to the first processor that produces an action for it. The processor
 * list is built once, when the dispatcher is constructed, and its order sets priority. Each
 * dispatch records an app-start analytics event. It then asks every processor whose paths contain
 * the URI's authority and returns the first non-null action.
 */
package app.injection

import android.net.Uri
import app.analytics.events.AppStartedEvent
import app.deeplink.AddCardDeepLinkProcessor
import app.deeplink.GiftCardDeepLinkProcessor
import app.deeplink.LoyaltyCardDeepLinkProcessor
import app.deeplink.account.AccountDeepLinkProcessor
import app.deeplink2.DeepLinkAction
import app.deeplink2.DeepLinkHandler
import app.events.appstart2.AppStartSource
import app.factories.EventSink
import app.passes.deeplink.PassDeepLinkProcessor
import apptype.AppType
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import offers2.OfferDeepLinkProcessor
import logging.Logger
import java.util.concurrent.TimeUnit

class DeepLinkDispatcher(
    loyaltyCardDeepLinkProcessor: dagger.Lazy<LoyaltyCardDeepLinkProcessor>,
    giftCardDeepLinkProcessor: dagger.Lazy<GiftCardDeepLinkProcessor>,
    passesDeepLinkProcessor: dagger.Lazy<PassDeepLinkProcessor>,
    offerDeepLinkProcessor: dagger.Lazy<OfferDeepLinkProcessor>,
    accountDeeplinkProcessor: dagger.Lazy<AccountDeepLinkProcessor>,
    addToBelnozaDeepLinkProcessor: dagger.Lazy<AddCardDeepLinkProcessor>,
    private val analytics: dagger.Lazy<EventSink>
) {
    /**
     * All six lazies are resolved here, so constructing the dispatcher builds every processor;
     * when several match, the one listed first wins.
     */
    private val deepLinkProcessors: ArrayList<DeepLinkHandler> = arrayListOf(
        loyaltyCardDeepLinkProcessor.get(),
        giftCardDeepLinkProcessor.get(),
        offerDeepLinkProcessor.get(),
        passesDeepLinkProcessor.get(),
        accountDeeplinkProcessor.get(),
        addToBelnozaDeepLinkProcessor.get()
    )

    suspend fun dispatch(uri: Uri): DeepLinkAction? {
        if (deepLinkProcessors.isEmpty()) return null
        // What gets matched against each processor's paths is the authority, not the scheme; a URI
        // without one returns before any analytics event is sent.
        val scheme = uri.authority ?: run {
            Logger.e(IllegalStateException("scheme has no authority"), "DeepLinkDispatcherHelper: scheme has no authority!")
            return null
        }
        // Falls back to URL_SCHEME both when the parameter is absent and when fromValue yields
        // null for an unknown value.
        val source = uri.getQueryParameter("source")?.let { AppStartSource.Lookup.fromValue(it) } ?: AppStartSource.URL_SCHEME
        // Sent before matching, so an app start is recorded even when no processor handles the
        // URI.
        analytics.get().dispatch(AppStartedEvent(appType = AppType.PHONE_APP, appStartSource = source, appStartedUrl = uri))

        // every matching processor gets five seconds to produce an action
        val actions = deepLinkProcessors.filter { scheme in it.paths }.mapNotNull {
            // Matching processors run one after another; only timeouts are caught, so any other
            // exception from handle reaches the caller.
            try {
                withTimeout(TimeUnit.SECONDS.toMillis(5)) {
                    it.handle(uri)
                }
            } catch (e: TimeoutCancellationException) {
                Logger.e(e, "DeepLinkDispatcherHelper: handling of $uri timed out")
                null
            }
        }
        // By this point every matching processor has already run; results after the first are
        // discarded.
        val action = actions.firstOrNull()
        if (action == null) {
            Logger.e(NullPointerException("action for url scheme was null"), "DeepLinkDispatcherHelper no deeplink action found for $uri")
        }
        Logger.log("DeepLinkDispatcherHelper::dispatch $uri -> $action")
        return action
    }
}
