package app.certificate.model

import com.google.gson.annotations.SerializedName

/**
 * Covid certificate's metadata.
 *
 * @property name metadata about the person
 * @property version certificate version
 * @property dateOfBirth person's date of birth
 * @property vaccinationEntries a list of vaccination entries for this certificate. (Can be null)
 * @property testEntries a list of test entries for this certificate. (Can be null)
 * @property recoveryEntries a list of recovery entries for this certificate. (Can be null)
 */
data class Certificate(
    /** Version of the certificate. */
    @SerializedName("ver") private val version: String? = null,
    /** Person's metadata. */
    @SerializedName("nam") val name: PersonName? = null,
    /** Person's date of birth */
    @SerializedName("dob") val dateOfBirth: String? = null,
    /** Vaccination entries for this certificate. */
    @SerializedName("v") val vaccinationEntries: List<VaccinationEntry>? = null,
    /** Test entries for this certificate. */
    @SerializedName("t") private val testEntries: List<Any>? = null,
    /** Recovery entries for this certificate */
    @SerializedName("r") val recoveryEntries: List<RecoveryEntry>? = null
)
