/*
 * Calls OnboardingComposables.onboardingPage again with the stored page and the stored changed
 * with bit 0 set; the flags passed to invoke are ignored.
 */
package onboarding3

import a0.j_2
import de.belnoza.ui.main.onboarding.OnboardingState.Content.Page
import kotlin.jvm.internal.Lambda

class OnboardingHeaderWrapper(
        private val page: Page,
        private val changed: Int) : Lambda<Unit>(2), (j_2, Int) -> Unit {
    override fun invoke(composer: j_2, changedFlags: Int) {
        OnboardingComposables.onboardingPage(page, composer, P2.b_2.d(changed or 1))
    }
}
