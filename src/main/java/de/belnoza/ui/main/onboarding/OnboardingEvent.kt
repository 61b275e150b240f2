/*
 * Defines eight argument-free onboarding events, each a singleton object, as a closed set of
 * subtypes of the app's Action type.
 */
package de.belnoza.ui.main.onboarding

import app.base.Action

sealed class OnboardingEvent : Action() {
    object Back : OnboardingEvent()
    object Next : OnboardingEvent()
    object Skip : OnboardingEvent()
    object Finish : OnboardingEvent()
    object Retry : OnboardingEvent()
    object Confirm : OnboardingEvent()
    object Dismiss : OnboardingEvent()
    object Close : OnboardingEvent()
}
