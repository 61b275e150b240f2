package detail

import android.view.View
import de.belnoza.belnoza.feature.offers.ui.OfferDetailAction
import de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity

/**
 * When the system bars come back while the offer detail is in fullscreen (the user swiped them
 * in), the screen leaves fullscreen so toolbar and bars are shown together.
 */
class SystemUiVisibilityListener(
    private val activity: OfferDetailActivity
) : View.OnSystemUiVisibilityChangeListener {

    @Suppress("DEPRECATION")
    override fun onSystemUiVisibilityChange(visibility: Int) {
        if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
            activity.viewModel.sendAction(OfferDetailAction.ToggleFullscreen(false))
        }
    }
}
