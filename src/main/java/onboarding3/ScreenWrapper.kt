/*
 * Repeats OnboardingPreview.preview, passing only the stored changed OR 1 through P2.b_2.d.
 */
package onboarding3

import a0.j_2
import kotlin.jvm.internal.Lambda

class ScreenWrapper(private val changed: Int) : Lambda<Unit>(2), (j_2, Int) -> Unit {
    override fun invoke(composer: j_2, changedFlags: Int) {
        OnboardingPreview.preview(P2.b_2.d(changed or 1), composer)
    }
}
