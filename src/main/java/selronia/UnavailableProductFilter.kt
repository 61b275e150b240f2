package selronia

/**
 * Drops products whose fullWidthBanner is true; null counts as available.
 */
internal object UnavailableProductFilter : Function1<SelroNiaClickoutUiState.Product, Boolean> {
    override fun invoke(p1: SelroNiaClickoutUiState.Product): Boolean = p1.clickoutProduct.full_width_banner != true
}
