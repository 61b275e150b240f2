/*
 * Passes each clip entry log message on to the log of ProviderManager.get().
 */
package logging

import provider.ProviderManager

internal class MessageLogger() : ClipEntry.Logger {
    override fun log(message: String) {
        ProviderManager.get().log(message)
    }
}
