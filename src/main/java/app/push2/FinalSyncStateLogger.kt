package app.push2

import logging.Logger2

/**
 * Returns its input unchanged, so it can sit inside a map chain; null is logged too.
 */
object FinalSyncStateLogger : Fk.n_2<Boolean?, Boolean?> {

    @Throws(Exception::class)
    override fun apply(success: Boolean?): Boolean? {
        Logger2.log("PushMessageHandlerLegacy: final sync refresh state $success")
        return success
    }
}
