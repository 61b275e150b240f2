/*
 * Supplies loyalty-card providers to callers by reading and writing a synced data store, keeping
 * predefined providers in one shared collection and custom providers under the current user's
 * account. One preset feed maps stored lists into PredefinedProvider wrappers, and getAllPreset,
 * searchPresetWithVariants and findPresetByName all derive their results from it by filtering.
 * Single providers are resolved by checking which of the two collections their path belongs to.
 * Custom providers are written back through the same mapper used to read them.
 */
package de.belnoza.services.stores

import de.belnoza.common.data.DtoMapper
import de.belnoza.common.data.WrappedProvider
import de.belnoza.common.data.WrappedProvider.CustomProvider
import de.belnoza.common.data.WrappedProvider.PredefinedProvider
import de.belnoza.common.monads.Optional
import de.belnoza.data.dtos.LoyaltyCardCustomProvider
import de.belnoza.data.dtos.Region
import de.belnoza.services.account.AccountService
import de.belnoza.syncclient.SyncedDataStore
import de.belnoza.syncclient.data.SyncedData
import de.belnoza.syncclient.data.withData
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import unnamed.DiagnosticLog
import unnamed.Flowable
import unnamed.Single
import java.util.concurrent.TimeUnit

class ProviderManagerImpl(
        private val syncedDataStore: SyncedDataStore,
        private val accountService: AccountService
) : ProviderManager {

    private val presetProviderCollection = CollectionPath("loyalty-card-providers")

    /**
     * The account is dereferenced with !! when the manager is constructed, so an account must
     * already exist then or construction throws.
     */
    private val customProviderCollection = CollectionPath("users",
            accountService.account!!.id.value,
            "loyalty-card-custom-providers")

    private val presetProvidersFeed
            : Flowable<List<PredefinedProvider>> =
            syncedDataStore.getAll(presetProviderCollection, DtoMapper.loyaltyCardProvider)
                    .doOnNext { DiagnosticLog.debug("ProviderManagerImpl::nextProviderList()") }
                    .map { list -> list.map { PredefinedProvider(it) } }
                    .a(1)
                    .refCount(30, TimeUnit.SECONDS)

    /**
     * Picks the DTO mapper from the path's collection; a record without data is turned into None
     * instead of an empty wrapper.
     */
    override fun get(providerIdentity: ResourcePath): Flowable<Optional<WrappedProvider>> = when {
        providerIdentity.collection == presetProviderCollection ->
            syncedDataStore.get(providerIdentity, DtoMapper.loyaltyCardProvider)
                    .map { (identity, provider) ->
                        when (provider) {
                            null -> Optional.None
                            else -> Optional.of(PredefinedProvider(SyncedData(identity, provider)))
                        }
                    }
        providerIdentity.collection == customProviderCollection ->
            syncedDataStore.get(providerIdentity, DtoMapper.loyaltyCardCustomProvider)
                    .map { (identity, provider) ->
                        when (provider) {
                            null -> Optional.None
                            else -> Optional.of(CustomProvider(SyncedData(identity, provider)))
                        }
                    }
        else -> {
            // A path outside both collections is logged and answered with one None, so subscribers
            // see no error.
            DiagnosticLog.error(IllegalArgumentException("Path not valid for provider: $providerIdentity"))
            Flowable.just(Optional.None)
        }
    }

    /**
     * A provider passes the region filter if any one of its regions is in the set, so an empty set
     * yields an empty list; with onlyStoreList false, providers hidden from the store list are
     * kept.
     */
    override fun getAllPreset(regions: Set<Region>, onlyStoreList: Boolean): Flowable<List<WrappedProvider.PredefinedProvider>> =
            presetProvidersFeed
                    .map { providerList ->
                        providerList
                                .filter { !onlyStoreList || it.provider.data.visible_in_store_list }
                                .filter { provider ->
                                    provider.provider.data.regions.any { region ->
                                        region in regions
                                    }
                                }
                    }

    /**
     * Searches every known region and only store-list providers, then ranks the results with
     * filterList.
     */
    override fun searchPresetWithVariants(searchTerm: String): Flowable<List<PredefinedProvider>> {
        DiagnosticLog.info("searchPresetWithVariants($searchTerm)")
        return getAllPreset(Region.knownValues, true)
                .map { filterList(it, searchTerm) }
    }


    /**
     * Takes just the first list the feed emits and returns the first provider whose name matches
     * while ignoring case, or None.
     */
    override fun findPresetByName(providerName: String, onlyStoreList: Boolean): Single<Optional<PredefinedProvider>> =
            getAllPreset(Region.knownValues, onlyStoreList)
                    .firstOrError()
                    .map { allPreset ->
                        Optional.ofNullable(allPreset.find { it.name.equals(providerName, ignoreCase = true) })
                    }

    override fun update(customProvider: CustomProvider) {
        syncedDataStore.put(customProvider.provider, DtoMapper.loyaltyCardCustomProvider)
    }

    override fun createCustomProvider(name: String): CustomProvider {
        val card = LoyaltyCardCustomProvider(name = name)
        // newResource gives a fresh path inside the user's custom collection, and the provider is
        // stored before the wrapper is returned.
        val theCard = customProviderCollection.newResource().withData(card)
        syncedDataStore.put(theCard, DtoMapper.loyaltyCardCustomProvider)
        return CustomProvider(theCard)
    }

    /**
     * The legacy id is used as a resource id inside the preset collection, so only predefined
     * providers can be found here.
     */
    override fun findViaLegacyProviderId(legacyProviderId: String): Single<Optional<WrappedProvider>> =
            get(presetProviderCollection.containedResource(legacyProviderId))
                    .firstOrError()


    /**
     * Utility for any provider that has a name (Custom and preset): name prefix matches first,
     * then other name matches, then search term matches
     */
    private fun <T : WrappedProvider> filterList(list: List<T>, searchTerm: String): List<T> {
        // Each provider falls into at most one group and non-matching ones are dropped; for term
        // "mart", "Martin" is a prefix match, "SuperMart" a name match, and a preset with search
        // term "smartshop" a tag match, returned in that order with input order kept inside each
        // group.
        DiagnosticLog.info("Filtering provider list with ${list.size} entries for '$searchTerm'")
        if (searchTerm.isEmpty()) {
            DiagnosticLog.debug("Empty search term. Not filtering anything!")
            return list
        }
        val prefixMatches = mutableListOf<T>()
        val nameMatches = mutableListOf<T>()
        val tagMatches = mutableListOf<T>()

        list.forEach { provider ->
            val index = provider.name.indexOf(searchTerm, ignoreCase = true)
            when {
                index == 0 -> prefixMatches.add(provider)
                index > 0 -> nameMatches.add(provider)
                // Tags are checked only when the name does not contain the term, which keeps a
                // provider out of two groups.
                index < 0 && hasMatchingTags(provider, searchTerm) -> tagMatches.add(provider)
            }
        }
        return prefixMatches + nameMatches + tagMatches
    }


    /**
     * Custom providers never match by tag; presets match when any of their common search terms
     * contains the term, ignoring case.
     */
    private fun hasMatchingTags(provider: WrappedProvider, searchTerm: String): Boolean = when (provider) {
        is CustomProvider -> false
        is PredefinedProvider -> provider.data.common_search_terms.any { it.contains(searchTerm, ignoreCase = true) }
    }
}
