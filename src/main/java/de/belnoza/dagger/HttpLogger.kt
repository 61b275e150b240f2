/*
 * Singleton logger that forwards each HTTP logging message unchanged to DiagnosticLog.log.
 */
package de.belnoza.dagger

import unnamed.DiagnosticLog
import unnamed.HttpLoggingInterceptor

private object HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String?) {
        DiagnosticLog.log(message)
    }
}
