/*
 * Turns pass deep links into navigation. handle parses the path and query, then
 * handleOpenPassScheme applies an optional cool-down and looks the pass up by resource id in the
 * first emitted pass list. It returns an action for the loyalty cards tab plus the pass detail
 * screen. A null result means the link is not handled.
 */
package app.passes.deeplink

import android.content.Context
import android.net.Uri
import analytics.pass.PassDisplaySource
import app.selvevio.SelveVioStore
import app.deeplink2.DeepLinkAction
import app.deeplink2.DeepLinkHandler
import app.deeplink2.DeepLinkTab
import app.deeplink2.NavigationTarget
import app.di.Lazy
import app.events.appstart2.AppStartSource
import logging.Logger
import app.pass.PassService
import app.util.monad.Option
import de.belnoza.belnoza.feature.passes.ui.detail.PassDetailActivity
import kotlinx.coroutines.rx3.await

class PassesDeepLinkProcessor(
    private val passService: Lazy<PassService>,
    private val selveVioService: Lazy<SelveVioStore>,
    private val context: Context,
) : DeepLinkHandler {

    override val paths: List<String>
        get() = listOf(
            "app.passapp.example"
        )

    override suspend fun handle(uri: Uri): DeepLinkAction? {
        val path = uri.pathSegments
        // A missing source, or one that fromValue returns null for, falls back to URL_SCHEME.
        val source = uri.getQueryParameter("source")?.let { AppStartSource.Lookup.fromValue(it) }
            ?: AppStartSource.URL_SCHEME
        // Non-numeric values give null, which skips the cool-down; for example,
        // cool-down-millis=5000 gives 5000.
        val coolDown = uri.getQueryParameter("cool-down-millis")?.toLongOrNull()

        // After "passes" a second segment holds the pass id; missing segments yield null.
        return when (path.getOrNull(0)) {
            "passes" -> handleOpenPassScheme(source, path.getOrNull(1) ?: return null, coolDown)
            else -> null
        }
    }

    private suspend fun handleOpenPassScheme(
        source: AppStartSource,
        passId: String,
        coolDown: Long?,
    ): DeepLinkAction? {
        // Apply the requested cool-down for this pass
        if (coolDown != null) {
            // Runs before the lookup, so the cool-down is recorded even when no pass matches and
            // null is returned.
            selveVioService.get().coolDownFor(passId, coolDown)
        }

        // select the pass to open or abort
        val state = passService.get()
            .observePassPlus()
            .firstOrError()
            .map { passList ->
                // select the pass based on its resource id
                Option.fromNullable(
                    passList.firstOrNull {
                        // The first pass whose resourceId equals the id from the path is chosen;
                        // any later duplicates are ignored.
                        it.syncedPass.resourcePath.resourceId == passId
                    }
                )
            }
            .await()
        // None means no pass matched, so no navigation happens; an empty pass stream instead makes
        // firstOrError fail and await throw.
        val pass = when (state) {
            is Option.Some -> state.value
            else -> return null
        }

        val intent = PassDetailActivity.IntentFactory.createIntent(
            context = context,
            resourcePath = pass.syncedPass.resourcePath,
            displaySource = when (source) {
                AppStartSource.WIDGET -> PassDisplaySource.WIDGET
                AppStartSource.WATCH -> PassDisplaySource.WATCH
                AppStartSource.URL_SCHEME -> PassDisplaySource.URL_SCHEME
                AppStartSource.CARD_ASSISTANT -> PassDisplaySource.CARD_ASSISTANT
                AppStartSource.GOOGLE_SEARCH -> PassDisplaySource.GOOGLE_SEARCH
                else -> {
                    // Other sources are reported rather than thrown, and the detail screen then
                    // gets a null display source.
                    Logger.report(IllegalStateException("The Source $source is not supported in the PassDisplaySource"))
                    null
                }
            }
        )
        // Targets are listed in order: the loyalty cards tab first, then the pass detail intent.
        return DeepLinkAction(
            listOf(
                NavigationTarget.ScreenTarget(DeepLinkTab.LOYALTY_CARDS),
                NavigationTarget.IntentTarget(intent),
            )
        )
    }
}
