package wh

data class Certificate(
    @V7.b_2("ver") private val version: String? = null,
    @V7.b_2("nam") val name: PersonName? = null,
    @V7.b_2("dob") val dateOfBirth: String? = null,
    @V7.b_2("v") val vaccinationEntries: List<VaccinationEntry>? = null,
    @V7.b_2("t") private val testEntries: List<Any>? = null,
    @V7.b_2("r") val recoveryEntries: List<RecoveryEntry>? = null,
)
