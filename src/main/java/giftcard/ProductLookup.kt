/*
 * Finds the product whose path equals the given one. If none matches, it returns a SyncedData at
 * that path with null data, so observers still get a value each time the list changes.
 */
package giftcard

import app.sync6.SyncedData
import de.belnoza.syncclient.path.ResourcePath
import app.model.GiftCardProduct

class ProductLookup(private val productIdentity: ResourcePath) : io.reactivex.rxjava3.functions.Function<List<SyncedData<GiftCardProduct>>, SyncedData<GiftCardProduct?>> {
    override fun apply(giftCardProducts: List<SyncedData<GiftCardProduct>>): SyncedData<GiftCardProduct?> {
        return giftCardProducts.find { it.path == productIdentity } ?: SyncedData(path= productIdentity, data = null)
    }
}
