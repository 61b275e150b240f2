/*
 * Stores, loads and deletes the front and back pictures of a loyalty card in the synced data
 * store. Each picture has its own path derived from the card's resource path, and every save and
 * load uses the same bitmap serializer. A load returns the store's Flowable with each emitted
 * record mapped to an Option of its bitmap. The get methods only unwrap the card to its path and
 * delegate to the matching load method.
 */
package app.card.pictures

import app.sync.resources.ImageSerializers
import app.sync.store.SyncedDataStore
import android.graphics.Bitmap
import common.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import app.loyalty.LoyaltyCardPlus
import io.reactivex.rxjava3.core.Flowable
import sync.SyncedData

class LoyaltyCardPictureRepository(
   private val syncedDataStore: SyncedDataStore
) : LoyaltyCardPictureStore {

   override fun getFrontPicture(loyaltyCardPlus: LoyaltyCardPlus): Flowable<Option<Bitmap>> =
      loadFrontPicture(loyaltyCardPlus.loyaltyCard.path)

   override fun deleteFrontPicture(card: LoyaltyCardPlus) {
      syncedDataStore.delete(frontImagePath(card.loyaltyCard.path))
   }

   override fun loadFrontPicture(loyaltyCardIdentity: ResourcePath): Flowable<Option<Bitmap>> =
      syncedDataStore
         .load(frontImagePath(loyaltyCardIdentity), ImageSerializers.bitmap)
         .map(ImageStreamMapper)

   override fun saveFrontPicture(
      card: LoyaltyCardPlus,
      img: Bitmap
   ) {
      syncedDataStore.save(
         SyncedData(frontImagePath(card.loyaltyCard.path), img),
         ImageSerializers.bitmap
      )
   }

   override fun getBackPicture(loyaltyCardPlus: LoyaltyCardPlus): Flowable<Option<Bitmap>> =
      loadBackPicture(loyaltyCardPlus.loyaltyCard.path)

   override fun deleteBackPicture(card: LoyaltyCardPlus) {
      syncedDataStore.delete(backImagePath(card.loyaltyCard.path))
   }

   override fun saveBackPicture(
      card: LoyaltyCardPlus,
      img: Bitmap
   ) {
      syncedDataStore.save(
         SyncedData(backImagePath(card.loyaltyCard.path), img),
         ImageSerializers.bitmap
      )
   }

   override fun loadBackPicture(loyaltyCardIdentity: ResourcePath): Flowable<Option<Bitmap>> =
      syncedDataStore
         .load(backImagePath(loyaltyCardIdentity), ImageSerializers.bitmap)
         .map(ImagePayloadMapper)

   /**
    * Both helpers go from the card's path to its collection path, add an images segment and name
    * the resource front or back, so save, load and delete of one side address the same resource.
    */
   companion object {
      private fun backImagePath(card: ResourcePath): ResourcePath {
         return card.toCollectionPath().appendSegments("images").resource("back")
      }

      private fun frontImagePath(card: ResourcePath): ResourcePath {
         return card.toCollectionPath().appendSegments("images").resource("front")
      }
   }
}
