package app.achievement.settings

import components.HintKt
import hint.HintState
import kotlin.jvm.internal.Lambda

class AchievementCategoryItemLambda(@JvmField val badges: List<HintState>) : Lambda<Unit>(4), Function4<K.c_2, Int, a0.j_2, Int, Unit> {
    override fun invoke(itemScope: K.c_2, index: Int, it: a0.j_2, i: Int) {
        var flags = i
        if ((i and 6) == 0) {
            flags = (if (it.I(itemScope)) 4 else 2) or i
        }
        if ((i and 0x30) == 0) {
            flags = flags or (if (it.i(index)) 32 else 16)
        }
        // 0x93 keeps bits 0x01, 0x02, 0x10 and 0x80. For example, when i = 0x80 and both checks
        // above add 2 and 16, flags is 146 and it.u() decides the branch.
        if ((flags and 0x93) == 146 && it.u()) {
            it.x()
        } else {
            val badge = badges.get(index)
            it.J(-159078989)
            HintKt.HintContent(badge,
                androidx.compose.foundation.layout.f_2.h(androidx.compose.foundation.layout.g_2.e(n0.h_2.a_2.b, 1.0f), 16f, 0.0f, 2),
                it, 56)
            it.B()
        }
    }
}
