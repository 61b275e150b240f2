/*
 * Logs the final sync value and returns androidx.work.c_2.a_2.c_3() whatever it is, including null
 * or false.
 */
package app.appstate

object FinalSyncMapper : b50.n_2<Boolean?, androidx.work.c_2.a_2> {
    override fun apply(success: Boolean?): androidx.work.c_2.a_2 = success.also {
        app.logging.Logger2.d("AppStateRefreshWorker: final sync refresh state $success")
    }.let { androidx.work.c_2.a_2.c_3() }
}
