package sms

/**
 * Passes every failure from the receiver straight to the emitter.
 */
class ErrorForwarder(
    private val emitter: Pk.b_2.a_2<String>
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        emitter.b(e)
    }
}
