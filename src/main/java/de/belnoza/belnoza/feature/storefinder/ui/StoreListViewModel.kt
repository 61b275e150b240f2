/*
 * Feeds the store list screen a state stream driven by location permission. While permission is
 * denied, the stream shows a permission prompt. Otherwise it combines the store info for the given
 * id with the last usable device location. Each permission change restarts the inner stream
 * through switchMap. Errors are logged and end the stream without emitting a state, and the result
 * is exposed as LiveData observed on the main thread.
 */
package de.belnoza.belnoza.feature.storefinder.ui

import app.factories.EventSink
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import dagger.Lazy
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.store.StoreFinderDisplaySource
import enummapping.CardDetailAnalyticsEvent
import app.analytics.events.AssistantHintCancelledEvent
import app.analytics.events.CardHintShownEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import app.location.wifi.LocationService
import logging.Logger
import ui.mvi.BaseViewModel
import app.permission.PermissionProvider
import app.permission.PermissionState
import app.store.nearby.StoreInfoSource

class StoreListViewModel @AssistedInject constructor(
    private val storeInfoServiceProvider: Lazy<StoreInfoSource>,
    private val locationServiceProvider: Lazy<LocationService>,
    private val permissionServiceProvider: Lazy<PermissionProvider>,
    val analyticsProvider: Lazy<EventSink>,
    @Assisted private val storeInfoId: String,
    @Assisted val origin: StoreFinderDisplaySource
) : BaseViewModel<StoreFinderDetailsEffect, StoreListState>() {

    @AssistedFactory
    interface StoreListViewModelFactory {
        fun create(storeInfoId: String, origin: StoreFinderDisplaySource): StoreListViewModel
    }

    override val state: LiveData<StoreListState>

    init {
        val disposable = permissionServiceProvider.get()
            .observeLocationPermission()
            .switchMap { state ->
                if (state == PermissionState.Denied) {
                    // On denial, no store or location data is requested. The single state carries
                    // a callback that dispatches the hint-cancelled event and then sends
                    // PermissionGrantedEffect.
                    return@switchMap Flowable.just<StoreListState>(
                        StoreListState.RequiresPermission {
                            analyticsProvider.get().dispatch(
                                AssistantHintCancelledEvent(CardDetailAnalyticsEvent.STORE_FINDER_MAP)
                            )
                            sendAction(StoreFinderDetailsEffect.PermissionGrantedEffect)
                        }
                    )
                }

                // After the first item, only a change from zero stores to some stores passes.
                // RxJava compares each item with the latest one, even a dropped one, so the counts
                // 0, 3, 5, 0, 2 emit only 0, 3 and 2.
                val storeInfo = storeInfoServiceProvider.get()
                    .observeStoreInfoById(storeInfoId)
                    .distinctUntilChanged(StoreCountChangedFilter)
                // The locations are mapped through LastKnownLocationMapper, and after the first
                // item only a change from no location to some location passes, so a newer fix
                // alone does not emit again.
                val location = locationServiceProvider.get().locationState()
                    .map(LastKnownLocationMapper)
                    .distinctUntilChanged(LocationChangedFilter)

                // combineLatest emits nothing until both streams have produced an item. This error
                // handler ends only the current permission round, so a later permission change can
                // still start a new one.
                return@switchMap Flowable.combineLatest(location, storeInfo, StoreListCombiner(this))
                    .onErrorResumeNext(StoreListErrorHandler())
            }
            .onErrorResumeNext(StoreListErrorHandler())
            .observeOn(AndroidSchedulers.mainThread())

        state = disposable.toLiveData()
    }

    /**
     * Logs the failure and completes without emitting, so no error state reaches the screen.
     */
    class StoreListErrorHandler : Function<Throwable, Flowable<StoreListState>> {
        override fun apply(throwable: Throwable): Flowable<StoreListState> {
            Logger.e(throwable, "${StoreListState::class.java.simpleName} feed failed")
            Logger.e(throwable, "CardDetailStoresViewModel: stores feed error")
            return Flowable.empty()
        }
    }

    var listDisplayedReported = false

    fun trackMapOpened() {
        analyticsProvider.get().dispatch(CardHintShownEvent(CardDetailAnalyticsEvent.STORE_FINDER_MAP))
    }
}
