package rx

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableTransformer
import logging.Log
import org.reactivestreams.Publisher

/**
 * Logs each lifecycle signal of a feed under the given tag without changing the stream; items are
 * not logged, only the throwable on error.
 */
class LoggingTransformer<T : Any>(private val tag: String) : FlowableTransformer<T, T> {

    override fun apply(upstream: Flowable<T>): Publisher<T> {
        return upstream.doOnSubscribe { Log.d("$tag <-- onSubscribe") }
            .doOnCancel { Log.d("$tag <-- onCancel") }
            .doOnComplete { Log.d("$tag <-- onComplete") }
            .doOnError { Log.d("$tag <-- onError $it") }
            .doOnNext { Log.d("$tag <-- onNext") }
            .doOnRequest { Log.d("$tag <-- onRequest") }
    }
}
