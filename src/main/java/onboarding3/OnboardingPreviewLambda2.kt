/*
 * Renders HeaderImage with the flags captured at construction, forcing bit 0 on through
 * updateChangedFlags, while the changed argument passed to invoke goes unused.
 */
package onboarding3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

internal class OnboardingPreviewLambda2(private val changedBits: Int) :
    Lambda<Unit>(2),
    Function2<Composer?, Int?, Unit> {
    override fun invoke(composer: Composer?, changed: Int?) {
        OnboardingComposables4.HeaderImage(updateChangedFlags(changedBits or 0b1), composer)
    }
}
