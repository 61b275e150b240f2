package de.belnoza.pay.ui.insurance

import ui.mvi.UiAction

/**
 * What the claim screen is told to do: close, or hand the claim over to the insurer's form.
 */
sealed class InsuranceAction : UiAction() {
    object Close : InsuranceAction()
    data class OpenUrl(val url: String) : InsuranceAction()
}
