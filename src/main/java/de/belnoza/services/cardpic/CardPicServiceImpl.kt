/*
 * Stores each card's front and back pictures in the shared SyncedDataStore, under two resource
 * paths built from the card's own path. Both reads and writes use the same JPEG image mapper, so a
 * bitmap is encoded and decoded the same way in both directions. Reads map each emitted SyncedData
 * to an Optional, so a null payload arrives as an empty Optional rather than a null value. Persist
 * and remove calls return nothing to the caller.
 */
package de.belnoza.services.cardpic

import android.graphics.Bitmap

import de.belnoza.common.data.DtoMapper
import de.belnoza.common.monads.Optional
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.syncclient.SyncedDataStore
import de.belnoza.syncclient.data.SyncedData
import de.belnoza.syncclient.path.ResourcePath

import io.reactivex.Observable

class CardPicServiceImpl(private val syncedDataStore: SyncedDataStore) : CardPicService {

    override fun getFrontPic(loyaltyCardPlus: LoyaltyCardPlus): Observable<Optional<Bitmap>> =
        syncedDataStore
            .get(frontPicPath(loyaltyCardPlus), DtoMapper.jpegImageMapper)
            .map { syncedCardPic -> Optional.ofNullable(syncedCardPic.data) }

    override fun getBackPic(loyaltyCardPlus: LoyaltyCardPlus): Observable<Optional<Bitmap>> =
        syncedDataStore
            .get(backPicPath(loyaltyCardPlus), DtoMapper.jpegImageMapper)
            .map { syncedCardPic -> Optional.ofNullable(syncedCardPic.data) }

    override fun persistFrontPic(loyaltyCardPlus: LoyaltyCardPlus, bitmap: Bitmap) {
        syncedDataStore.put(SyncedData(frontPicPath(loyaltyCardPlus), bitmap), DtoMapper.jpegImageMapper)
    }

    override fun persistBackPic(loyaltyCardPlus: LoyaltyCardPlus, bitmap: Bitmap) {
        syncedDataStore.put(SyncedData(backPicPath(loyaltyCardPlus), bitmap), DtoMapper.jpegImageMapper)
    }

    override fun removeFrontPic(card: LoyaltyCardPlus) {
        syncedDataStore.delete(frontPicPath(card))
    }

    override fun removeBackPic(card: LoyaltyCardPlus) {
        syncedDataStore.delete(backPicPath(card))
    }

    /**
     * Builds the card path as a collection, then "images", then "front". backPicPath differs only
     * in its last segment, so both pictures sit in the same images collection.
     */
    private fun frontPicPath(plus: LoyaltyCardPlus): ResourcePath =
        plus.loyaltyCard.path
            .asCollection()
            .containedCollection("images")
            .containedResource("front")

    private fun backPicPath(plus: LoyaltyCardPlus): ResourcePath =
        plus.loyaltyCard.path
            .asCollection()
            .containedCollection("images")
            .containedResource("back")
}
