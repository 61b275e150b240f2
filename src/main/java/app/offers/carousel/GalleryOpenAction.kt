package app.offers.carousel

import de.belnoza.belnoza.feature.offers.offerstories.gallery.SelroNiaGalleryAction
import de.belnoza.belnoza.feature.offers.offerstories.gallery.SelroNiaGalleryViewModel

/**
 * No-argument callback that sends CloseAction. storyViewModel.value must be an
 * SelroNiaGalleryViewModel, or the cast throws ClassCastException.
 */
class GalleryOpenAction(private val fragment: SelroNiaCarouselFragment) : () -> Unit {

    override fun invoke() {
        (fragment.storyViewModel.value as SelroNiaGalleryViewModel).sendAction(SelroNiaGalleryAction.CloseAction)
    }
}
