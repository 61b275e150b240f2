/*
 * Supplier that looks up a gift card's logo through the owning view model's giftCardService and
 * returns the lookup result.
 */
package cardlist;

import kotlin.jvm.internal.Intrinsics;
import app.model.GiftCard;
import io.reactivex.rxjava3.functions.Supplier;
import sync.SyncedData;

public final class GiftCardLookupSupplier implements Supplier {

    public final CardListViewModel owner;
    public final SyncedData giftCard;

    public GiftCardLookupSupplier(CardListViewModel cardListViewModel, SyncedData syncedData) {
        this.owner = cardListViewModel;
        this.giftCard = syncedData;
    }

    @Override // io.reactivex.rxjava3.functions.Supplier
    public final Object get() {
        CardListViewModel cardListViewModel = this.owner;
        if (cardListViewModel == null) {
            // Kotlin's checkNotNullParameter throws a NullPointerException naming the parameter
            // when the value is null, as it is here.
            Intrinsics.checkNotNullParameter(null, "this$0");
            throw null;
        }
        SyncedData syncedData = this.giftCard;
        if (syncedData != null) {
            // getData() must return a GiftCard or the cast throws; the service is obtained through
            // get() only when the supplier runs.
            return cardListViewModel.giftCardService.get().lookup(((GiftCard) syncedData.getData()).getLogo());
        }
        Intrinsics.checkNotNullParameter(null, "$giftCard");
        throw null;
    }
}
