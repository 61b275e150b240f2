/*
 * Routes an incoming deep-link URI to the first of six lazily injected processors whose hosts
 * include the URI's authority. dispatch logs an app-start analytics event, then runs every
 * matching processor in list order, each under a 5-second timeout. It returns the first non-null
 * DeepLinkResult, or null when the URI has no authority or no processor yields a result.
 */
package app.init

import analytics.events.AppStartedEvent
import android.net.Uri
import app.deeplink3.OfferDeepLinkProcessor
import app.tracking.EventSink
import apptype.AppType
import deeplink.PassDeepLinkProcessor
import deeplink2.AddCardDeepLinkProcessor
import deeplink2.GiftCardDeepLinkProcessor
import deeplink2.LoyaltyCardDeepLinkProcessor
import deeplink3.AccountDeepLinkProcessor
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import notifications.NotificationSource
import deeplink.DeepLinkProcessor
import deeplink.DeepLinkResult
import app.logging.Logger2
import java.util.concurrent.TimeUnit

internal class DeepLinkDispatcher(
    loyaltyCardDeepLinkProcessor: dagger.Lazy<LoyaltyCardDeepLinkProcessor>,
    giftCardDeepLinkProcessor: dagger.Lazy<GiftCardDeepLinkProcessor>,
    passesDeepLinkProcessor: dagger.Lazy<PassDeepLinkProcessor>,
    offerDeepLinkProcessor: dagger.Lazy<OfferDeepLinkProcessor>,
    accountDeeplinkProcessor: dagger.Lazy<AccountDeepLinkProcessor>,
    addToBelnozaDeepLinkProcessor: dagger.Lazy<AddCardDeepLinkProcessor>,
    private val analytics: dagger.Lazy<EventSink>
) {
    /**
     * Each Lazy is resolved here at construction, so all six processors are built with the
     * dispatcher. The list order sets priority when several processors claim the same host.
     */
    private val handlers = listOf<DeepLinkProcessor>(
        loyaltyCardDeepLinkProcessor.get(),
        giftCardDeepLinkProcessor.get(),
        offerDeepLinkProcessor.get(),
        passesDeepLinkProcessor.get(),
        accountDeeplinkProcessor.get(),
        addToBelnozaDeepLinkProcessor.get()
    )

    suspend fun dispatch(uri: Uri): DeepLinkResult? {
        if (handlers.isEmpty()) {
            return null
        }
        // A URI without an authority is logged and yields null before any analytics event is sent.
        val authority = uri.authority ?: return run {
            Logger2.error(
                IllegalStateException("scheme has no authority"),
                "DeepLinkDispatcherHelper: scheme has no authority!"
            )
            null
        }
        // When the source query parameter is present it is turned into a NotificationSource;
        // without it the start is attributed to URL_SCHEME.
        val source = uri.getQueryParameter("source")
            ?.let { NotificationSource.fromString(it) }
            ?: NotificationSource.URL_SCHEME
        analytics.get().dispatch(event = AppStartedEvent(AppType.PHONE_APP, source, uri))

        return handlers.filter {
            it.hosts.contains(authority)
        }.mapNotNull {  deeplinkProcessor ->
            try {
                // A processor running past 5000 ms is cancelled and counted as no result. Other
                // exceptions from process are not caught here and reach the caller.
                withTimeout(TimeUnit.SECONDS.toMillis(5)) {
                    deeplinkProcessor.process(uri)
                }
            } catch (e: TimeoutCancellationException) {
                Logger2.error(e, "DeepLinkDispatcherHelper: handling of $uri timed out")
                null
            }
        }.firstOrNull().apply {
            when (this) {
                null -> {
                    Logger2.error(
                        NullPointerException("action for url scheme was null"),
                        "DeepLinkDispatcherHelper no deeplink action found for $uri"
                    )
                }
            }
        }.also {
            Logger2.debug("DeepLinkDispatcherHelper::dispatch $uri -> $it")
        }
    }
}
