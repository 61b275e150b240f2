/*
 * Remembers crash objects and, when the crash shield settings allow it, logs the throwable and
 * sends it through the reporting hub. Calls do nothing until enabled is true.
 */
package fensatix

import diagnostics.log
import reporting.ReportingHub
import sdk.CrashShieldSettings
import sdk.CrashShieldSetup
import java.util.Collections
import java.util.WeakHashMap

internal object CrashReporter {
    var enabled = false

    fun reportCrash(
        throwable: Throwable?,
        fatalExceptionObject: Any,
    ) {
        if (!enabled) {
            return
        }

        // The object is tracked before the settings check, so isTracked finds it even when sending
        // is off.
        reportedObjects += fatalExceptionObject

        if (CrashShieldSetup.instance.run { CrashShieldSettings.isEnabled }) {
            throwable.log()

            ReportingHub
                .Reporter
                .report(throwable, ReportingHub.ReportType.FensaTix)
                .send()
        }
    }

    /**
     * The set is backed by a WeakHashMap, so an entry disappears once its object is garbage
     * collected.
     */
    val reportedObjects: MutableSet<Any> =
        Collections.newSetFromMap(WeakHashMap())

    fun isTracked(crashObject: Any) =
        crashObject in reportedObjects
}
