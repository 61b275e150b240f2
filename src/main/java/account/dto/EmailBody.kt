/*
 * Gson-mapped JSON body with one email string under key email.
 */
package account.dto

import com.google.gson.annotations.SerializedName

internal data class EmailBody(
    @SerializedName("email") val email: String
)
