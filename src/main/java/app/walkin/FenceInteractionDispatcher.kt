/*
 * Picks the fence storage for a tag string. It first waits on the update guard and checks that the
 * user is logged in. If that setup throws IllegalStateException, or the tag is unknown, it returns
 * null. Each handler is a LazyRef, so only the handler for the matched tag is resolved.
 */
package app.walkin

import app.selvevio.PassAssistantFenceHandler
import app.inject.LazyRef
import logging.Logger
import app.migration.update.UpdateGuard
import account.AccountService
import de.belnoza.belnoza.library.services.card_assistant.SelveVioFenceActionHandler
import de.belnoza.belnoza.library.services.offers.location_notification.OfferLocationNotificationHandler
import geofence.FenceStorage
import geofence.FenceStorageFactory

class FenceInteractionDispatcher(
    val updateGuard: LazyRef<UpdateGuard>,
    val accountService: LazyRef<AccountService>,
    val selveVioFenceActionHandler: LazyRef<SelveVioFenceActionHandler>,
    val passAssistantFenceActionHandler: LazyRef<PassAssistantFenceHandler>,
    val walkInFenceActionHandler: LazyRef<WalkInFenceActionHandler>,
    val offerLocationNotificationFenceActionHandler: LazyRef<OfferLocationNotificationHandler>,
) : FenceStorageFactory {
    override fun createStorage(tag: String): FenceStorage? {
        Logger.debug("SampleFenceInteractionDispatcher::create for tag '$tag'")
        try {
            // blockingAwait blocks the calling thread until the update guard completes. Only after
            // that is the login check run.
            updateGuard.get().blockingAwait()
            accountService.get().ensureLoggedIn()
        } catch (e: IllegalStateException) {
            Logger.error(e, "SampleFenceInteractionDispatcher: aborted creation of fence dispatcher, because app is not initialized")
            return null
        }

        // "walk_in" is the same tag that WalkInCampaignFenceMapper puts on every fence it builds.
        // So those fences are sent to WalkInFenceActionHandler.
        return when (tag) {
            "pass_assistant" -> {
                passAssistantFenceActionHandler.get()
            }
            "offer_location_notification" -> {
                offerLocationNotificationFenceActionHandler.get()
            }
            "walk_in" -> {
                walkInFenceActionHandler.get()
            }
            "card_assistant" -> {
                // The "card_assistant" tag goes to the SelveVio handler, not to a handler named
                // after the tag.
                selveVioFenceActionHandler.get()
            }
            else -> {
                // For an unknown tag an exception object is built only to be logged, never thrown.
                // The caller gets null.
                Logger.error(IllegalStateException("Missing FenceActionHandler for tag: '$tag'"), "SampleFenceInteractionDispatcher: no dispatcher known for tag $tag")
                null
            }
        }
    }
}
