/*
 * Drives the details screen for one store. It combines the store-info stream with the
 * location-state stream through StoreDetailsCombiner into StoreFinderState values, which are
 * exposed as LiveData, and it sends navigation actions. The store info id is used only while the
 * stream is built. The location id, the name, analytics and the display flag stay as public fields
 * for code that holds this view model, such as the combiner. Errors are logged and end the stream
 * without emitting a state.
 */
package de.belnoza.belnoza.feature.storefinder.ui

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import app.base.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import de.belnoza.belnoza.library.communication.dto.store_info.StoreLocation
import location.LocationService
import app.storefinder.lambda.StoreDetailsCombiner
import store.info.StoreInfoErrorMapper
import store.info.StoreInfoRepository
import app.tracking.EventSink

class StoreFinderDetailsViewModel @AssistedInject constructor(
    private val storeInfoService: StoreInfoRepository,
    private val locationService: LocationService,
    @JvmField val analytics: EventSink,
    @Assisted("store_info_id") storeInfoId: String,
    @Assisted("store_location_id") @JvmField val storeLocationId: String,
    @Assisted("store_name") @JvmField val storeName: String
) : BaseViewModel<StoreFinderAction, StoreFinderState>() {

    /**
     * This class never changes this flag; it is public so that code holding the view model can
     * read and set it.
     */
    var hasTrackedDisplay = false
    /**
     * combineLatest waits until both sources have emitted once and then fires on every new value
     * from either source. distinctUntilChanged drops repeated store info, and onBackpressureLatest
     * keeps only the newest one while the combiner is busy. Subscription happens on the io
     * scheduler.
     */
    override val uiStates: LiveData<StoreFinderState> = (
            io.reactivex.rxjava3.core.Flowable.combineLatest(
                storeInfoService.fetchStoreInfoById(storeInfoId).distinctUntilChanged().onBackpressureLatest(),
                locationService.getLocationState(),
                StoreDetailsCombiner(this)
            )
            .onErrorResumeNext(StoreInfoErrorHandler<StoreFinderState>())
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    ).toLiveData()

    fun navigateToLocation(location: StoreLocation) {
        // For a store at 52.5, 13.4 titled Main St, the query becomes loc:52.5,13.4(Main%20St);
        // Uri.encode escapes spaces and commas in the title.
        val uri = Uri.parse(
            "http://maps.google.com/maps?q=loc:" + location.location.lat + "," +
                location.location.lng + "(" + Uri.encode(location.title) + ")"
        )
        // This is a StoreFinderAction, which matches the base class's action type, unlike the
        // StoreFinderDetailsEvent used by the list screen.
        sendAction(StoreFinderAction.OpenNavigation(uri))
    }

    @AssistedFactory
    interface StoreFinderDetailsAssistedFactory {

        fun create(
            @Assisted("store_info_id") storeInfoId: String,
            @Assisted("store_location_id") storeLocationId: String,
            @Assisted("store_name") storeName: String
        ): StoreFinderDetailsViewModel
    }


    /**
     * Used with onErrorResumeNext. It logs the failure twice, first under a tag built from the
     * throwable and the state class, then returns an empty Flowable, so the stream completes
     * instead of signalling the error.
     */
    internal class StoreInfoErrorHandler<T : Any> : io.reactivex.rxjava3.functions.Function<Throwable, io.reactivex.rxjava3.core.Flowable<T>> {
        @Suppress("UNCHECKED_CAST")
        override fun apply(throwable: Throwable): io.reactivex.rxjava3.core.Flowable<T> {
            app.logging.Logger2.e(throwable, StoreInfoErrorMapper.buildTag(throwable, "error", StoreFinderState::class.java, " feed failed"))
            app.logging.Logger2.e(throwable, "StoreFinderDetailsViewModel: feed failed with error")
            return io.reactivex.rxjava3.core.Flowable.empty()
        }
    }


}
