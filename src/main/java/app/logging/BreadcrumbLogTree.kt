package app.logging

import com.google.firebase.crashlytics.FirebaseCrashlytics

class BreadcrumbLogTree : Logger2.Tree() {

    val startTime: Long = System.currentTimeMillis()

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Each line is prefixed with the milliseconds since this tree was created, e.g. 1500 ms
        // after creation gives "1500 ms: msg".
        val line = "${System.currentTimeMillis() - startTime} ms: $message"
        // Queue the line as a crash reporter breadcrumb, stamped relative to the reporter's own start time
        FirebaseCrashlytics.getInstance().log(line)

        // Priority and tag are ignored; a throwable, when present, is also recorded as a non-fatal.
        if (t != null) {
            FirebaseCrashlytics.getInstance().recordException(t)
        }
    }
}
