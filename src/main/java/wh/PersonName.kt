package wh

data class PersonName(@V7.b_2("fn") val familyName: String? = null,
                      @V7.b_2("fnt") private val standardizedFamilyName: String? = null,
                      @V7.b_2("gn") val givenName: String? = null,
                      @V7.b_2("gnt") private val standardizedGivenName: String? = null)
