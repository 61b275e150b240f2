/*
 * Logs each sync state it receives at debug level, prefixed with OfferListViewModel.
 */
package app.offerlist

import sync2.SyncState

object SyncStateLogger : Fk.f_2<SyncState> {
    override fun accept(it: SyncState) {
        app.logging.Logger2.d("OfferListViewModel: sync refresh state $it")
    }
}
