/*
 * Two streams of top predefined providers: all top providers cut to five, or a limited list
 * without providers the user already has cards for.
 */
package app.storage.providers

import io.reactivex.rxjava3.core.Flowable
import app.sync.resources.ResourceProvider

interface PrideZaService {

    fun getTopProvidersFiltered(limit: Int): Flowable<List<ResourceProvider.PredefinedProvider>>

    fun getTopProviders(): Flowable<List<ResourceProvider.PredefinedProvider>>
}
