/*
 * Holds one recovery record as optional strings, each set to null when missing.
 */
package app.certificate.model

import dg.b_2

/**
 * Each field is tagged with a short key through b_2.
 */
data class RecoveryEntry(
	@b_2("tg") val diseaseOrAgentTargeted: String? = null,
	@b_2("fr") val dateOfFirstPositiveNAAResult: String? = null,
	@b_2("co") val countryOfTest: String? = null,
	@b_2("is") val certificateIssuer: String? = null,
	@b_2("df") val certificateValidFrom: String? = null,
	@b_2("du") val certificateValidUntil: String? = null,
	@b_2("ci") val uniqueCertificateIdentifier: String? = null
)
