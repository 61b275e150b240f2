/*
 * Debug-logs how many passes matched a serial number and type identifier.
 */
package app.pass

class PassSerialLogger(
    private val serialNumber: String,
    private val passTypeIdentifier: String
) : io.reactivex.rxjava3.functions.Consumer<Any> {
    override fun accept(it: Any) {
        // The received value must be a List, or this cast throws.
        val list = it as List<*>
        app.logging.Logger2.d(
            "PassService: Found ${list.size} passes with serial(" +
                    "$serialNumber) and identifier($passTypeIdentifier)"
        )
    }
}
