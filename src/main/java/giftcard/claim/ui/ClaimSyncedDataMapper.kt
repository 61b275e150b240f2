/*
 * Pairs the captured claim data with the value of a fetched logo option; ClaimViewStateMapper
 * applies it to getLogo results.
 */
package giftcard.claim.ui

import android.graphics.Bitmap
import app.model.GiftCardClaim
import common.monad.Option
import io.reactivex.rxjava3.functions.Function
import sync.SyncedData

internal class ClaimSyncedDataMapper(private val syncedData: SyncedData<GiftCardClaim>) :
  Function<Option<*>, Pair<GiftCardClaim?, Bitmap?>> {

  override fun apply(logo: Option<*>): Pair<GiftCardClaim?, Bitmap?> {
    // A non-null value that is not a Bitmap makes this cast throw ClassCastException.
    return Pair(first = syncedData.data, second = logo.value as Bitmap?)
  }
}
