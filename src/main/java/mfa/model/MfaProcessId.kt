/*
 * Gson body holding a process id under the "process_id" key. processId is a var, so it can be
 * reassigned after construction.
 */
package mfa.model

import com.google.gson.annotations.SerializedName

data class MfaProcessId(
    @SerializedName("process_id")
    var processId: String,
)
