/*
 * Contract for feeds of top predefined providers in enabled regions, each trimmed to a
 * caller-given item limit.
 */
package de.belnoza.services.top_providers

import de.belnoza.common.data.WrappedProvider
import io.reactivex.Flowable

interface TopProvidersService {

    fun getTopProvidersForEnabledRegionsFeed(itemLimit: Int): Flowable<List<WrappedProvider.PredefinedProvider>>
    fun getTopProvidersForEnabledRegionsFilteredByCardsFeed(itemLimit: Int): Flowable<List<WrappedProvider.PredefinedProvider>>
}
