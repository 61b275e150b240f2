/*
 * Keeps card pictures in the synced data store under an images collection beneath each card's own
 * resource path, with one resource for the front and one for the back. Saves wrap the bitmap with
 * its path and store it under the card-picture key. Loads read with that same key and map each
 * synced record to an optional bitmap. Deletes remove the resource by path alone. The get methods
 * only extract the card identity and delegate to the matching load.
 */
package app.sync.picture

import android.graphics.Bitmap
import app.loyalty.LoyaltyCardPlus
import app.sync5.SyncedDataStoreApi
import app.sync6.SyncedData
import app.util.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import dto.json.ExtensionKeys
import io.reactivex.rxjava3.core.Observable

internal class CardImageStoreImpl(
    private val syncedDataStore: SyncedDataStoreApi
) : CardImageStore {

    override fun getFront(loyaltyCardPlus: LoyaltyCardPlus): Observable<Option<Bitmap>> {
        // Reads the same resource that saveFront writes, because both derive the path from the
        // card identity.
        return loadFront(loyaltyCardPlus.loyaltyCard.identity)
    }

    override fun saveFront(loyaltyCard: LoyaltyCardPlus, image: Bitmap) {
        val syncedCardPic = SyncedData(frontPath(loyaltyCard.loyaltyCard.identity), image)
        syncedDataStore.save(syncedCardPic, ExtensionKeys.cardPictureKey)
    }

    override fun loadFront(loyaltyCardIdentity: ResourcePath): Observable<Option<Bitmap>> {
        val syncedDataObservable = syncedDataStore.load(frontPath(loyaltyCardIdentity), ExtensionKeys.cardPictureKey)
        return syncedDataObservable.map(SyncedCardPicMapperAlt)
    }

    override fun deleteBack(loyaltyCard: LoyaltyCardPlus) {
        val path = backPath(loyaltyCard.loyaltyCard.identity)
        syncedDataStore.delete(path)
    }

    override fun getBack(loyaltyCardPlus: LoyaltyCardPlus): Observable<Option<Bitmap>> {
        return this.loadBack(loyaltyCardPlus.loyaltyCard.identity)
    }

    override fun saveBack(loyaltyCard: LoyaltyCardPlus, image: Bitmap) {
        val syncedCardPic = SyncedData(backPath(loyaltyCard.loyaltyCard.identity), image)
        syncedDataStore.save(syncedCardPic, ExtensionKeys.cardPictureKey)
    }

    override fun deleteFront(loyaltyCard: LoyaltyCardPlus) {
        syncedDataStore.delete(frontPath(loyaltyCard.loyaltyCard.identity))
    }

    override fun loadBack(loyaltyCardIdentity: ResourcePath): Observable<Option<Bitmap>> {
        val syncedDataObservable = syncedDataStore.load(backPath(loyaltyCardIdentity), ExtensionKeys.cardPictureKey)
        return syncedDataObservable.map(SyncedCardPicMapper)
    }

    private companion object {
        fun frontPath(path: ResourcePath): ResourcePath {
            // The card path is reused as a collection, and images plus a final segment are
            // appended. Front and back therefore sit side by side and differ only in that last
            // segment.
            return path.asCollectionPath().append("images").resource("front")
        }

        fun backPath(path: ResourcePath): ResourcePath {
            return path.asCollectionPath().append("images").resource("back")
        }
    }
}
