/*
 * Turns a sync job id into a stream of background location request states: a single ERROR while
 * location is unavailable, otherwise the job's refresh states, logged and then mapped.
 */
package app.offerlist.viewmodel

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function

class LocationStateMapper(private val viewModel: OfferListViewModel) :
    Function<SyncJobId?, Flowable<BackgroundLocationRequest>> {
    override fun apply(jobId: SyncJobId?): Flowable<BackgroundLocationRequest> {
        // jobId must be non-null, because !! throws otherwise.
        val jobUri = jobId!!.uri
        return if (!viewModel.locationAvailability.get().isAvailable()) {
            Flowable.just(BackgroundLocationRequest.ERROR)
        } else {
            viewModel.syncJobs.get().refreshesFor(jobUri)
                .doOnNext(RefreshStateLogger)
                .map(RefreshStateMapper)
                .m()
        }
    }
}
