package app.sync2

import okhttp3.Call

// Cancels the HTTP call when the waiting coroutine is cancelled.
class CallCancelHandler(private val call: Call) : Function1<Throwable?, Unit> {
    /**
     * Runs for any cause; once cancelled, the continuation ignores later resumes.
     */
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
