/*
 * Keeps an activity's screen awake for a limited time. keepOn sets the keep-screen-on window flag
 * and schedules resetKeepOn after the timeout. resetKeepOn clears the flag and cancels any pending
 * timeout.
 */
package de.belnoza.util

import android.app.Activity
import android.view.WindowManager
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import unnamed.DiagnosticLog
import java.util.concurrent.TimeUnit

class ScreenKeepOnManager(private val activity: Activity) {

    private var timeoutSubscription: Disposable? = null

    @JvmOverloads
    fun keepOn(timeoutInSeconds: Long = 1 * 60 + 30) {
        // Disposing the previous timer means a repeated call restarts the countdown instead of
        // adding a second one.
        timeoutSubscription?.dispose()
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        timeoutSubscription = Completable.complete()
                .delay(timeoutInSeconds, TimeUnit.SECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resetKeepOn() }, { error -> DiagnosticLog.error(error, "Error waiting for KEEP SCREEN ON timeout") })
    }

    fun resetKeepOn() {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        timeoutSubscription?.dispose()
    }
}
