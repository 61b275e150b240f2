/*
 * Loads the gift card product for an optional path. A present path is fetched through the product
 * service, and each result is mapped to an Option by ResourceOptionalMapper. An absent path gives
 * an immediate Option.None.
 */
package giftcard.detail.mapping

import app.functions.ThrowingFunction
import app.util.LoadResult
import common.monad.Option
import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailViewModel

class ResourcePathLoader(
    private val viewModel: GiftCardProductDetailViewModel
) : ThrowingFunction<Option<ResourcePath>, LoadResult<*>> {
    override fun apply(option: Option<ResourcePath>): LoadResult<*> = option.value
        ?.let {
            viewModel.giftCardProductService.get()
                .fetch(it)
                .map(ResourceOptionalMapper)
        }
        ?: LoadResult.just(Option.None)
}
