package location

import javax.inject.Provider

/**
 * The provider the Wi-Fi location refresh worker's factory takes the location service from.
 */
class WifiLocationDependencies(
    @JvmField val locationService: Provider<LocationService>
)
