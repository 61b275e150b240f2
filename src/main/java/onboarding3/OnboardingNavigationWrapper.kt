/*
 * Holds the arguments of one OnboardingRoute.onboardingRoute call. On invoke it repeats that call,
 * running the stored changed OR 1 through P2.b_2.d and ignoring the flags it is given.
 */
package onboarding3

import a0.j_2
import de.belnoza.ui.main.onboarding.OnboardingHost.OnStartAction
import de.belnoza.ui.main.onboarding.OnboardingHost.OnCloseAction
import de.belnoza.ui.main.onboarding.OnboardingHost.OnPageDisplayAction
import de.belnoza.ui.main.onboarding.OnboardingHost.OnPageCloseAction
import de.belnoza.ui.main.onboarding.OnboardingHost.OnFinishOnboardingAction
import kotlin.jvm.internal.Lambda
import n0.h_2

class OnboardingNavigationWrapper(
        onStart: OnStartAction,
        onClose: OnCloseAction,
        onPageDisplay: OnPageDisplayAction,
        onPageClose: OnPageCloseAction,
        onFinishOnboarding: OnFinishOnboardingAction,
        private val modifier: h_2,
        private val changed: Int) : Lambda<Unit>(2), (j_2, Int) -> Unit {
    /**
     * Each OnboardingHost action is kept under its function type, which compiles only because the
     * action types are subtypes of these function types. Invoke casts them back, and those casts
     * hold because the same objects were stored.
     */
    private val onStart: () -> Unit = onStart
    private val onClose: (Long) -> Unit = onClose
    private val onPageDisplay: () -> Unit = onPageDisplay
    private val onPageClose: (Long) -> Unit = onPageClose
    private val onFinishOnboarding: () -> Unit = onFinishOnboarding

    override fun invoke(composer: j_2, changedFlags: Int) {
        val updatedFlags = P2.b_2.d(changed or 1)
        OnboardingRoute.onboardingRoute(
            onStart as OnStartAction,
            onClose as OnCloseAction,
            onPageDisplay as OnPageDisplayAction,
            onPageClose as OnPageCloseAction,
            onFinishOnboarding as OnFinishOnboardingAction,
            modifier,
            composer,
            updatedFlags
        )
    }
}
