/*
 * Success consumer for a store primary-color lookup: it sends OpenNextStoresList for storeId with
 * the color that getOrNull yields from the Option.
 */
package de.belnoza.belnoza.feature.offers.ui

import app.util.monad.Option

class PrimaryColorHandler(
    private val viewModel: OfferDetailViewModel,
    private val storeId: String
) : io.reactivex.rxjava3.functions.Consumer<Option<Int>> {
    override fun accept(storePrimaryColorOptional: Option<Int>) {
        val storeColor = storePrimaryColorOptional
            .getOrNull()
        viewModel.sendAction(OfferDetailAction.OpenNextStoresList(storeId, storePrimaryColor = storeColor))
    }
}
