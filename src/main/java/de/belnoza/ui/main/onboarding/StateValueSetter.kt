/*
 * Callback object that writes each Boolean it receives into the Onboarding15 bottom-sheet
 * visibility value.
 */
package de.belnoza.ui.main.onboarding

internal class StateValueSetter(private val state: OnboardingScreen2.Onboarding15) :
    (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        state.bottomSheetVisibility.value = it
    }
}
