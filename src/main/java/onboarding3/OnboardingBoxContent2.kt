/*
 * Builds what showOnboarding puts in its container. One node holds showWelcomeContent and
 * showActionButtons. An icon button follows, placed through boxWithConstraints.a, and a text
 * button is added only when boxWithConstraints.f() exceeds 450; both buttons call onFinish.
 */
package onboarding3

import a0.j_2
import kotlin.jvm.internal.Lambda
import n0.h_2

class OnboardingBoxContent2(
        private val onFinish: () -> Unit,
        private val onAddCardProcess: () -> Unit,
        private val onOpenOfferList: () -> Unit) : Lambda<Unit>(3), (J.o_2, j_2, Int) -> Unit {
    override fun invoke(boxWithConstraints: J.o_2, composer: j_2, changed: Int) {
        // Caller bits in 0xe win. If they are zero, 4 is added when composer.I reports
        // boxWithConstraints as changed, and 2 otherwise.
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.I(boxWithConstraints)) 4 else 2) else changed
        // Example: changed 16 with I() false gives dirty 18, which passes this test, so only
        // composer.x() runs if composer.u() is true. Changed 0 gives dirty 2 or 4 and never
        // passes.
        if ((dirty and 0x5b) == 18 && composer.u()) {
            composer.x()
        } else {
            val companion = h_2.a_2.b
            val scrollModifier = D.i0_2.g(androidx.compose.foundation.layout.g_2.d(companion, 1.0f), D.i0_2.d(composer))
            val padding = 16f
            val columnModifier = androidx.compose.foundation.layout.f_2.h(scrollModifier, 0.0f, padding, 1)
            val measurePolicy = J.q_2.a(J.d_2.f, n0.b_2.a_2.m, composer, 6)
            val keyHash = composer.D()
            val localMap = composer.z()
            val materializedModifier = n0.g_2.c(composer, columnModifier)
            val nodeFactory = M0.g_2.a_2.b
            if (composer.v() !is a0.d_2) {
                T6.f_2.f()
            }
            // This call pairs with composer.H() after showActionButtons; the node setup and both
            // child calls must stay between the two.
            composer.t()
            if (composer.o()) {
                composer.w(nodeFactory)
            } else {
                composer.A()
            }
            a0.n1_2.a(composer, measurePolicy, M0.g_2.a_2.f_4)
            a0.n1_2.a(composer, localMap, M0.g_2.a_2.e_4)
            val setKeyHash = M0.g_2.a_2.g
            if (composer.o() || composer.f() != keyHash) {
                C.W_2.c(keyHash, composer, keyHash, setKeyHash)
            }
            a0.n1_2.a(composer, materializedModifier, M0.g_2.a_2.d_4)
            // Flag 6 fills the modifier slot, so showWelcomeContent skips its I(modifier) check
            // and its dirty masked with 0xb is always 2.
            showWelcomeContent(
                androidx.compose.foundation.layout.f_2.h(androidx.compose.foundation.layout.g_2.e(companion, 1.0f), padding, 0.0f, 2),
                composer,
                6
            )
            val buttonsModifier = androidx.compose.foundation.layout.f_2.h(
                androidx.compose.foundation.layout.g_2.e(companion, 1.0f), 32f, 0.0f, 2)
            // Flag 384 fills the modifier slot, so showActionButtons skips I(modifier), and that
            // slot masks to 128, which is what its skip test expects.
            showActionButtons(onAddCardProcess, onOpenOfferList, buttonsModifier, composer, 384)
            composer.H()

            val iconButtonModifier = boxWithConstraints.a(companion, n0.b_2.a_2.c)
            W.t1_2.a(onFinish, iconButtonModifier, false, null, OnboardingComposableSingletons.iconButtonContent, composer, 24576, 12)

            // Only shown when the available width exceeds 450
            if (boxWithConstraints.f().compareTo(450f) > 0) {
                val textButtonModifier = boxWithConstraints.a(androidx.compose.foundation.layout.f_2.f(companion, padding), n0.b_2.a_2.h)
                val colors = W.V_2.d(E6.e_2.c(0xFF267A9C), composer, 5)
                W.W_2.b(onFinish, textButtonModifier, false, colors, OnboardingComposableSingletons.textButtonContent, composer, 805306368, 380)
            }
        }
    }
}
