/*
 * Converts a Flowable to LiveData. On error it logs with the type's name, calls onError, then
 * switches to a stream that never emits, so the LiveData keeps its last value.
 */
@file:JvmName("BaseViewModelKt")

package de.belnoza.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams

import unnamed.DiagnosticLog
import unnamed.Flowable

private inline fun <reified T:Any?> Flowable<T>.toLiveData(crossinline onError: () -> Unit): LiveData<T> {
    val errorHandledVal = onErrorResumeNext { error: Throwable ->
        DiagnosticLog.log(error, T::class.java.simpleName + " feed failed")
        onError()
        Flowable.never<T>()
    }
    return LiveDataReactiveStreams.fromPublisher(errorHandledVal)
}
