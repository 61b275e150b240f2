package app.card.pictures

import Lk.H_2
import android.graphics.Bitmap
import common.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import priderel.LoyaltyCardPlus

/**
 * Front and back pictures of a loyalty card. The get methods take the card itself, and the load
 * methods take the card's resource path directly.
 */
interface LoyaltyCardPictureStore {

    fun getFrontPicture(loyaltyCardPlus: LoyaltyCardPlus): H_2<Option<Bitmap>>

    fun deleteFrontPicture(card: LoyaltyCardPlus)

    fun loadFrontPicture(loyaltyCardIdentity: ResourcePath): H_2<Option<Bitmap>>

    fun saveFrontPicture(card: LoyaltyCardPlus, img: Bitmap)

    fun getBackPicture(loyaltyCardPlus: LoyaltyCardPlus): H_2<Option<Bitmap>>

    fun deleteBackPicture(card: LoyaltyCardPlus)

    fun saveBackPicture(card: LoyaltyCardPlus, img: Bitmap)

    fun loadBackPicture(loyaltyCardIdentity: ResourcePath): H_2<Option<Bitmap>>
}
