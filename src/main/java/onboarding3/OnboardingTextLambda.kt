/*
 * Delays composing PageTexts for one title and body resource pair until the Composer is supplied.
 */
package onboarding3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

internal class OnboardingTextLambda(
    private val titleRes: Int,
    private val bodyRes: Int,
    private val flags: Int,
    private val modifier: Modifier,
) : Function2<Composer?, Int, Unit> {
    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) = PageTexts(titleRes, bodyRes, updateChangedFlags(flags or 1), p1, modifier)
}
