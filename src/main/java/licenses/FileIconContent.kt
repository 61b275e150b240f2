/*
 * Draws the file drawable resource as an icon through s0.v2_2.a, passing a value read from the
 * composer via s0.o0_2.a_5. One shared instance is kept in the companion.
 */
package licenses

import de.belnoza.belnoza.R
import kotlin.jvm.internal.Lambda

internal class FileIconContent(arity: Int) : Lambda<Unit>(arity), Function2<w0.k_2, Int, Unit> {
    override fun invoke(composer: w0.k_2, changed: Int) {
        // When the 0xB bits of changed equal exactly 2 and composer.s() returns true, composer.x()
        // is called instead of drawing. For example, changed = 2 takes that branch and changed = 3
        // draws.
        if ((changed and 0xB) == 2 && composer.s()) {
            composer.x()
        } else {
            s0.v2_2.a(
                i2.e_2.b(
                    R.drawable.ic_klarna_file_20dp,
                    composer,
                ),
                null,
                null,
                (composer.I(s0.o0_2.a_5) as s0.n0_2).f(),
                composer,
                56,
                4,
            )
        }
    }

    companion object {
        /**
         * Arity 2 matches the two parameters of invoke.
         */
        val instance = FileIconContent(2)
    }
}
