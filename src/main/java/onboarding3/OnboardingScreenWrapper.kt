/*
 * showOnboarding registers this wrapper on the block returned by X(). Invoke calls showOnboarding
 * again with the same eight captured values and with changed OR 1 passed through P2.b_2.d; the
 * invoke flags are unused.
 */
package onboarding3

import a0.j_2
import kotlin.jvm.internal.Lambda
import n0.h_2

class OnboardingScreenWrapper(
        private val onStart: () -> Unit,
        private val onClose: (Long) -> Unit,
        private val onPageDisplay: () -> Unit,
        private val onPageClose: (Long) -> Unit,
        private val onOpenCardAddProcess: () -> Unit,
        private val onOpenOfferList: () -> Unit,
        private val onFinishOnboarding: () -> Unit,
        private val modifier: h_2,
        private val changed: Int) : Lambda<Unit>(2), (j_2, Int) -> Unit {
    override fun invoke(composer: j_2, changedFlags: Int) {
        showOnboarding(onStart, onClose, onPageDisplay, onPageClose, onOpenCardAddProcess, onOpenOfferList, onFinishOnboarding, modifier, composer, P2.b_2.d(changed or 1))
    }
}
