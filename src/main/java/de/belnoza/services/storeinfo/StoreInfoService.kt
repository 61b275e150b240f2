/*
 * Declares store-info lookups keyed by a wrapped provider, a provider or a provider id. Feeds come
 * back as a bak of Optional StoreInfo, and availability comes back as a Boolean.
 */
package de.belnoza.services.storeinfo

import de.belnoza.common.data.WrappedProvider
import de.belnoza.common.monads.Optional
import de.belnoza.communication.dto.store_info.Provider

import unnamed.bak

interface StoreInfoService {

    fun getStoresAroundMeFeed(provider: WrappedProvider): bak<Optional<StoreInfo>>

    fun isInfoAvailable(provider: WrappedProvider): Boolean

    fun getStoresAroundMeFeed(provider: Provider): bak<Optional<StoreInfo>>

    fun getStoresAroundMeFeed(providerId: String): bak<Optional<StoreInfo>>

    /**
     * This default delegates to the id-based check, so implementers need only supply the String
     * and WrappedProvider overloads.
     */
    fun isInfoAvailable(provider: Provider): Boolean {
        return isInfoAvailable(provider.id)
    }

    fun isInfoAvailable(providerId: String): Boolean
}
