/*
 * Serves as a no-argument callback that calls launch on the activity's launcher, passing Unit and
 * null.
 */
package app.offers.detail

import de.belnoza.belnoza.feature.offers.ui.OfferDetailActivity

/**
 * Launches the activity's result launcher
 */
class ActivityResultTrigger(private val activity: OfferDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.launcher.launch(Unit, null)
    }
}
