package insurancedetails

import ui.mvi.UiState

/**
 * The purchase protection of the payment card: the amount covered, how long a purchase is
 * covered, and the handlers of its links.
 */
data class InsuranceDetailsState(
    val money: String,
    val duration: String,
    val onLearnMoreClicked: () -> Unit,
    val onTermsClicked: () -> Unit
) : UiState()
