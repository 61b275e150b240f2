/*
 * Gives the same result as GiftCardProductDetailProvider. get takes the product held by the
 * captured SyncedData and returns whatever the view model's product service gives back for its
 * logo.
 */
package app.giftcard.ui;

import app.model.GiftCardProduct;

import app.sync6.SyncedData;

public final class GiftCardProductInfoProvider implements b50.q_2 {
    public final GiftCardStoreViewModel viewModel;
    public final SyncedData giftCardProduct;

    public GiftCardProductInfoProvider(GiftCardStoreViewModel viewModel, SyncedData giftCardProduct) {
        this.viewModel = viewModel;
        this.giftCardProduct = giftCardProduct;
    }

    @Override
    public final Object get() {
        GiftCardStoreViewModel viewModel = this.viewModel;
        // A null view model or product ends get in a throw before any service is touched.
        if (viewModel == null) {
            o60.l_2.q("this$0");
            throw null;
        }
        SyncedData giftCardProduct = this.giftCardProduct;
        if (giftCardProduct != null) {
            return viewModel.giftCardProductService.get().loadLogo(((GiftCardProduct) giftCardProduct.data).logo);
        }
        o60.l_2.q("$giftCardProduct");
        throw null;
    }
}
