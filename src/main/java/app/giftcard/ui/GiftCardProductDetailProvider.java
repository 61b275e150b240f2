/*
 * Supplies the logo for one gift card product. get reads the product out of the captured
 * SyncedData and asks the view model's product service to load its logo, returning that call's
 * result unchanged.
 */
package app.giftcard.ui;

import app.model.GiftCardProduct;

import app.sync6.SyncedData;

public final class GiftCardProductDetailProvider implements b50.q_2 {
    public final GiftCardStoreViewModel viewModel;
    public final SyncedData giftCardProduct;

    public GiftCardProductDetailProvider(GiftCardStoreViewModel viewModel, SyncedData giftCardProduct) {
        this.viewModel = viewModel;
        this.giftCardProduct = giftCardProduct;
    }

    @Override
    public final Object get() {
        GiftCardStoreViewModel viewModel = this.viewModel;
        // Both captured fields are required; if either is null, get ends in a throw and returns
        // nothing.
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
