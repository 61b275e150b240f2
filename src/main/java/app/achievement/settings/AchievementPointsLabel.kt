/*
 * Draws a row made of an icon resource and the text "+points" in textColor. The row uses a
 * modifier built with 16f and 8f and a measure policy from J.d_2.g(16f). Its node is emitted in
 * the same order as the page body: it.t(), then create or it.A(), then the property writes, the
 * two children and it.H().
 */
package app.achievement.settings

import kotlin.jvm.internal.Lambda

class AchievementPointsLabel(@JvmField val icon: Int, @JvmField val points: Long, @JvmField val textColor: Long) : Lambda<Unit>(2), Function2<a0.j_2, Int, Unit> {
    override fun invoke(it: a0.j_2, i: Int) {
        if ((i and 0xb) == 2 && it.u()) {
            it.x()
        } else {
            // spacing feeds both the modifier and J.d_2.g for the measure policy, so changing it
            // alters both values.
            val spacing = 16f
            val modifier = androidx.compose.foundation.layout.f_2.g(n0.h_2.a_2.b, spacing, 8f)
            val measurePolicy = J.v0_2.b(J.d_2.g(spacing), n0.b_2.a_2.j, it, 6)
            val compoundKeyHash = it.D()
            val localMap = it.z()
            val materializedModifier = n0.g_2.c(it, modifier)
            val nodeFactory = M0.g_2.a_2.b
            // Emits the row node, then sets its measure policy, locals, key hash and modifier.
            if (it.v() !is a0.d_2) {
                T6.f_2.f()
                throw NullPointerException()
            }
            it.t()
            if (it.o()) {
                it.w(nodeFactory)
            } else {
                it.A()
            }
            a0.n1_2.a(it, measurePolicy, M0.g_2.a_2.f_4)
            a0.n1_2.a(it, localMap, M0.g_2.a_2.e_4)
            val setKeyHash = M0.g_2.a_2.g
            // The key hash is written only when it.o() is true or it.f() differs from the current
            // hash.
            if (it.o() || it.f() != compoundKeyHash) {
                C.W_2.c(compoundKeyHash, it, compoundKeyHash, setKeyHash)
            }
            a0.n1_2.a(it, materializedModifier, M0.g_2.a_2.d_4)
            // The icon id is resolved through R0.f_2.a before being drawn by E.W_2.a.
            E.W_2.a(R0.f_2.a(icon, it, 0), null, null, null, null, 0.0f, null, it, 56, 124)
            // The label is "+" followed by points, so points = 120 shows "+120" in textColor.
            W.f4_2.b("+$points", null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, it, 0, 0, 131066)
            it.H()
        }
    }
}
