/*
 * Reduces a GiftCardPlus option to an option of its giftCard.
 */
package giftcard.claim.ui

import app.factory.GiftCardPlus
import app.model.GiftCard
import common.monad.Option
import io.reactivex.rxjava3.functions.Function
import sync.SyncedData

internal object GiftCardOptionalMapper :
  Function<Option<GiftCardPlus?>, Option<SyncedData<GiftCard>>> {

  override fun apply(option: Option<GiftCardPlus?>): Option<SyncedData<GiftCard>> {
    // A null value or a null giftCard sends null to Option.ofNullable.
    val giftCard = option.value?.giftCard
    return Option.ofNullable(giftCard)
  }
}
