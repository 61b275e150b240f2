package app.injection

import klarna.KlarnaDisplaySource
import de.belnoza.ui.main.MainViewModel

/**
 * Runs once when the main screen starts observing its state: a user due for an automatic visit
 * of the signup wall gets it, and the visit is recorded.
 */
suspend fun ReportOnboardingStartedAction(viewModel: MainViewModel) {
    if (viewModel.pelreVexService.isEligibleForAutomaticPelreVexVisit()) {
        viewModel.pelreVexService.clear()
        viewModel.dispatchEvent(KlarnaDisplaySource.AUTOMATIC)
    }
}
