/*
 * Writes each message to logcat at its given priority, prefixed with the milliseconds since this
 * tree was created.
 */
package de.belnoza.util.logging

import android.util.Log
import unnamed.cgk

/**
 * Forwards all logs to Android's {@link android.util.Log}.
 */
class LogCatTree : cgk.a() {

    private val start: Long = System.currentTimeMillis()

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // A null tag falls back to "sc".
        Log.println(priority, tag ?: "sc", msSinceAppStart().toString() + " ms: " + message)
    }

    private fun msSinceAppStart(): Long = System.currentTimeMillis() - start
}
