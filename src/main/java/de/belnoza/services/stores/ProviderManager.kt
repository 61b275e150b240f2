package de.belnoza.services.stores

import de.belnoza.common.data.WrappedProvider
import de.belnoza.common.monads.Optional
import de.belnoza.data.dtos.Region
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Access to loyalty card providers, both the shared preset list and the current user's custom
 * ones, exposed as streams and single-shot lookups. A provider is addressed by a resource path,
 * and only paths in one of the two provider collections resolve to data.
 */
interface ProviderManager {

    /**
     * Get a single representation of a provider, predefined or custom.
     * Will return None if the provider has no data, or if its path is not a provider path.
     */
    operator fun get(providerIdentity: ResourcePath): Flowable<Optional<WrappedProvider>>

    /**
     * Get a flow with all preset providers available in any of the given regions
     */
    fun getAllPreset(regions: Set<Region>, onlyStoreList: Boolean = true): Flowable<List<WrappedProvider.PredefinedProvider>>

    /**
     * Get matching predefined providers for search terms
     */
    fun searchPresetWithVariants(searchTerm: String): Flowable<List<WrappedProvider.PredefinedProvider>>

    /**
     * Try to find a predefined provider with the given name
     */
    fun findPresetByName(providerName: String, onlyStoreList: Boolean = true): Single<Optional<WrappedProvider.PredefinedProvider>>

    /**
     * Create a new custom provider
     */
    fun createCustomProvider(name: String): WrappedProvider.CustomProvider

    /**
     * Push the provider to the store
     */
    fun update(customProvider: WrappedProvider.CustomProvider)

    /**
     * Look up a provider by its legacy provider id
     */
    fun findViaLegacyProviderId(legacyProviderId: String): Single<Optional<WrappedProvider>>

}
