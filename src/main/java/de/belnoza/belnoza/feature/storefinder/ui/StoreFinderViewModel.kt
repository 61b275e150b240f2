/*
 * Produces store finder states from a stream of PermissionLevel values. switchMap rebuilds the
 * inner pipeline on each new level. A denial replaces any store list with a permission prompt, and
 * any other level starts location and store-info streams that StoreListCombiner merges. The store
 * and location services come through dagger.Lazy and are fetched only when that branch first runs.
 * An inner error is logged and completes only that branch, while an outer error stops all states.
 */
package de.belnoza.belnoza.feature.storefinder.ui

import analytics.store.DisplaySource
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import app.base.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import analytics.events.PermissionHintShownEventV1
import analytics.events.PermissionHintShownEventV3
import location.LocationService
import app.events.permission.PermissionRequestTrigger
import app.permissions.AppStatusProvider
import app.permissions.PermissionLevel
import store.info.StoreInfoErrorMapper
import store.info.StoreInfoRepository
import app.tracking.EventSink

class StoreFinderViewModel @AssistedInject constructor(
    private val storeInfoServiceProvider: dagger.Lazy<StoreInfoRepository>,
    private val locationServiceProvider: dagger.Lazy<LocationService>,
    private val permissionServiceProvider: dagger.Lazy<AppStatusProvider>,
    val analyticsProvider: dagger.Lazy<EventSink>,

    @Assisted private val storeInfoId: String,
    @Assisted val eventOrigin: DisplaySource
) : BaseViewModel<StoreFinderDetailsEvent, StoreFinderState2>() {

    override val uiStates: LiveData<StoreFinderState2> = (
            permissionServiceProvider.get().observeSelveVioStatus()
                .switchMap(io.reactivex.rxjava3.functions.Function<PermissionLevel, io.reactivex.rxjava3.core.Flowable<StoreFinderState2>> { locationPermissionState ->
                    if (locationPermissionState == PermissionLevel.Denied) {
                        // Invoking the prompt's callback dispatches a PermissionHintShownEventV3
                        // and then sends Dismiss, which closes the screen.
                        io.reactivex.rxjava3.core.Flowable.just(StoreFinderState2.RequiresPermission {
                            analyticsProvider.get().dispatch(PermissionHintShownEventV3(PermissionRequestTrigger.STORE_FINDER_MAP))
                            sendAction(StoreFinderDetailsEvent.Dismiss)
                        })
                    } else {
                        // StoreListChangedPredicate treats every pair as equal except an empty
                        // list followed by a non-empty one. For example, going from 0 to 3 stores
                        // is emitted, but going from 3 to 5 or from 3 to 0 is dropped.
                        val storeInfoChanges = storeInfoServiceProvider.get().fetchStoreInfoById(storeInfoId).distinctUntilChanged(StoreListChangedPredicate())
                        // LocationMapper yields Some only for a fresh, accurate fix. After the
                        // first Some passes, every later value, including a lost fix, is dropped,
                        // so the list keeps the first usable position.
                        val locationChanges = locationServiceProvider.get().getLocationState().map(LocationMapper()).distinctUntilChanged(LocationChangedPredicate())
                        // Location comes first here, matching StoreListCombiner's parameter order;
                        // nothing is emitted until both streams have a value.
                        io.reactivex.rxjava3.core.Flowable.combineLatest(locationChanges, storeInfoChanges, StoreListCombiner(this))
                            .onErrorResumeNext(StoresErrorHandler<StoreFinderState2>())
                    }
                })
            .onErrorResumeNext(StoresErrorHandler<StoreFinderState2>())
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
    ).toLiveData()

    @AssistedFactory
    interface StoreFinderViewModelFactory {
        // eventOrigin is what StoreListCombiner records in the list-displayed analytics event.
        fun create(storeInfoId: String, eventOrigin: DisplaySource): StoreFinderViewModel
    }

    fun trackMapClicked() {
        // Sends the V1 hint event with the same STORE_FINDER_MAP trigger that the prompt's V3
        // event uses.
        analyticsProvider.get().dispatch(PermissionHintShownEventV1(PermissionRequestTrigger.STORE_FINDER_MAP))
    }

    /**
     * Returns an empty Flowable. At the inner level the permission stream keeps running and can
     * start a new branch, while at the outer level no further states arrive.
     */
    private class StoresErrorHandler<T : Any> : io.reactivex.rxjava3.functions.Function<Throwable, io.reactivex.rxjava3.core.Flowable<T>> {
        @Suppress("UNCHECKED_CAST")
        override fun apply(throwable: Throwable): io.reactivex.rxjava3.core.Flowable<T> {
            app.logging.Logger2.e(throwable, StoreInfoErrorMapper.buildTag(throwable, "error", StoreFinderState2::class.java, " feed failed"))
            app.logging.Logger2.e(throwable, "CardDetailStoresViewModel: stores feed error")
            return io.reactivex.rxjava3.core.Flowable.empty()
        }
    }

    /**
     * StoreListCombiner sets this the first time it sees store info together with a location, so
     * the list event is sent at most once per view model.
     */
    var hasReportedList = false

    /**
     * Reads the current level once rather than following the stream; any level other than Denied
     * counts as granted.
     */
    fun isLocationPermissionGranted(): Boolean =
        permissionServiceProvider.get().getLocationPermission() != PermissionLevel.Denied

    /**
     * The states follow the permission status, so once permission is held the store list, and with
     * it the map, arrives on its own; nothing has to be started here.
     */
    fun initializeMapIfNecessary() {
        app.logging.Logger2.d("StoreFinderViewModel: location permission granted, map follows the store list")
    }

    /**
     * A refused permission keeps the RequiresPermission state and its hint on screen.
     */
    fun locationPermissionDenied() {
        app.logging.Logger2.d("StoreFinderViewModel: location permission denied")
    }
}
