/*
 * Resolves the start price for the product id in the held SyncedData on each get(). It casts the
 * data to GiftCardProduct and asks the view model's giftCardService.
 */
package giftcard.components;

import app.model.GiftCardProduct;
import sync.SyncedData;

public final class GiftCardPriceProvider implements Fk.q_2 {
    public final GiftCardStoreViewModel component;
    public final SyncedData giftCardProduct;

    public GiftCardPriceProvider(GiftCardStoreViewModel giftCardStoreViewModel, SyncedData syncedData) {
        this.component = giftCardStoreViewModel;
        this.giftCardProduct = syncedData;
    }

    @Override
    public final Object get() {
        GiftCardStoreViewModel component = this.component;
        SyncedData giftCardProduct = this.giftCardProduct;
        // giftCardService.get() runs on every call, so the service is looked up per call rather
        // than cached here.
        return component.giftCardService.get().getStartPrice(((GiftCardProduct) giftCardProduct.data).id);
    }
}
