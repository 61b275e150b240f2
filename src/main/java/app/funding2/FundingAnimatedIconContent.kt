/*
 * Shows the fingerprint_round drawable, loaded through f_2.a, by passing it and the stored
 * modifier to W_2.a with fixed flag values.
 */
package app.funding2

import C.I_2
import E.W_2
import R0.f_2
import a0.j_2
import n0.h_2

class FundingAnimatedIconContent internal constructor(
    private val modifier: h_2
) : Function3<I_2, j_2, Int, Unit> {

    override fun invoke(
        scope: I_2,
        composer: j_2,
        changed: Int
    ) {
        W_2.a(
            f_2.a(R.drawable.fingerprint_round, composer, 6),
            null,
            modifier,
            null,
            null,
            0.0f,
            null,
            composer,
            440,
            120
        )
    }
}
