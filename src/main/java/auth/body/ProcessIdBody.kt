/*
 * Wraps a non-null process ID string, which Gson maps to the JSON key process_id.
 */
package auth.body

import com.google.gson.annotations.SerializedName

data class ProcessIdBody(
    @field:SerializedName("process_id") val processId: String
)
