/*
 * Turns "passes/<id>" deep links into actions that open the loyalty-card category and then that
 * pass's detail screen. process parses the source and an optional cool-down from the query.
 * handleOpenPassScheme stores the cool-down, then looks the pass up in one snapshot of the
 * repository. Both repositories sit behind dagger Lazy, so they are only created when a link
 * actually needs them.
 */
package deeplink

import android.content.Context
import android.net.Uri
import app.selvevio.SelveVioRepository
import app.logging.Logger2
import notifications.NotificationSource
import app.pass.PassRepository
import dagger.Lazy
import common.monad.Option
import de.belnoza.belnoza.feature.passes.ui.detail.PassDetailActivity
import kotlinx.coroutines.rx2.await
import pass.PassDisplaySource

class PassDeepLinkProcessor(
        private val passService: Lazy<PassRepository>,
        private val selveVioService: Lazy<SelveVioRepository>,
        private val context: Context
) : DeepLinkProcessor {

    /**
     * Only URIs with these hosts are routed to this processor; links.cardwallet.example is the host of the pass
     * links that the app builds for its notifications (app/deeplink2/CardDeepLinks).
     */
    override val hosts: List<String> = listOf("deeplinks.example", "links.cardwallet.example")

    /**
     * A "passes" link needs a second segment holding the pass id; missing segments yield null.
     * Any other first segment yields null.
     */
    override suspend fun process(uri: Uri): DeepLinkResult? {
        val deepLinkPathParts = uri.pathSegments
        // The source falls back to URL_SCHEME both when the parameter is absent and when
        // fromString yields null.
        val source =
                uri.getQueryParameter("source")?.let { NotificationSource.fromString(it) }
                        ?: NotificationSource.URL_SCHEME
        // A non-numeric cool-down becomes null and is then ignored.
        val coolDownMillis = uri.getQueryParameter("cool-down-millis")?.toLongOrNull()

        // Example: /passes/abc?cool-down-millis=5000 calls handleOpenPassScheme(URL_SCHEME, "abc",
        // 5000).
        return when (deepLinkPathParts.getOrNull(0)) {
            "passes" -> handleOpenPassScheme(source, deepLinkPathParts.getOrNull(1) ?: return null, coolDownMillis)
            else -> null
        }
    }

    suspend fun handleOpenPassScheme(
            source: NotificationSource,
            passId: String,
            coolDownMillis: Long?
    ): DeepLinkResult? {
        // The cool-down is stored before the lookup, so it is set even when no pass with that id
        // exists.
        if (coolDownMillis != null) {
            selveVioService.get().setCoolDown(passId, coolDownMillis)
        }

        // firstOrError takes only the current emission of the pass list; if the source completes
        // empty, await throws. Passes are matched on their path id.
        val pass =
                passService.get().observePassPlus().firstOrError().map { passPlusList ->
                    Option.ofNullable(
                            passPlusList.firstOrNull { it.syncedPass.path.id == passId }
                    )
                }.await()

        return if (pass is Option.Some) {
            val detailIntent =
                    PassDetailActivity.IntentFactory.newIntent(
                            context,
                            pass.value.syncedPass.path,
                            when (source) {
                                // Sources without a PassDisplaySource counterpart are logged as
                                // errors, and the intent is built with a null display source.
                                NotificationSource.GOOGLE_SEARCH -> PassDisplaySource.GOOGLE_SEARCH
                                NotificationSource.CARD_ASSISTANT -> PassDisplaySource.CARD_ASSISTANT
                                NotificationSource.WATCH -> PassDisplaySource.WATCH
                                NotificationSource.WIDGET -> PassDisplaySource.WIDGET
                                NotificationSource.URL_SCHEME -> PassDisplaySource.URL_SCHEME
                                else -> {
                                    Logger2.error(
                                            java.lang.IllegalStateException(
                                                    "The Source ${source} is not" +
                                                            " supported in the PassDisplaySource"
                                            )
                                    )
                                    null
                                }
                            }
                    )
            // The category action comes first, so the loyalty-card list is opened before the
            // detail activity starts on top of it.
            DeepLinkResult(
                    listOf(
                            DeepLinkAction.OpenCategory(DeepLinkCategory.LOYALTY_CARDS),
                            DeepLinkAction.StartActivity(detailIntent)
                    )
            )
        } else {
            // No matching pass yields null, the same result as an unhandled link.
            null
        }
    }
}
