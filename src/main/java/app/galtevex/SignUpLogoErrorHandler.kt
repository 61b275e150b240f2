/*
 * Casts each received value to Throwable and logs it with the identifier of the sync object
 * reference given at construction.
 */
package app.galtevex

import b50.f_2
import logging.Logger
import app.model.SyncObjectReference

internal class SignUpLogoErrorHandler<T>(private val signUpState: SyncObjectReference) : f_2<T>
{
    override fun accept(value: T)
    {
        val throwable: Throwable = value as Throwable
        Logger.e(throwable, "GalteVexServiceImpl: get signUp logo ${signUpState.identifier} failed")
    }
}
