package telemetry.metadata

import com.google.gson.annotations.SerializedName

/**
 * Location is nullable, so metadata can be built without a position.
 */
data class MetaData(
        @SerializedName("android")
        val android: AndroidMetaData,
        @SerializedName("location")
        val location: Location?,
        @SerializedName("user_id")
        val userId: String
)
