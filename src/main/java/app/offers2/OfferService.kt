package app.offers2

import app.card.content.CardContent
import de.belnoza.syncclient.path.ResourcePath
import common.monad.Option

interface OfferService {

  fun getOffersByPath(path: ResourcePath): Lk.H_2<List<CardContent>, Option<CardContent>>
  /**
   * Marks the given offer opened or viewed in its synced state record.
   */
  fun updateOffer(offer: CardContent)

  fun getOfferByKey(key: String): Pk.n_2<List<CardContent>, Option<CardContent>>
  fun updateCoupon(coupon: CardContent.Coupon)
  fun getAll(): Bk.f_2<List<CardContent>>
}
