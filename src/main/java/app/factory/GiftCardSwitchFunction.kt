package app.factory

import app.model.LoyaltyCard
import app.pass.PassServices
import app.region.RegionRepositoryImpl
import common.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import sync.SyncedData

class GiftCardSwitchFunction(
    val kind: Int,
    val argument: Any,
) : io.reactivex.rxjava3.functions.Function<Any, Any> {
    // kind 0 finds a product by path, 1 pairs item data with an option's value,
    // 2 wraps a loyalty card with a new path, anything else deletes every item.
    override fun apply(input: Any): Any = when (kind) {
        0 -> {
            // Input and argument must match the kind, or the cast throws ClassCastException.
            @Suppress("UNCHECKED_CAST")
            val items = input as List<SyncedData<*>>
            val path = argument as ResourcePath
            // A missing path gives a placeholder with null data, not null, so the caller always
            // gets a SyncedData.
            items.firstOrNull { it.path == path } ?: SyncedData<Any?>(path, null)
        }
        1 -> {
            val option = input as Option<*>
            val item = argument as SyncedData<*>
            Pair(item.data, option.value)
        }
        2 -> {
            val card = input as LoyaltyCard
            val services = argument as PassServices
            SyncedData(services.loyaltyCardService.get().newCardPath(), card)
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            val items = input as List<SyncedData<*>>
            val app = argument as RegionRepositoryImpl
            // Deletes items one at a time. If one delete fails, the earlier ones stay deleted.
            // This branch returns Unit.
            items.forEach { app.dataStore.delete(it.path) }
        }
    }
}
