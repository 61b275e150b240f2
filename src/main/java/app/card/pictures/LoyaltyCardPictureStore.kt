/*
 * Contract for reading, writing and deleting a loyalty card's front and back pictures; reads take
 * either a LoyaltyCardPlus or a card's ResourcePath and return a Flowable of optional bitmaps.
 */
package app.card.pictures

import io.reactivex.rxjava3.core.Flowable
import android.graphics.Bitmap
import common.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import app.loyalty.LoyaltyCardPlus

interface LoyaltyCardPictureStore {

    fun getFrontPicture(loyaltyCardPlus: LoyaltyCardPlus): Flowable<Option<Bitmap>>

    fun deleteFrontPicture(card: LoyaltyCardPlus)

    fun loadFrontPicture(loyaltyCardIdentity: ResourcePath): Flowable<Option<Bitmap>>

    fun saveFrontPicture(card: LoyaltyCardPlus, img: Bitmap)

    fun getBackPicture(loyaltyCardPlus: LoyaltyCardPlus): Flowable<Option<Bitmap>>

    fun deleteBackPicture(card: LoyaltyCardPlus)

    fun saveBackPicture(card: LoyaltyCardPlus, img: Bitmap)

    fun loadBackPicture(loyaltyCardIdentity: ResourcePath): Flowable<Option<Bitmap>>
}
