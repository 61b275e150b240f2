package location

import app.logging.Logger2

object CurrentLocationStateLogger : Fk.f_2<LocationState> {
    override fun accept(locationState: LocationState) {
        // Writes the whole state through the data class toString.
        Logger2.debug("LocationServiceImpl: current location state: $locationState")
    }
}
