/*
 * Logs every subscribe, cancel, complete, error, item and request on a Flowable through
 * DiagnosticLog, prefixed with the tag, while passing items through unchanged; item values and
 * request counts are not logged.
 */
package de.belnoza.util.rx

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import org.reactivestreams.Publisher
import unnamed.DiagnosticLog

class Rx2Debugger<T>(private val tag : String) : FlowableTransformer<T, T> {

    override fun apply(upstream: Flowable<T>): Publisher<T> {
        return upstream.doOnSubscribe{ DiagnosticLog.log("$tag <-- onSubscribe") }
                .doOnCancel { DiagnosticLog.log("$tag <-- onCancel") }
                .doOnComplete { DiagnosticLog.log("$tag <-- onComplete") }
                .doOnError { baseTag ->
                    DiagnosticLog.log("$tag <-- onError $baseTag")
                }
                .doOnNext { _ -> DiagnosticLog.log("$tag <-- onNext") }
                .doOnRequest { _ -> DiagnosticLog.log("$tag <-- onRequest") }
    }

}
