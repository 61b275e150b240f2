/*
 * Contract that turns CardData into one asynchronous CardResult, via an RxJava Single.
 */
package cards

import app.payment.carddata.CardData
import io.reactivex.rxjava3.core.Single

interface ResultMapper {
  fun map(data: CardData): Single<CardResult>
}
