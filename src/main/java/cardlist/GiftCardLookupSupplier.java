package cardlist;

import checks.NullChecks;
import app.model.GiftCard;
import reactive.ValueSupplier;
import app.sync6.SyncedData;

/**
 * Supplies a fresh logo lookup on every get(). Nothing is cached.
 */
public final class GiftCardLookupSupplier implements ValueSupplier {

    public final CardListViewModel owner;
    public final SyncedData giftCard;

    public GiftCardLookupSupplier(CardListViewModel cardListViewModel, SyncedData syncedData) {
        this.owner = cardListViewModel;
        this.giftCard = syncedData;
    }

    @Override // reactive.ValueSupplier
    public final Object get() {
        CardListViewModel cardListViewModel = this.owner;
        if (cardListViewModel == null) {
            NullChecks.throwNullParameter("this$0");
            throw null;
        }
        SyncedData syncedData = this.giftCard;
        if (syncedData != null) {
            // The synced data must hold a GiftCard, otherwise the cast throws. The gift card
            // service is resolved on the first call.
            return cardListViewModel.giftCardService.get().lookup(((GiftCard) syncedData.data).logo);
        }
        NullChecks.throwNullParameter("$giftCard");
        throw null;
    }
}
