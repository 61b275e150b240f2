/*
 * Turns a synced product into the next source. With product data, it fetches the product's logo
 * and pairs each logo result with the product through ResourcePairer. Without data, it returns
 * f_2.t of a Pair of two nulls.
 */
package giftcard4

import b50.n_2
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailViewModel
import h50.h0_2
import app.model.GiftCardProduct
import app.sync6.SyncedData
import x40.f_2

class ProductResourceFlatMapper(val viewModel: GiftCardProductDetailViewModel) : n_2<SyncedData<GiftCardProduct>, Any> {
    override fun apply(productResource: SyncedData<GiftCardProduct>): Any {
        val product = productResource.data
        if (product == null) {
            return f_2.t(Pair(null, null))
        }
        return h0_2(
            viewModel.giftCardProductService.get().fetchLogo(product.logo),
            ResourcePairer(product)
        )
    }
}
