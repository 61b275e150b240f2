/*
 * Models a location permission as a string value, with four fixed singletons for the known states
 * and an UnknownLocationPermissionState for any other string. Equality, hashing and text output
 * all go through value alone.
 */
package app.model


sealed class LocationPermissionState(val `value`: String) {
  object NotDeterminedLocationPermissionState :
      LocationPermissionState("NOT_DETERMINED")

  object DeniedLocationPermissionState :
      LocationPermissionState("DENIED")

  object AuthorizedAlwaysLocationPermissionState :
      LocationPermissionState("AUTHORIZED_ALWAYS")

  object AuthorizedWhenInUseLocationPermissionState :
      LocationPermissionState("AUTHORIZED_WHEN_IN_USE")

  class UnknownLocationPermissionState(
    `value`: String
  ) : LocationPermissionState(value)

  /**
   * Compares only value, so UnknownLocationPermissionState("DENIED") equals
   * DeniedLocationPermissionState, and because this method is final no subtype can change that.
   */
  final override fun equals(other: Any?): Boolean {
    if (other !is LocationPermissionState) {
      return false
    }
    return value == other.value
  }

  final override fun hashCode(): Int {
    return value.hashCode()
  }

  final override fun toString(): String {
    return "LocationPermissionState('$value')"
  }

  companion object {
    init {
      lazy({
        listOf<LocationPermissionState>(NotDeterminedLocationPermissionState, DeniedLocationPermissionState, AuthorizedAlwaysLocationPermissionState, AuthorizedWhenInUseLocationPermissionState)
      })
    }
  }
}
