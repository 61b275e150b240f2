/*
 * Wraps the ApiEvent list under the serialized key "events".
 */
package telemetry.metadata

import com.google.gson.annotations.SerializedName

data class ApiTrackingRequest(
        @SerializedName("events")
        val events: List<ApiEvent>
)
