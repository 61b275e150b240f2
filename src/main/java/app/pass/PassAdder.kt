/*
 * Chooses how a parsed pass is added. Store cards go to the injected importer, and the result is
 * passed to h with SuccessWrapper, which wraps values as Either.Right. Any other pass starts from
 * the service's synced passes filtered to the same serial number and type identifier, which
 * PassSerialLogger logs. That result is then combined with a Mod97CheckDigit built from the
 * service and byte array, and PassResultWrapper wraps the result as Either.Left.
 */
package app.pass

import app.validation.checkdigit.Mod97CheckDigit

class PassAdder(
    private val importer: (Pass) -> Bk.s_2<*>,
    private val passService: PassService,
    private val array: ByteArray
): Fk.n_2<Pass, Bk.s_2<*>> {
    override fun apply(pass: Pass): Bk.s_2<*> {
        val type = pass.type
        app.logging.Logger2.d("PassService: Pass is a $type")
        return if (type == PassType.STORE_CARD) {
            importer(pass).h(SuccessWrapper)
        } else {
            val serialNumber = pass.serialNumber
            val passTypeIdentifier = pass.passTypeIdentifier
            Pk.h_2(
                Pk.f_2(
                    passService.syncedPasses.p()
                        .h(PassLookup(0, serialNumber, passTypeIdentifier)),
                    PassSerialLogger(serialNumber, passTypeIdentifier)
                ),
                Mod97CheckDigit(
                    passService,
                    array
                )
            ).h(PassResultWrapper)
        }
    }
}
