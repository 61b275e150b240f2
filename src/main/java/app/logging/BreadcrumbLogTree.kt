package app.logging

import R6.f_2
import V6.A_2
import timber.log.Timber

class BreadcrumbLogTree : Timber.Tree() {

    val startTime: Long = System.currentTimeMillis()

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Each line is prefixed with the milliseconds since this tree was created, e.g. 1500 ms
        // after creation gives "1500 ms: msg".
        val line = "${System.currentTimeMillis() - startTime} ms: $message"
        // Queue the line as a crash reporter breadcrumb, stamped relative to the reporter's own start time
        val core = f_2.a().a
        val timestamp = System.currentTimeMillis() - core.d
        core.o.a.b(A_2(core, timestamp, line))

        // Priority and tag are ignored; a throwable, when present, is also passed to f_2.a().b.
        if (t != null) {
            f_2.a().b(t)
        }
    }
}
