package app.lifecycle

import app.logging.Logger2
import io.reactivex.rxjava3.core.Flowable

/**
 * Logs the life of a stream under a tag: subscribe, request, cancel and complete, e.g.
 * "Feed <-- onCancel".
 */
class NamedStream<T : Any>(val tag: String) {

    fun logged(upstream: Flowable<T>): Flowable<T> =
        upstream
            .doOnSubscribe { Logger2.v("$tag --> onSubscribe") }
            .doOnRequest { Logger2.v("$tag --> request($it)") }
            .doOnCancel { Logger2.v("$tag <-- onCancel") }
            .doOnComplete { Logger2.v("$tag <-- onComplete") }
}
