package wh

data class RecoveryEntry(@V7.b_2("tg") private val diseaseOrAgentTargeted: String? = null,
                         @V7.b_2("fr") private val dateOfFirstPositiveNAAResult: String? = null,
                         @V7.b_2("co") val countryOfTest: String? = null,
                         @V7.b_2("is") val certificateIssuer: String? = null,
                         @V7.b_2("df") val certificateValidFrom: String? = null,
                         @V7.b_2("du") val certificateValidUntil: String? = null,
                         @V7.b_2("ci") val uniqueCertificateIdentifier: String? = null)
