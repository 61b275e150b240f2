/*
 * Looks up the start price of one gift card product through the view model's giftCardService. The
 * SyncedData given at construction must hold a GiftCardProduct in its data field, or the cast in
 * get() throws ClassCastException.
 */
package giftcard.components;

import app.model.GiftCardProduct;
import sync.SyncedData;

public final class GiftCardLookupProvider implements Fk.q_2 {
    public final GiftCardStoreViewModel component;
    public final SyncedData giftCardProduct;

    public GiftCardLookupProvider(GiftCardStoreViewModel giftCardStoreViewModel, SyncedData syncedData) {
        this.component = giftCardStoreViewModel;
        this.giftCardProduct = syncedData;
    }

    @Override
    public final Object get() {
        GiftCardStoreViewModel component = this.component;
        SyncedData giftCardProduct = this.giftCardProduct;
        return component.giftCardService.get().getStartPrice(((GiftCardProduct) giftCardProduct.data).id);
    }
}
