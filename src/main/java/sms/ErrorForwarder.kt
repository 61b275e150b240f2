/*
 * Hands any throwable to a Single emitter, which fails that Single.
 */
package sms

import io.reactivex.rxjava3.core.SingleEmitter

class ErrorForwarder(
    private val emitter: SingleEmitter<String>
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        emitter.onError(e)
    }
}
