/*
 * Holds the JSON "process_id" value; toString yields the bare id string, so string templates show
 * just the id.
 */
package de.belnoza.services.account.dtos.mfa

import com.google.gson.annotations.SerializedName

data class MfaProcessId(
    @SerializedName(value = "process_id") private val processId: String
) {

    override fun toString() = processId

}
