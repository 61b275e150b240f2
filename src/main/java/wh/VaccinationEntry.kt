/*
 * One vaccination record bound by two-letter JSON keys; any missing key leaves its field null.
 */
package wh

import com.google.gson.annotations.SerializedName

/**
 * Dose number and series total are the only numeric fields, so a non-numeric value there makes
 * Gson throw, which decode turns into Unrecognized. Product codes are private, and dates remain
 * raw strings.
 */
data class VaccinationEntry(@SerializedName("tg") private val diseaseOrAgentTargeted: String? = null,
                            @SerializedName("vp") private val vaccineOrProphylaxis: String? = null,
                            @SerializedName("mp") private val vaccineMedicinalProduct: String? = null,
                            @SerializedName("ma") private val marketingAuthorizationHolder: String? = null,
                            @SerializedName("dn") val doseNumber: Int? = null,
                            @SerializedName("sd") val totalSeriesOfDoses: Int? = null,
                            @SerializedName("dt") val dateOfVaccination: String? = null,
                            @SerializedName("co") val countryOfVaccination: String? = null,
                            @SerializedName("is") val certificateIssuer: String? = null,
                            @SerializedName("ci") val uniqueCertificateIdentifier: String? = null)
