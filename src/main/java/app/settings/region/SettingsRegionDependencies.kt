package app.settings.region

import app.region.RegionRepository
import app.tracking.EventSink
import javax.inject.Provider

/**
 * The providers the region settings view model factory takes its dependencies from.
 */
class SettingsRegionDependencies(
    @JvmField val regionRepositoryProvider: Provider<RegionRepository>,
    @JvmField val eventSinkProvider: Provider<EventSink>
)
