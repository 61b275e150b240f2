/*
 * Maps an optional ResourcePath to the next source. When getOrNull gives null, the result is
 * f_2.t(Option.None). Otherwise the product fetched by that path is mapped through
 * ResourceToPreferenceMapper.
 */
package giftcard4

import b50.n_2
import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailViewModel
import h50.h0_2
import app.util.monad.Option
import x40.f_2

class ResourcePathFlatMapper(val viewModel: GiftCardProductDetailViewModel) : n_2<Option<*>, Any> {
    override fun apply(input: Option<*>): Any {
        val resourcePath = input.getOrNull() as ResourcePath?
        if (resourcePath == null) {
            return f_2.t(Option.None)
        }
        return h0_2(
            viewModel.giftCardProductService.get().fetchByPath(resourcePath),
            ResourceToPreferenceMapper
        )
    }
}
