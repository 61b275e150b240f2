package app.onboarding2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import de.belnoza.ui.main.onboarding.Page

// Restarts OnboardingPage for the given page when its scope is recomposed.
class OnboardingContentLambda(
    private val page: Page,
    private val `$changed`: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        `$composer`: Composer,
        `$changed`: Int,
    ) {
        // The incoming `$changed` is ignored; the stored flags, with the lowest bit set, are
        // passed on.
        OnboardingPage(page, `$composer`, updateChangedFlags(this.`$changed` or 0b0001))
    }
}
