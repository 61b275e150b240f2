/*
 * Passes each Throwable it receives straight to the Action's handleError, with no wrapping or
 * logging.
 */
package account.process

import app.functions.ThrowingConsumer

class RestoreErrorConsumer(
    private val process: Action
) : ThrowingConsumer<Throwable> {
    override fun accept(error: Throwable) {
        process.handleError(error)
    }
}
