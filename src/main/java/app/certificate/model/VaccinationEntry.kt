/*
 * Holds one vaccination record whose fields all default to null when missing.
 */
package app.certificate.model

import dg.b_2

/**
 * Dose number and series total are integers; all other fields are strings.
 */
data class VaccinationEntry(
	@b_2("tg") val diseaseOrAgentTargeted: String? = null,
	@b_2("vp") val vaccineOrProphylaxis: String? = null,
	@b_2("mp") val vaccineMedicinalProduct: String? = null,
	@b_2("ma") val marketingAuthorizationHolder: String? = null,
	@b_2("dn") val doseNumber: Int? = null,
	@b_2("sd") val totalSeriesOfDoses: Int? = null,
	@b_2("dt") val dateOfVaccination: String? = null,
	@b_2("co") val countryOfVaccination: String? = null,
	@b_2("is") val certificateIssuer: String? = null,
	@b_2("ci") val uniqueCertificateIdentifier: String? = null
)
