package k4

import i4.r0_2
import j80.b0_2
import j80.m_2

object d_2 : (b0_2, m_2) -> r0_2 {
    /**
     * The second argument is ignored, so the key depends only on path.
     */
    override fun invoke(
        path: b0_2,
        ignored: m_2
    ): r0_2 {
        // the coordinator is keyed by the normalized path string
        val canonicalStringPath = b0_2.a_2.a(path.a.E(), true).a.E()
        return r0_2(canonicalStringPath)
    }
}
