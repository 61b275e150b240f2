package floodgate

import io.reactivex.rxjava3.core.Observable

/**
 * The floodgate: STALE until opened, then LIVE.
 */
interface Gate {

    enum class GateState {
        STALE,
        LIVE
    }

    fun open()

    fun observe(): Observable<GateState>
}
