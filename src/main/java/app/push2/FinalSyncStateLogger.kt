package app.push2

import app.logging.Logger2

/**
 * Returns its input unchanged, so it can sit inside a map chain.
 */
object FinalSyncStateLogger : io.reactivex.rxjava3.functions.Function<Boolean, Boolean> {

    @Throws(Exception::class)
    override fun apply(success: Boolean): Boolean {
        Logger2.log("PushMessageHandlerLegacy: final sync refresh state $success")
        return success
    }
}
