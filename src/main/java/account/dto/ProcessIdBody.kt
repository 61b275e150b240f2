/*
 * Gson-mapped JSON body that carries a process id under key process_id.
 */
package account.dto

import com.google.gson.annotations.SerializedName

internal data class ProcessIdBody(
    @SerializedName("process_id") val processId: String
)
