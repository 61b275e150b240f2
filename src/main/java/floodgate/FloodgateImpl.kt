/*
 * Gate backed by a BehaviorSubject that starts STALE and switches to LIVE on open; observers get
 * the latest state at subscription, delivered on the computation scheduler.
 */
package floodgate

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import logging.Logger

class FloodgateImpl : Gate {

    private val state = BehaviorSubject.createDefault<Gate.GateState>(Gate.GateState.STALE)

    override fun open() {
        Logger.log("opening floodgates")
        state.onNext(Gate.GateState.LIVE)
    }

    override fun observe(): Observable<Gate.GateState> = state.hide()
            .observeOn(Schedulers.computation())

}
