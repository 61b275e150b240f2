/*
 * Holds the JSON "mfa_code" value; toString yields the raw string.
 */
package de.belnoza.services.account.dtos.mfa

import com.google.gson.annotations.SerializedName

data class MfaCode(
    @SerializedName(value = "mfa_code") private val value: String
) {

    override fun toString() = value

}
