/*
 * Holds four shared composable lambdas for the gift card product screens. Each is made by passing
 * one of the nested objects to a_2 with its own integer and false. Two of them take a
 * ProductsViewModel.Item and draw it by subtype: ProductGridComposable handles CardItem and
 * CardDetails, ProductGridItemComposable handles only CardDetails, and items of other types draw
 * nothing. The other two draw fixed content: the deprecation message, and a SecondaryActionButton
 * given null for its first three arguments.
 */
package app.giftcard.ui

import app.ui.compose.SecondaryActionButton
import app.persistentmap.a_2
import ui.layout.j_2
import app.ui.pass.b_2
import kotlin.jvm.internal.Lambda
import app.units.k_2

object ComposableSingletons {
  /**
   * Despite its name, this lambda shows the deprecation message.
   */
  val itemPlaceholderLambda =
      a_2(-1299163908, ItemPlaceholderComposable, false)
  val emptyContentLambda = a_2(20058945, EmptyContentComposable, false)
  val detailsGridLambda = a_2(-1912985895, ProductGridItemComposable, false)
  val productGridLambda = a_2(1325500503, ProductGridComposable, false)

  object ProductGridComposable : Lambda<Unit>(4), Function4<j_2, ProductsViewModel.Item, k_2, Int, Unit> {
    override fun invoke(scope: j_2, product: ProductsViewModel.Item, composer: k_2, changed: Int) {
      var _dirty = changed
      // Only when the caller's 0x70 bits are clear is the item checked with composer.H, which adds
      // 0x20 if it returns true and 0x10 otherwise. The combined value then picks between
      // composer.x() and drawing.
      if ((changed and 0x70) == 0) {
        _dirty = _dirty or if (composer.H(product)) 0x20 else 0x10
      }
      if ((_dirty and 0x2D1) == 0x90 && composer.s()) {
        composer.x()
      } else {
        composer.e(-170652835)
        if (product is ProductsViewModel.Item.CardItem) {
          GiftCardComposables.cardItem(product, composer, 8)
        }
        composer.F()
        if (product is ProductsViewModel.Item.CardDetails) {
          GiftCardComposables.cardDetails(product, composer, 8)
        }
      }
    }
  }

  object EmptyContentComposable : Lambda<Unit>(2), Function2<k_2, Int, Unit> {
    override fun invoke(composer: k_2, changed: Int) {
      if ((changed and 0xB) == 2 && composer.s()) {
        composer.x()
      } else {
        SecondaryActionButton(null, null, null, composer, 0, 7)
      }
    }
  }

  object ItemPlaceholderComposable : Lambda<Unit>(3), Function3<b_2, k_2, Int, Unit> {
    override fun invoke(scope: b_2, composer: k_2, changed: Int) {
      if ((changed and 0x51) == 16 && composer.s()) {
        composer.x()
      } else {
        GiftCardComposables.deprecationMessage(composer, 0)
      }
    }
  }

  object ProductGridItemComposable : Lambda<Unit>(4), Function4<j_2, ProductsViewModel.Item, k_2, Int, Unit> {
    override fun invoke(scope: j_2, item: ProductsViewModel.Item, composer: k_2, changed: Int) {
      var _dirty = changed
      if ((changed and 0x70) == 0) {
        _dirty = _dirty or if (composer.H(item)) 0x20 else 0x10
      }
      if ((_dirty and 0x2D1) == 0x90 && composer.s()) {
        composer.x()
      } else {
        if (item is ProductsViewModel.Item.CardDetails) {
          GiftCardComposables.cardDetails(item, composer, 8)
        }
      }
    }
  }
}
