package wh

data class VaccinationEntry(@V7.b_2("tg") private val diseaseOrAgentTargeted: String? = null,
                            @V7.b_2("vp") private val vaccineOrProphylaxis: String? = null,
                            @V7.b_2("mp") private val vaccineMedicinalProduct: String? = null,
                            @V7.b_2("ma") private val marketingAuthorizationHolder: String? = null,
                            @V7.b_2("dn") val doseNumber: Int? = null,
                            @V7.b_2("sd") val totalSeriesOfDoses: Int? = null,
                            @V7.b_2("dt") val dateOfVaccination: String? = null,
                            @V7.b_2("co") val countryOfVaccination: String? = null,
                            @V7.b_2("is") val certificateIssuer: String? = null,
                            @V7.b_2("ci") val uniqueCertificateIdentifier: String? = null)
