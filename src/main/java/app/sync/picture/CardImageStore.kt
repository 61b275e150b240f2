/*
 * Declares reading, saving and deleting of a loyalty card's front and back pictures. The get
 * methods take the card and the load methods take its resource path. Reads return observables of
 * optional bitmaps, so an absent picture needs no null.
 */
package app.sync.picture

import android.graphics.Bitmap
import app.loyalty.LoyaltyCardPlus
import app.util.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import io.reactivex.rxjava3.core.Observable

interface CardImageStore {
    fun getFront(loyaltyCardPlus: LoyaltyCardPlus): Observable<Option<Bitmap>>
    fun saveFront(loyaltyCard: LoyaltyCardPlus, image: Bitmap)
    fun loadFront(loyaltyCardIdentity: ResourcePath): Observable<Option<Bitmap>>
    fun deleteBack(loyaltyCard: LoyaltyCardPlus)
    fun getBack(loyaltyCardPlus: LoyaltyCardPlus): Observable<Option<Bitmap>>
    fun saveBack(loyaltyCard: LoyaltyCardPlus, image: Bitmap)
    fun deleteFront(loyaltyCard: LoyaltyCardPlus)
    fun loadBack(loyaltyCardIdentity: ResourcePath): Observable<Option<Bitmap>>
}
