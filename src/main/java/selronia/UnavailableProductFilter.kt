/*
 * Keeps products whose full_width_banner flag is false or null, dropping the banner entries.
 */
package selronia

internal object UnavailableProductFilter : Function1<SelroNiaClickoutUiState.Product, Boolean> {
    override fun invoke(product: SelroNiaClickoutUiState.Product): Boolean = product.clickoutProduct.full_width_banner != true
}
