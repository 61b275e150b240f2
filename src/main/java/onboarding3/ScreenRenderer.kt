/*
 * Repeats PageTimerEffectKt.showProgressIndicator with the stored values; that function takes the
 * flags before the composer and the modifier last.
 */
package onboarding3

import a0.j_2
import kotlin.jvm.internal.Lambda
import n0.h_2

class ScreenRenderer(
        private val current: Int,
        private val total: Int,
        private val changed: Int,
        private val modifier: h_2) : Lambda<Unit>(2), (j_2, Int) -> Unit {
    override fun invoke(composer: j_2, changedFlags: Int) {
        PageTimerEffectKt.showProgressIndicator(current, total, P2.b_2.d(this.changed or 1), composer, modifier)
    }
}
