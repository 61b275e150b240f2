/*
 * Logs a failure to show the account doesn't exist dialog, putting a fixed prefix in front of the
 * exception's message.
 */
package account.ui2

import app.functions.ThrowingConsumer
import app.logging.Logger2

object RecoverGoogleAccountErrorHandler : ThrowingConsumer<Any?> {
    override fun accept(exception: Any?) {
        // If the input is null or not a Throwable, this cast throws.
        exception as Throwable
        // A null message is appended as the text "null" by string concatenation.
        Logger2.logException(
                exception,
                "RecoverGoogleAccountActivity: couldn't show account doesn't exist dialog due to " + exception.message
        )
    }
}
