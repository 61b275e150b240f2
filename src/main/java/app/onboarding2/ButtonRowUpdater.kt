/*
 * Stores the arguments of one ActionButtons call and re-runs that call with whatever composer
 * invoke receives.
 */
package app.onboarding2

import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import app.units.c2_2
import app.units.k_2

class ButtonRowUpdater(
    private val onBack: () -> Unit,
    private val onNext: () -> Unit,
    private val modifier: Modifier,
    private val changed: Int,
    private val flags: Int
) : Lambda<Unit>(2), Function2<k_2, Int, Unit> {
    override fun invoke(composer: k_2, value: Int) {
        // The Int argument is unused; changed gets its lowest bit set before c2_2.a.
        ActionButtons(
            onBack,
            onNext,
            modifier,
            composer,
            c2_2.a(changed or 1),
            flags
        )
    }
}
