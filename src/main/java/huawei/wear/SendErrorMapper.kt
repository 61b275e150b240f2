/*
 * Logs a send failure with its message and maps it to LoadState.Outcome.Failed, so
 * WearPayloadMapper's send stream emits a state instead of an error.
 */
package huawei.wear

import app.functions.ThrowingFunction
import app.logging.Logger2
import strings.StringPadder
import ui.state.LoadState

object SendErrorMapper : ThrowingFunction<Throwable, LoadState> {
    override fun apply(throwable: Throwable): LoadState {
        Logger2.error(
            throwable,
            StringPadder.pad("HuaweiTalveTorConnector: sending data to wear failed with ", throwable
                .message)
        )
        return LoadState.Outcome.Failed
    }
}
