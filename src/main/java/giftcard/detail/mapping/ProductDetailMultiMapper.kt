/*
 * Serves two roles chosen at construction. As a function it uses number to pick an output shape,
 * and as a Factory it resolves a TelephonyManager from a Context provider. Number 0 pairs a
 * GiftCardProduct with an Option's value. Any other number turns three lists (loyalty cards,
 * passes, gift cards) into one RemoveRegionsResult of removal tasks. The untyped provider is cast
 * for each role, so it must be a GiftCardProduct for 0, a CardListViewModel for other numbers, and
 * a Provider2 for get.
 */
package giftcard.detail.mapping

import android.content.Context
import android.telephony.TelephonyManager
import app.cardlist2.CardListViewModel
import app.cardlist2.ForwardingDispatcher
import app.cardlist2.RemovalTask
import app.cardlist2.RemoveGiftCardAction
import app.cardlist2.RemoveRegionsResult
import app.cardlist2.ReportAndDeleteAction
import app.factory.Factory
import app.factory.GiftCardPlus
import app.functions.ThrowingFunction
import app.model.GiftCardProduct
import app.pass.PassPlus
import app.util.Deferred
import common.monad.Option
import priderel.LoyaltyCardPlus
import sync.Provider2

class ProductDetailMultiMapper(
    private val number: Int,
    private val provider: Any
) : ThrowingFunction<Any, Any>, Factory<TelephonyManager> {
    override fun apply(value: Any): Any {
        return when (number) {
            0 -> mapOptional(value)
            else -> mapTriple(value)
        }
    }

    private fun mapOptional(resource: Any): Pair<GiftCardProduct, Any?> {
        resource as Option<*>
        return Pair(provider as GiftCardProduct, resource.value)
    }

    private fun mapTriple(resource: Any): RemoveRegionsResult {
        resource as Triple<List<LoyaltyCardPlus>, List<PassPlus>, List<GiftCardPlus>>
        val model = provider as CardListViewModel

        // Each loyalty card becomes a task that zips its points and coupons promises with a
        // ReportAndDeleteAction for that card.
        val removeCards = resource.first.map { card ->
            RemovalTask(
                Deferred.zip(
                    model.pointsApiService.get().pointsFor(card).toPromise(),
                    model.alreLinService.get().couponsFor(card).toPromise(),
                    ReportAndDeleteAction(card, model)
                )
            )
        }

        val removePasses = resource.second.map { pass ->
            Deferred.of<PassPlus>(pass).flatMap(ForwardingDispatcher(0, model))
        }.map {
            RemovalTask(it)
        }

        // The resulting task list is ordered as cards first, then passes, then gift cards.
        val removeGiftCards =
            (removeCards + removePasses) + resource.third.map {
                RemovalTask(
                    Deferred.of<GiftCardPlus>(it)
                        .flatMap(RemoveGiftCardAction(model, it))
                )
            }

        return RemoveRegionsResult(removeGiftCards)
    }

    override fun get(): TelephonyManager = (provider as Provider2).get()
        .let { context ->
            (context as Context).getSystemService(
                Context.TELEPHONY_SERVICE
            ) as TelephonyManager
        }

    companion object {
        /**
         * create passes number 2, which apply handles like any non-zero number, through mapTriple.
         */
        @JvmStatic
        fun create(contextProvider: Provider2): ProductDetailMultiMapper =
            ProductDetailMultiMapper(2, contextProvider)
    }
}
