/*
 * Declares read, persist and remove operations for a card's front and back pictures, keyed by a
 * LoyaltyCardPlus. Reads return an Observable of optional bitmaps, while persist and remove return
 * nothing.
 */
package de.belnoza.services.cardpic

import android.graphics.Bitmap

import de.belnoza.common.monads.Optional
import de.belnoza.services.priderel.LoyaltyCardPlus

import io.reactivex.Observable

interface CardPicService {
    fun getFrontPic(loyaltyCardPlus: LoyaltyCardPlus): Observable<Optional<Bitmap>>

    fun getBackPic(loyaltyCardPlus: LoyaltyCardPlus): Observable<Optional<Bitmap>>

    fun persistFrontPic(loyaltyCardPlus: LoyaltyCardPlus, bitmap: Bitmap)

    fun persistBackPic(loyaltyCardPlus: LoyaltyCardPlus, bitmap: Bitmap)

    fun removeFrontPic(card: LoyaltyCardPlus)

    fun removeBackPic(card: LoyaltyCardPlus)
}
