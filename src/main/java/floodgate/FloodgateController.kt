/*
 * Publishes a state that starts STALE and turns LIVE on openFloodgates; each subscriber first
 * receives the latest state.
 */
package floodgate

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

import logging.Logger

class FloodgateController : Floodgate {

    private val state: BehaviorSubject<State> = BehaviorSubject.createDefault(State.STALE)

    override fun openFloodgates() {
        Logger.debug("opening floodgates")
        state.onNext(State.LIVE)
    }

    /**
     * hide() stops observers from pushing states into the subject.
     */
    override fun observe(): Observable<State> =
        state
            .hide()
            .observeOn(u50.a_2.b)
}
