/*
 * Logs at verbose level how many preset providers were found for the enabled regions. One shared
 * instance is exposed through the companion, so callers need not create their own.
 */
package app.ui.selectprovider

import app.functions.ThrowingConsumer
import app.sync.resources.ResourceProvider.PredefinedProvider
import app.logging.Logger2

class PresetLogger : ThrowingConsumer<List<PredefinedProvider>> {
    companion object {
        val instance = PresetLogger()
    }

    override fun accept(providers: List<PredefinedProvider>) {
        Logger2.v("SelectProviderViewModel: preset providers for enabled regions: ${providers.size}")
    }
}
