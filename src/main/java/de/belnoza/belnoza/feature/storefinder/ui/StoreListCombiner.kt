/*
 * Turns the latest device location and store info into one StoreFinderState2 for
 * StoreFinderViewModel. If either value is missing, the state is Empty. When both are present, the
 * list is reported once through the view model's flag and analytics. The result is then Empty for
 * an empty list, or one entry per store whose click handlers send detail or navigation events
 * through the view model.
 */
package de.belnoza.belnoza.feature.storefinder.ui

import android.net.Uri
import de.belnoza.belnoza.library.communication.dto.store_info.Provider
import de.belnoza.belnoza.library.services.location.BelnozaLocation
import analytics.events.StoreFinderListDisplayedEvent
import common.monad.Option
import store.info.OpeningHoursHelper
import store.info.StoreInfo

/**
 * Holds the view model so it can set hasReportedList, reach analytics and eventOrigin, and send
 * actions from the callbacks it builds.
 */
internal class StoreListCombiner(private val viewModel: StoreFinderViewModel) : io.reactivex.rxjava3.functions.BiFunction<Option<BelnozaLocation>, Option<StoreInfo>, StoreFinderState2> {

    override fun apply(location: Option<BelnozaLocation>, storeInfoOption: Option<StoreInfo>): StoreFinderState2 {
        val storeInfo = storeInfoOption.value
        // A missing location takes priority: the result is Empty even if store info has arrived,
        // and no analytics event is sent.
        return when (val deviceLocation = location.value) {
            null -> StoreFinderState2.Empty
            else -> if (storeInfo != null) {
                val storeLocations = storeInfo.storeLocations
                // The flag is set before dispatch, and the count sent is the raw list size. So a
                // first list with 0 stores is reported as 0, and stores that appear later are not
                // reported again.
                if (!viewModel.hasReportedList) {
                    viewModel.hasReportedList = true
                    viewModel.analyticsProvider.get()
                        .dispatch(
                            StoreFinderListDisplayedEvent(
                                Provider(storeInfo.id, storeInfo.name, storeInfo.logo),
                                storeLocations.size,
                                viewModel.eventOrigin
                            )
                        )
                    app.logging.Logger2.d("CardDetailStoresViewModel: reporting store finder list displayed event")
                }
                when {
                    // An empty store list gives the same Empty state as a missing location or
                    // missing store info.
                    storeLocations.isEmpty() -> StoreFinderState2.Empty
                    else -> {
                        // Each entry captures storeInfo.id and its own location. A detail click
                        // therefore names this store info and location, and navigation uses the
                        // same loc:lat,lng(title) query as the details screen.
                        StoreFinderState2.ShowStoreLocations(
                            deviceLocation,
                            storeLocations.map { location ->
                                StoreFinderState2.ShowStoreLocations.StoreLocation(
                                    name = location.title,
                                    openUntilString = location.hours?.let { OpeningHoursHelper.getCurrentClosingTime(it) },
                                    location = location.location,
                                    onStoreLocationClicked = {
                                        viewModel.sendAction(
                                            StoreFinderDetailsEvent.ShowStoreDetail(storeInfo.id, location.id)
                                        )
                                    },
                                    onNavigateClicked = {
                                        val uri = Uri.parse(
                                            "http://maps.google.com/maps?q=loc:" + location.location.lat + "," +
                                                location.location.lng + "(" + Uri.encode(location.title) + ")"
                                        )
                                        viewModel.sendAction(StoreFinderDetailsEvent.OpenNavigation(uri))
                                    }
                                )
                            }
                        )
                    }
                }
            } else {
                // Store info still None while a location is present also gives Empty.
                StoreFinderState2.Empty
            }
        }
    }

}
