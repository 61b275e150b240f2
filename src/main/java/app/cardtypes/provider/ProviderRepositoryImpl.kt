/*
 * Answers provider lookups from the synced data store. The path's collection decides both the
 * codec and the ResourceProvider subtype: PredefinedProvider for the preset collection,
 * CustomProvider for custom ones. The id lookups build a path in the preset collection and reuse
 * the path lookup. The name lookup reads one snapshot of the whole preset collection, and a new
 * custom provider is saved under the current account.
 */
package app.cardtypes.provider

import account.AccountService
import app.cards.CardTypeRepository
import app.model.LoyaltyCardCustomProvider
import app.sync5.SyncedDataStoreApi
import app.sync6.SyncedData
import app.util.monad.Option
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import dto.json.ProviderCodecs
import dto.json.ResourceProvider
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import java.util.UUID
import javax.inject.Provider
import logging.Logger

/**
 * Reads the predefined providers from the "loyalty-card-providers" collection and the user's own
 * (custom) providers from their "loyalty-card-custom-providers" collection in the synced data store.
 * A predefined provider's id is its legacy (pre-sync) id.
 */
class ProviderRepositoryImpl(
    private val syncStore: SyncedDataStoreApi,
    private val accountService: Provider<AccountService>
) : CardTypeRepository {

    /**
     * The path's collection decides which codec applies. Any other path is logged and yields one None.
     */
    override fun observeProviderByPath(path: ResourcePath): Flowable<Option<ResourceProvider>> = when {
        // Matches only when the collection path is exactly that single segment, such as
        // loyalty-card-providers/<id>.
        path.collection.pathSegments == listOf(PRESET_PROVIDERS) ->
            syncStore.load(path, ProviderCodecs.LOYALTY_CARD_PROVIDERS).map { synced ->
                synced.data?.let { Option.Some(ResourceProvider.PredefinedProvider(SyncedData(synced.path, it))) } ?: Option.None
            }
        // Only the last segment is compared, so users/<account id>/loyalty-card-custom-providers
        // matches whatever comes before it.
        path.collection.pathSegments.lastOrNull() == CUSTOM_PROVIDERS ->
            syncStore.load(path, ProviderCodecs.LOYALTY_CARD_CUSTOM_PROVIDERS).map { synced ->
                synced.data?.let { Option.Some(ResourceProvider.CustomProvider(SyncedData(synced.path, it))) } ?: Option.None
            }
        else -> {
            Logger.error(IllegalArgumentException("Path not valid for provider: $path"))
            // Emits a single None and completes.
            Flowable.just(Option.None)
        }
    }

    override fun loadCardTypes(path: ResourcePath): Flowable<Option<ResourceProvider>> = observeProviderByPath(path)

    override fun getProvider(providerId: String): Flowable<Option<ResourceProvider>> =
        observeProviderByPath(CollectionPath(PRESET_PROVIDERS).resource(providerId))

    /**
     * Takes the first emission only; if the stream completes without one, the Single fails.
     */
    override fun getProviderByLegacyId(legacyId: String): Single<Option<ResourceProvider>> =
        getProvider(legacyId).firstOrError()

    /**
     * Reads only the first snapshot of the collection; "store" matches a provider named "Store",
     * and the first match wins.
     */
    override fun getPresetByName(name: String): Single<Option<ResourceProvider>> =
        syncStore.loadCollection(CollectionPath(PRESET_PROVIDERS), ProviderCodecs.LOYALTY_CARD_PROVIDERS).firstOrError()
            .map { providers ->
                providers.firstOrNull { it.data.name.equals(name, ignoreCase = true) }
                    ?.let { Option.Some(ResourceProvider.PredefinedProvider(it)) } ?: Option.None
            }

    /**
     * The provider gets a new random id under users/<account id>/loyalty-card-custom-providers.
     */
    override fun createCustomProvider(name: String): ResourceProvider.CustomProvider {
        // Throws when no account is signed in, because of the !! on the account id.
        val path = CollectionPath("users", accountService.get().getAccount()?.id!!.value, CUSTOM_PROVIDERS)
            .resource(UUID.randomUUID().toString())
        val data = SyncedData(path, LoyaltyCardCustomProvider(name, emptyMap()))
        // The same SyncedData that is saved is wrapped and returned.
        syncStore.save(data, ProviderCodecs.LOYALTY_CARD_CUSTOM_PROVIDERS)
        return ResourceProvider.CustomProvider(data)
    }

    companion object {
        const val PRESET_PROVIDERS = "loyalty-card-providers"
        const val CUSTOM_PROVIDERS = "loyalty-card-custom-providers"
    }
}
