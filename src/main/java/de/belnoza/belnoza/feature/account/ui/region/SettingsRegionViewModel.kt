/*
 * Builds the region settings UI state from the repository's region list and its enabled-region
 * state, and writes toggles back to the repository. Data moves in one direction. A toggle calls
 * the repository, and the changed state reaches the screen only through observeState. The Load
 * intent only requests Close.
 */
package de.belnoza.belnoza.feature.account.ui.region

import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.viewModelScope
import app.base.IntentViewModel
import logging.Logger
import app.model.Region2
import app.settings.region.RegionEnabledErrorHandler
import app.settings.region.SettingsRegionUiState
import app.tracking.EventSink
import app.region.RegionEntry
import app.region.RegionRepository
import app.region.RegionState
import io.reactivex.rxjava3.core.Flowable
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsRegionViewModel(
    private val regionService: RegionRepository,
    private val analytics: EventSink
) : IntentViewModel<SettingsRegionAction, SettingsRegionUiState, SettingsRegionIntent>() {


    /**
     * combineLatest emits nothing until both streams have emitted once, then rebuilds the state on
     * each emission of either. The flag is true when any region other than
     * Region2.Airline.instance is enabled: {Airline} gives false, {Airline, X} gives true.
     * distinctUntilChanged drops equal consecutive states, and toLiveData subscribes only while
     * the LiveData has active observers.
     */
    @Suppress("UNCHECKED_CAST")
    override val uiStates: LiveData<SettingsRegionUiState> = Flowable.combineLatest(
        regionService.observeRegionEntries() as Flowable<List<RegionEntry>>,
        regionService.observeState()
    ) { sortedRegionEntries: List<RegionEntry>, regionStates: RegionState ->
        SettingsRegionUiState(
            sortedRegionEntries,
            (regionStates.enabledRegions - Region2.Airline.instance).isNotEmpty(),
            ::onRegionsToggled

        )
    }.distinctUntilChanged()
        .doOnNext { Logger.log("SettingsRegionViewModel state: $it") }.toLiveData()


    override fun handleIntent(intent: SettingsRegionIntent) = when (intent) {
        is SettingsRegionIntent.Load -> {
            sendAction(SettingsRegionAction.Close)
        }
    }


    /**
     * Runs on Dispatchers.Default inside viewModelScope, so the work is cancelled when the view
     * model is cleared. The context also carries a RegionEnabledErrorHandler built for this
     * region. await suspends until the repository call completes.
     */
    private fun onRegionsToggled(checked: Boolean, entry: RegionEntry) {
        val region = entry.region
        viewModelScope.launch(Dispatchers.Default + RegionEnabledErrorHandler(region)) {
            if (checked) regionService.enableRegion(region).await() else regionService.disableRegion(region).await()
        }
    }

    /**
     * The activity gets this from the application component and calls it through ViewModelFactory.
     */
    interface Factory {

        fun create(): SettingsRegionViewModel
    }
}
