/*
 * A logging tree that sends each message to Crashlytics, prefixed with the milliseconds since the
 * tree was created, and also records any attached throwable.
 */
package de.belnoza.util.logging

import com.crashlytics.android.Crashlytics
import unnamed.cgk

/**
 * Forwards all logs to Crashlytics.
 */
class CrashlyticsTree : cgk.a() {

    /**
     * The elapsed-time prefix counts from this tree's creation.
     */
    private val start: Long = System.currentTimeMillis()

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Crashlytics.log(msSinceAppStart().toString() + " ms: " + message)
        // Priority and tag are ignored; only a non-null throwable is reported.
        t?.let { Crashlytics.logException(it) }
    }

    private fun msSinceAppStart(): Long = System.currentTimeMillis() - start
}
