/*
 * Replays OnboardingComposables2.PageContent for one stored Onboarding8.Page with the composer
 * given to invoke.
 */
package app.onboarding2

import de.belnoza.ui.main.onboarding.OnboardingScreen2.Onboarding8
import kotlin.jvm.internal.Lambda
import app.units.c2_2
import app.units.k_2

class ScreenContentUpdater(
    private val state: Onboarding8.Page,
    private val changedFlags: Int,
) : Lambda<Unit>(2), Function2<k_2, Int, Unit> {
    override fun invoke(composer: k_2, value: Int) {
        // Bit 0 of changedFlags is forced on; the Int argument is ignored.
        val changed = c2_2.a(changedFlags or 1)
        OnboardingComposables2.PageContent(state, composer, changed)
    }
}
