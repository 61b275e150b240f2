/*
 * Holds the app mode in a subject that starts as STALE, and openFloodgates moves it to LIVE. Each
 * subscriber first gets the current mode and then later changes, delivered on the computation
 * scheduler.
 */
package de.belnoza.appmode

import unnamed.BackpressureStrategy
import unnamed.BehaviorSubject
import unnamed.DiagnosticLog
import unnamed.Flowable
import unnamed.Schedulers

class AppModeServiceImpl : AppModeService {

    private val modeSubject: BehaviorSubject<AppModeService.AppMode> = BehaviorSubject.createDefault(AppModeService.AppMode.STALE)

    override val appModeObservable: Flowable<AppModeService.AppMode>
        get() = modeSubject.toFlowable(BackpressureStrategy.LATEST).observeOn(Schedulers.computation())

    override fun openFloodgates() {
        DiagnosticLog.log("opening floodgates")
        modeSubject.onNext(AppModeService.AppMode.LIVE)
    }
}
