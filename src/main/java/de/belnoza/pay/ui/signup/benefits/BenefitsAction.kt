package de.belnoza.pay.ui.signup.benefits

import ui.mvi.UiAction

/**
 * The benefits step is done; the sign-up goes on.
 */
sealed class BenefitsAction : UiAction() {
    object Done : BenefitsAction()
}
