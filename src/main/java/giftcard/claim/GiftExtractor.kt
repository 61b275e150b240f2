package giftcard.claim

import common.monad.Option
import app.factory.GiftCardSwitchFunction
import sync.SyncedData

/** Unwraps the synced gift card data of an optional gift card entry. */
internal object GiftExtractor : Fk.n_2<Option<GiftCardSwitchFunction>, Option<SyncedData>> {

    override fun apply(any: Option<GiftCardSwitchFunction>): Option<SyncedData> {
        // An empty option and an entry without a gift card both pass null to Option.of.
        val entry = any.orNull()
        return Option.of(entry?.giftCard)
    }
}
