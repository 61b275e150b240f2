/*
 * Holds a person's family and given names, plain and standardized, all optional.
 */
package app.certificate.model

import dg.b_2

data class PersonName(
	@b_2("fn") val familyName: String? = null,
	@b_2("fnt") val standardizedFamilyName: String? = null,
	@b_2("gn") val givenName: String? = null,
	@b_2("gnt") val standardizedGivenName: String? = null
)
