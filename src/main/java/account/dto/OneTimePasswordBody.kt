/*
 * Gson-mapped JSON body that carries a one-time password under key otp.
 */
package account.dto

import com.google.gson.annotations.SerializedName

internal data class OneTimePasswordBody(
    @SerializedName("otp") val otp: String
)
