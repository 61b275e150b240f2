package de.belnoza.pay.ui.settings.insurance

import ui.mvi.UiAction

/**
 * What the purchase protection details are told to open.
 */
sealed class InsuranceDetailsAction : UiAction() {
    /** The insurance's own page at [link] (its terms). */
    data class OpenUrlAction(val link: String) : InsuranceDetailsAction()

    /** The app's page about purchase protection. */
    object LearnMoreAction : InsuranceDetailsAction()
}
