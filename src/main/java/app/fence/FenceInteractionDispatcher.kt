/*
 * Resolves a geofence tag to the handler for that tag's events, but only after the app has
 * finished updating and an account exists. Each call first waits on the update guard and checks
 * the account. It then picks one of four lazily created handlers by exact tag match. Unknown tags
 * and an uninitialized app both return null instead of throwing.
 */
package app.fence

import account.AccountService
import app.selvevio.PassFenceActionHandler
import app.migration2.UpdateGuard
import de.belnoza.belnoza.library.services.card_assistant.SelveVioFenceActionHandler
import de.belnoza.belnoza.library.services.offers.location_notification.OfferNotificationDataHandler
import geo.fence.FenceService
import geo.fence.FenceServiceFactory
import app.logging.Logger2

/**
 * This dispatcher is responsible for creating `FenceService`s
 * which in turn will be responsible of handling received events
 * related to geofences
 */
class FenceInteractionDispatcher(
    private val updateGuard: dagger.Lazy<UpdateGuard>,
    private val accountService: dagger.Lazy<AccountService>,
    private val selveVioFenceActionHandler: dagger.Lazy<SelveVioFenceActionHandler>,
    private val passAssistantFenceActionHandler: dagger.Lazy<PassFenceActionHandler>,
    private val walkInFenceActionHandler: dagger.Lazy<WalkInFenceActionHandler>,
    private val offerLocationNotificationFenceActionHandler: dagger.Lazy<OfferNotificationDataHandler>
) : FenceServiceFactory {

    override fun createFenceService(tag: String): FenceService? {
        Logger2.debug("BelnozaFenceInteractionDispatcher::create for tag '$tag'")

        // Order matters here: the account check runs only after the update guard has been awaited,
        // so it sees the state after any update.
        try {
            updateGuard.get().blockingAwait()
            accountService.get().ensureAccountAvailable()
        } catch (e: IllegalStateException) {
            Logger2.error(
                e,
                "BelnozaFenceInteractionDispatcher: aborted creation of fence dispatcher, because app is not initialized"
            )
            // Only IllegalStateException is caught; any other failure from either call propagates
            // to the caller.
            return null
        }

        // Tags are compared case-sensitively, and each handler is created through its dagger.Lazy
        // only when its tag is first requested.
        return when (tag) {
            "card_assistant" -> selveVioFenceActionHandler.get()
            "pass_assistant" -> passAssistantFenceActionHandler.get()
            "offer_location_notification" -> offerLocationNotificationFenceActionHandler.get()
            "walk_in" -> walkInFenceActionHandler.get()
            else -> {
                Logger2.error(
                    IllegalStateException("Missing FenceActionHandler for tag: '$tag'"),
                    "BelnozaFenceInteractionDispatcher: no dispatcher known for tag $tag"
                )
                null
            }
        }
    }
}
