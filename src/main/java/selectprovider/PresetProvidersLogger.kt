/*
 * Consumer step that logs only how many preset providers it receives and leaves the list
 * untouched.
 */
package selectprovider

import b50.f_2
import logging.Logger
import providers.Provider.PredefinedProvider

internal object PresetProvidersLogger : f_2<List<PredefinedProvider>> {
    override fun accept(providers: List<PredefinedProvider>) {
        Logger.log("SelectProviderViewModel: preset providers for enabled regions: ${providers.size}")
    }
}
