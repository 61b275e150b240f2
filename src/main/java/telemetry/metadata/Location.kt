/*
 * Holds a latitude and longitude pair, serialized by Gson under the same key names.
 */
package telemetry.metadata

import com.google.gson.annotations.SerializedName

data class Location(
        @SerializedName("latitude")
        val latitude: Double,
        @SerializedName("longitude")
        val longitude: Double
)
