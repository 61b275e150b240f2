/*
 * Wraps one process id, read from or written to JSON key process_id.
 */
package mfa

import com.google.gson.annotations.SerializedName

data class MfaProcessId(
    @field:SerializedName("process_id") var processId: String
)
