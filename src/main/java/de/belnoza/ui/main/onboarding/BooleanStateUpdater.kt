/*
 * Writes a success flag into the checked value of a ToggleStep.
 */
package de.belnoza.ui.main.onboarding

class BooleanStateUpdater(private val viewModel: OnboardingContent) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        (viewModel as OnboardingContent.ToggleStep).checked.value = success
    }
}
