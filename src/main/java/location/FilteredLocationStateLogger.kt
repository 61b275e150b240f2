package location

import app.logging.Logger2

object FilteredLocationStateLogger : Fk.f_2<LocationState> {
    override fun accept(locationState: LocationState) {
        val deviceLocation = locationState.deviceLocation
        Logger2.debug(
                "LocationServiceImpl: filtered location state - device location: "
                        + (if (deviceLocation == null) "null" else "${deviceLocation.latitude}-${deviceLocation.longitude}"))
    }
}
