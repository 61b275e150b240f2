/*
 * Gson-mapped JSON body whose error_code is nullable and is null when the key is absent.
 */
package account.dto

import com.google.gson.annotations.SerializedName

internal data class ErrorCodeBody(
    @SerializedName("error_code") val errorCode: String?
)
