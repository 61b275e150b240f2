/*
 * Holds one location entry of a pass as Gson reads it. Coordinates default to 0.0 and the optional
 * fields default to null.
 */
package app.pass2

import com.google.gson.annotations.SerializedName

data class PassLocation(
    @SerializedName("longitude")
    var longitude: Double = 0.0,
    @SerializedName("latitude")
    var latitude: Double = 0.0,
    @SerializedName("altitude")
    var altitude: Double? = null,
    @SerializedName("relevantText")
    var relevantText: String? = null,
)
