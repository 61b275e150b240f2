package app.cardtypes.provider

import app.cards.CardTypeRepository
import app.sync5.SyncedDataStoreApi
import app.sync6.SyncedData
import app.util.monad.Option
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import dto.json.ProviderCodecs
import dto.json.ResourceProvider
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import logging.Logger

/**
 * Reads the predefined providers from the "loyalty-card-providers" collection and the user's own
 * (custom) providers from their "loyalty-card-custom-providers" collection in the synced data store.
 * A predefined provider's id is its legacy (pre-sync) id.
 */
class ProviderRepositoryImpl(
    private val syncStore: SyncedDataStoreApi
) : CardTypeRepository {

    /**
     * The path's collection decides which codec applies. Any other path is logged and yields one None.
     */
    override fun observeProviderByPath(path: ResourcePath): Flowable<Option<ResourceProvider>> = when {
        path.collection.pathSegments == listOf(PRESET_PROVIDERS) ->
            syncStore.load(path, ProviderCodecs.LOYALTY_CARD_PROVIDERS).map { synced ->
                synced.data?.let { Option.Some(ResourceProvider.PredefinedProvider(SyncedData(synced.path, it))) } ?: Option.None
            }
        path.collection.pathSegments.lastOrNull() == CUSTOM_PROVIDERS ->
            syncStore.load(path, ProviderCodecs.LOYALTY_CARD_CUSTOM_PROVIDERS).map { synced ->
                synced.data?.let { Option.Some(ResourceProvider.CustomProvider(SyncedData(synced.path, it))) } ?: Option.None
            }
        else -> {
            Logger.error(IllegalArgumentException("Path not valid for provider: $path"))
            Flowable.just(Option.None)
        }
    }

    override fun loadCardTypes(path: ResourcePath): Flowable<Option<ResourceProvider>> = observeProviderByPath(path)

    override fun getProvider(providerId: String): Flowable<Option<ResourceProvider>> =
        observeProviderByPath(CollectionPath(PRESET_PROVIDERS).resource(providerId))

    override fun getProviderByLegacyId(legacyId: String): Single<Option<ResourceProvider>> =
        getProvider(legacyId).firstOrError()

    companion object {
        const val PRESET_PROVIDERS = "loyalty-card-providers"
        const val CUSTOM_PROVIDERS = "loyalty-card-custom-providers"
    }
}
