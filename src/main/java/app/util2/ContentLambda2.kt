/*
 * Implements Function2 over a composer and an Int mask, so it can be called as a two-argument
 * function. invoke either takes the short path through composer.x() or emits a layout node. When
 * it emits the node, it calls content with h0.z1_2.a, the composer and 6. content runs after every
 * setup call on the composer and before the closing F, G, F, F calls, so this order must be kept.
 */
package app.util2

import app.ui.animation.ComposerEffectHelper
import app.ui.animation.ComposerHelper

class ContentLambda2(val content: (h0.y1_2, w0.k_2, Int) -> Unit) : Function2<w0.k_2, Int, Unit> {
    override fun invoke(composer: w0.k_2, changed: Int) {
        // (changed and 11) is compared with 2. For changed = 2 the masked value is 2, so the body
        // runs only if composer.s() is false. For changed = 3 the masked value is 3, so the body
        // always runs.
        if (changed and 11 != 2 || !composer.s()) {
            val modifier = androidx.compose.foundation.layout.g_2.c(androidx.compose.ui.e_2.a_2.b, 1.0f)
            val alignment = h0.d_2.b
            val verticalAlignment = j1.a_2.a_3.k
            composer.e(693286680)

            val measurePolicy = h0.x1_2.a(alignment, verticalAlignment, composer)
            composer.e(-1323940314)
            val hash = composer.C()
            val compositionLocals = composer.z()
            val applyNode = e2.d_2.a_2.b_4
            val layoutModifier = c2.a0_2.a(modifier)
            // m1.n_2.h() is called only when composer.w() is not a w0.d_2.
            if (composer.w() !is w0.d_2) {
                m1.n_2.h()
            }
            composer.r()
            // When m() is true the node is created via K with applyNode; otherwise A() is called.
            if (composer.m()) {
                composer.K(applyNode)
            } else {
                composer.A()
            }
            w0.u3_2.c(composer, measurePolicy, e2.d_2.a_2.f_4)
            w0.u3_2.c(composer, compositionLocals, e2.d_2.a_2.e_4)
            val setCompositeKeyHash = e2.d_2.a_2.i
            // applyComposerOptions runs only when m() is true or f() differs from the hash read
            // earlier through C().
            if (composer.m() || composer.f() != hash) {
                ComposerHelper.applyComposerOptions(hash, composer, hash, setCompositeKeyHash)
            }
            ComposerEffectHelper.applyEffect(0, layoutModifier, w0.t2_2(composer), composer, 2058660585)

            val rowScope = h0.z1_2.a
            val integer = 6
            content.invoke(rowScope, composer, integer)
            composer.F()
            composer.G()
            composer.F()
            composer.F()
        } else {
            composer.x()
        }
    }
}
