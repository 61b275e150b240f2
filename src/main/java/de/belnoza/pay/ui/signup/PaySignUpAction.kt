/*
 * Each object is a step or an exit that PaySignUpViewModel picks. Because an object is a single
 * instance, a repeated step compares equal, and distinctUntilChanged sends it only once.
 */
package de.belnoza.pay.ui.signup

import ui.mvi.UiAction

/**
 * The sign-up step to show next.
 */
sealed class PaySignUpAction : UiAction() {
    object ShowAccountRegistration : PaySignUpAction()
    object ShowSecureDevice : PaySignUpAction()
    object ShowUserData : PaySignUpAction()
    object OpenPayNavigator : PaySignUpAction()
    object ShowBenefits : PaySignUpAction()
    object ShowPaymentCard : PaySignUpAction()
    object ShowUserVerificationExplanation : PaySignUpAction()
    object Close : PaySignUpAction()
}
