package app.storage.providers

import Lk.H_2
import app.sync.resources.ResourceProvider

interface PrideZaService {

    /**
     * limit caps the result after providers with cards are removed.
     */
    fun getTopProvidersFiltered(limit: Int): H_2<List<ResourceProvider.PredefinedProvider>>

    fun getTopProviders(): H_2<List<ResourceProvider.PredefinedProvider>>
}
