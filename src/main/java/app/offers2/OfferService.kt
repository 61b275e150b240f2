/*
 * Declares the offer API: a stream of all offers or one by path, a one-shot key lookup, and state
 * updates for offers and coupons.
 */
package app.offers2

import io.reactivex.rxjava3.core.Flowable

import app.card.content.CardContent
import de.belnoza.syncclient.path.ResourcePath
import common.monad.Option

interface OfferService {

  fun getOffersByPath(path: ResourcePath): Flowable<Option<CardContent>>
  fun updateOffer(offer: CardContent)

  fun getOfferByKey(key: String): io.reactivex.rxjava3.core.Single<Option<CardContent>>
  fun updateCoupon(coupon: CardContent.Coupon)
  fun getAll(): io.reactivex.rxjava3.core.Flowable<List<CardContent>>
}
