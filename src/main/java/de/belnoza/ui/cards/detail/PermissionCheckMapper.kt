/*
 * Starts the stores block chain. With no card it emits one empty option. With a card it follows
 * the permission service's status stream and, through switchMap, rebuilds the store chain with
 * LocationPermissionMapper each time the permission level changes, dropping the older chain.
 */
package de.belnoza.ui.cards.detail

import app.loyalty.LoyaltyCardPlus
import app.util.monad.Option

/**
 * Checks the location permission status before the stores block check.
 */
internal class PermissionCheckMapper(
        private val viewModel: CardDetailViewModel
) : io.reactivex.rxjava3.functions.Function<Option<LoyaltyCardPlus>, io.reactivex.rxjava3.core.Flowable<Option<CardDetailViewState.StoresItemState>>> {

    override fun apply(cardOption: Option<LoyaltyCardPlus>): io.reactivex.rxjava3.core.Flowable<Option<CardDetailViewState.StoresItemState>> {
        val card = cardOption.getOrNull()
        return when {
            card == null -> io.reactivex.rxjava3.core.Flowable.just(Option.None)
            else -> viewModel.permissionService.get().observeSelveVioStatus()
                    .switchMap(LocationPermissionMapper(viewModel, card))
        }
    }
}
