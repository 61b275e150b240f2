/*
 * Gson-mapped holder payload with name, birth date and the vaccination, test and recovery lists,
 * each bound by the short JSON key in its annotation.
 */
package wh

import com.google.gson.annotations.SerializedName

data class Certificate(
    @SerializedName("ver") private val version: String? = null,
    @SerializedName("nam") val name: PersonName? = null,
    @SerializedName("dob") val dateOfBirth: String? = null,
    @SerializedName("v") val vaccinationEntries: List<VaccinationEntry>? = null,
    @SerializedName("t") private val testEntries: List<Any>? = null,
    @SerializedName("r") val recoveryEntries: List<RecoveryEntry>? = null,
)
