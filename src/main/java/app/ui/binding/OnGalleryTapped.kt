/*
 * Closes the gallery on tap by sending CloseAction to the fragment's gallery view model.
 */
package app.ui.binding

import de.belnoza.belnoza.feature.offers.offerstories.gallery.SelroNiaGalleryAction

class OnGalleryTapped(private val fragment: SelroNiaClickoutFragment) : () -> Unit {
  override fun invoke() {
    fragment.galleryViewModel.value.sendAction(SelroNiaGalleryAction.CloseAction)
  }
}
