/*
 * Each call fetches the view model's hint handler and passes it the captured item.
 */
package app.giftcard.ui

import app.hints.HintPlus
import kotlin.jvm.internal.Lambda

class ProductActionInvoker(
    val viewModel: ProductsViewModel,
    val item: HintPlus,
) : Lambda<Unit>(0), Function0<Unit> {
  override fun invoke() {
    viewModel.hintHandler.get()
        .handle(item)
  }
}
