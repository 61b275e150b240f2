/*
 * Page callback that passes the selected index unchanged to the pager's A method.
 */
package app.ui.binding

class PageSelectionHandler(private val fragment: SelroNiaClickoutFragment) : (Int) -> Unit {
  override fun invoke(page: Int) {
    fragment.binding.pager.A(page)
  }
}
