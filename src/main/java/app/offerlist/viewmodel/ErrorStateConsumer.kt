/*
 * Dismisses the offer list banner through the view model whenever an ERROR background location
 * request state arrives; other states are ignored.
 */
package app.offerlist.viewmodel

import io.reactivex.rxjava3.functions.Consumer

class ErrorStateConsumer(private val viewModel: OfferListViewModel) :
    Consumer<BackgroundLocationRequest> {
    override fun accept(state: BackgroundLocationRequest) {
        if (state == BackgroundLocationRequest.ERROR) {
            viewModel.onAction(OfferListAction.DismissBanner)
        }
    }
}
