/*
 * Repeats one OnboardingComposables.onboardingPager call with the stored arguments, passing
 * changed OR 1 through P2.b_2.d and ignoring the flags given to invoke.
 */
package onboarding3

import a0.j_2
import de.belnoza.ui.main.onboarding.OnboardingState.Content.Page
import kotlin.jvm.internal.Lambda
import n0.h_2

class OnboardingPageWrapper(
        private val onShown: () -> Unit,
        private val onClosed: (Long) -> Unit,
        private val onPageShown: (Int) -> Unit,
        private val onPageClosed: (Long, Int) -> Unit,
        private val onFinished: () -> Unit,
        private val onPageSelected: (Int) -> Unit,
        pages: Cl.d_2<Page>,
        private val modifier: h_2,
        private val changed: Int) : Lambda<Unit>(2), (j_2, Int) -> Unit {
    /**
     * Stored as Cl.b_2 and cast back to Cl.d_2 in invoke; the cast holds because the constructor
     * only accepts a Cl.d_2.
     */
    private val pages: Cl.b_2<Page> = pages

    override fun invoke(composer: j_2, changedFlags: Int) {
        OnboardingComposables.onboardingPager(onShown, onClosed, onPageShown, onPageClosed, onFinished, onPageSelected, pages as Cl.d_2<Page>, modifier, composer, P2.b_2.d(changed or 1))
    }
}
