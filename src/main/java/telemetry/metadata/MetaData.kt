package telemetry.metadata

import com.google.gson.annotations.SerializedName

/**
 * Location and userId are nullable, so metadata can be built without a position or a session.
 */
data class MetaData(
        @SerializedName("android")
        val android: AndroidMetaData,
        @SerializedName("location")
        val location: Location?,
        @SerializedName("user_id")
        val userId: String?
)
