/*
 * One recovery record bound by two-letter JSON keys; every field defaults to null, so absent keys
 * leave nulls and dates stay unparsed strings.
 */
package wh

import com.google.gson.annotations.SerializedName

/**
 * Target and first-positive date are private, leaving country, issuer, validity window and
 * identifier readable.
 */
data class RecoveryEntry(@SerializedName("tg") private val diseaseOrAgentTargeted: String? = null,
                         @SerializedName("fr") private val dateOfFirstPositiveNAAResult: String? = null,
                         @SerializedName("co") val countryOfTest: String? = null,
                         @SerializedName("is") val certificateIssuer: String? = null,
                         @SerializedName("df") val certificateValidFrom: String? = null,
                         @SerializedName("du") val certificateValidUntil: String? = null,
                         @SerializedName("ci") val uniqueCertificateIdentifier: String? = null)
