/*
 * Resolves a font family, weight, style and synthesis into a Typeface through the resolver's font
 * loader. An a0_2.a_2 result is returned directly as its value. Any other result is wrapped in a
 * FieldAccessor with the resolver's callback handler, registered with the resolver, and returned
 * through asTypeface.
 */
package app.support

import android.graphics.Typeface
import q2.a0_2
import q2.e_2
import q2.m_2
import q2.n_2
import q2.o_2

class TypefaceResolver(private val resolver: FontResolver) :
    (e_2, o_2, m_2, n_2) -> Typeface {
    override fun invoke(
        family: e_2,
        weight: o_2,
        style: m_2,
        synthesis: n_2
    ): Typeface {
        val loadResult = resolver.fontLoader.a(
            family,
            weight,
            style.a,
            synthesis.a
        )

        return if (loadResult is a0_2.a_2) {
            loadResult.value as Typeface
        } else {
            val fieldAccessor = FieldAccessor(
                loadResult,
                resolver.callbackHandler
            )
            resolver.register(fieldAccessor)
            fieldAccessor.asTypeface()
        }
    }
}
