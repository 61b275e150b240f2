/*
 * Pairs each product with its position in the source list, so that position survives later
 * filtering.
 */
package selronia

import app.model.ClickoutProduct

internal object ProductCreator : Function2<Int, ClickoutProduct, SelroNiaClickoutUiState.Product>  {

    override fun invoke(index: Int, product: ClickoutProduct): SelroNiaClickoutUiState.Product {
        return SelroNiaClickoutUiState.Product(index, product)

    }
}
