/*
 * A suspending step that first dispatches a permission-hint-shown event for the offer-list display
 * trigger. It then waits on the view model's display delay, passing in the current time.
 */
package app.offerlist

import analytics.events.PermissionHintShownEventV1
import app.mapping.PermissionRequestTrigger
import java.time.Instant

class OfferListDisplayDelayCoroutine(
    private val viewModel: OfferListViewModel
) {

    suspend operator fun invoke() {
        viewModel.eventSink.get().dispatch(
            PermissionHintShownEventV1(PermissionRequestTrigger.OFFER_LIST_ON_DISPLAY)
        )
        viewModel.displayDelay.await(Instant.now())
    }
}
