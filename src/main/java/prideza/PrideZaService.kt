/*
 * Declares two provider streams: top providers, and top providers filtered by cards.
 */
package prideza

import dto.json.ResourceProvider
import h50.h0_2

interface PrideZaService {
    fun getTopProviders(): h0_2<*, List<ResourceProvider>>
    fun getTopProvidersFilteredByCards(): h0_2<*, List<ResourceProvider>>
}
