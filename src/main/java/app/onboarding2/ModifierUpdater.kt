/*
 * Captures the arguments of one LogoHeader call and replays it with the composer given to invoke.
 */
package app.onboarding2

import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import app.units.c2_2
import app.units.k_2

class ModifierUpdater(
    private val modifier: Modifier,
    private val changed: Int,
    private val flags: Int
) : Lambda<Unit>(2), Function2<k_2, Int, Unit> {
    override fun invoke(composer: k_2, value: Int) {
        // changed reaches c2_2.a with bit 0 set.
        LogoHeader(
            modifier,
            composer,
            c2_2.a(changed or 1),
            flags
        )
    }
}
