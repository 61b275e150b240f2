/*
 * Logs each sync refresh state through Logger2, using its string form.
 */
package giftcard.components

import app.functions.ThrowingConsumer
import sync2.SyncState
import app.logging.Logger2

internal object SyncRefreshLogger : ThrowingConsumer<SyncState> {

    override fun accept(syncState: SyncState) {
        Logger2.log("GiftCardProductsViewModel: sync refresh state $syncState")
    }

}
