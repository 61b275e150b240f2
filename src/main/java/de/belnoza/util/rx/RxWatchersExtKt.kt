/*
 * Arms a timer on subscribe that runs tooSlowCallback after the given delay on the computation
 * scheduler, unless an item arrives or the subscriber cancels first.
 */
package de.belnoza.util.rx

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import unnamed.DiagnosticLog

/**
 * Calls [tooSlowCallback] when no item has been emitted within the given time after subscribing.
 */
fun <T: Any> Flowable<T>.watchFirstEmitFasterThan(time: Long,
                                                  unit: TimeUnit,
                                                  tooSlowCallback: () -> Unit): Flowable<T> {
    var tooSlowWatcher: Disposable? = null
    return this
            .doOnSubscribe {
                tooSlowWatcher = Completable.complete().delay(time, unit, Schedulers.computation())
                        .subscribe({ tooSlowCallback() }, { DiagnosticLog.logError(it, "Too Slow Watcher exploded") })
            }
            .doOnNext { tooSlowWatcher?.dispose() }
            .doOnCancel { tooSlowWatcher?.dispose() }
}
