/*
 * Maps a sync job id to a stream of SyncState values used for the store's refresh state.
 */
package app.giftcard.ui

import app.sync5.SyncJobId
import io.reactivex.rxjava3.core.Flowable

class LoadProductsMapper(private val viewModel: GiftCardProductsViewModel) :
    io.reactivex.rxjava3.functions.Function<SyncJobId, Flowable<SyncState>> {

    override fun apply(it: SyncJobId): Flowable<SyncState> {
        val uri = it.uri
        // Offline, a single ERROR is emitted and the job is never observed; online, job updates
        // are logged, mapped and consecutive repeats dropped.
        return if (!viewModel.networkChecker.get().isConnected()) {
            Flowable.just(SyncState.ERROR)
        } else {
            viewModel.syncStore.get().observeSyncJob(uri)
                .doOnNext(SyncStateLogger)
                .map(SyncStateMapper)
                .distinctUntilChanged()
        }
    }

}
