/*
 * Relays wear-engine send callbacks into a load-state sink: each progress report becomes a
 * Progress state, and the final result code becomes Idle or Failed.
 */
package huawei.wear

import checks.ArgumentChecks
import app.logging.Logger2
import numbers.NumberText
import app.p2p.SendCallback
import reactive.LoadStateSink
import ui.state.LoadState

class SendProgressCallback(val feed: LoadStateSink<LoadState>) : SendCallback {
    override fun onSendResult(i: Int) {
        Logger2.info(
            ArgumentChecks.append(
                i,
                "HuaweiTalveTorConnector::send -> onSendResult:"
            )
        )
        // Codes 0 and 207 both count as success and reset the state to Idle; any other code is
        // logged as a warning and emits Failed.
        when (i) {
            0 -> {
                feed.emit(LoadState.Idle)
            }

            207 -> {
                feed.emit(LoadState.Idle)
            }

            else -> {
                Logger2.warning(
                    ArgumentChecks.append(
                        i,
                        "HuaweiTalveTorConnector::send failed with code "
                    )
                )
                feed.emit(LoadState.Outcome.Failed)
            }
        }
    }

    override fun onSendProgress(p: Long) {
        Logger2.info(NumberText.append(p, "HuaweiTalveTorConnector::send -> onSendProgress "))
        // The Long progress is narrowed with toInt() before emitting.
        feed.emit(LoadState.Progress(p.toInt()))
    }
}
