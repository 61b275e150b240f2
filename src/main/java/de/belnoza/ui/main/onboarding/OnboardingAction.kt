/*
 * Closed set of singleton actions, all subclasses of UiAction, naming the screens or the
 * permission request onboarding can lead to; as objects they carry no data.
 */
package de.belnoza.ui.main.onboarding

import ui.mvi.UiAction

sealed class OnboardingAction : UiAction() {
    object OpenMain : OnboardingAction()
    object OpenCardsWithProvider : OnboardingAction()
    object RequestNotificationPermission : OnboardingAction()
    object OpenOffers : OnboardingAction()

    object OpenRegister : OnboardingAction()
    object OpenRegisterWithCards : OnboardingAction()
    object OpenLogin : OnboardingAction()
    object OpenLoginWithCards : OnboardingAction()
}
