/*
 * Records one usage with an optional GPS location and time. unknownFields has no default and
 * cannot be null.
 */
package app.model

import offers.json.JsonValue

data class Usage(
  val gpsLocation: Location2?,
  val time: DateTime?,
  val unknownFields: Map<String, JsonValue>
) {
  override fun toString(): String =
    "Usage(gps_location=$gpsLocation, time=$time, unknownFields=$unknownFields)"
}
