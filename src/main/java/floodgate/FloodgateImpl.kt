package floodgate

import Lk.J_2
import logging.Logger

class FloodgateImpl : Gate {

    /**
     * Starts STALE; only open() moves it to LIVE.
     */
    private val state = Zk.a_2.h<Gate.GateState>(Gate.GateState.STALE)

    override fun open() {
        Logger.log("opening floodgates")
        state.d(Gate.GateState.LIVE)
    }

    override fun observe(): J_2 = state.g()
            .w(Yk.a_2.b)

}
