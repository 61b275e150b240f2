package app.pass

class PassSerialLogger(
    private val serialNumber: String,
    private val passTypeIdentifier: String
) : Fk.f_2<Any> {
    /**
     * Throws if the value is not a List; only the count is logged.
     */
    override fun accept(it: Any) {
        val list = it as List<*>
        zm.a_2.a(
            "PassService: Found ${list.size} passes with serial(" +
                    "$serialNumber) and identifier($passTypeIdentifier)"
        )
    }
}
