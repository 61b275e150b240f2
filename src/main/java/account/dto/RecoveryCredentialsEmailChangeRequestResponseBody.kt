/*
 * Gson-mapped JSON response whose process_id is nullable and is null when missing.
 */
package account.dto

import com.google.gson.annotations.SerializedName

internal data class RecoveryCredentialsEmailChangeRequestResponseBody(
    @SerializedName("process_id") val processId: String?
)
