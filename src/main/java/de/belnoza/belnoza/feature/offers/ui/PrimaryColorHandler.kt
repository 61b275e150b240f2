package de.belnoza.belnoza.feature.offers.ui

import app.util.monad.Option

class PrimaryColorHandler(
    private val viewModel: OfferDetailViewModel,
    private val storeId: String
) : b50.f_2<Option<Int>> {
    /**
     * With no store color the list still opens, with a null color.
     */
    override fun accept(storePrimaryColorOptional: Option<Int>) {
        val storeColor = storePrimaryColorOptional
            .orNull
        viewModel.sendAction(OfferDetailAction.OpenNextStoresList(storeId, storeColor))
    }
}
