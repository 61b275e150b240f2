/*
 * Holds a nullable process ID, which is null when the process_id key is missing.
 */
package auth.body

import com.google.gson.annotations.SerializedName

data class RecoveryCredentialsEmailChangeRequestResponseBody(
    @field:SerializedName("process_id") val processId: String?
)
