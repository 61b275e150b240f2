package app.ui.compose

import androidx.appcompat.widget.m_2
import c2.v_2
import k1.u_2

/** Stores the laid-out bounds of the composable in its autofill node. */
class FocusCoordinatesListener(@JvmField val target: u_2) : o60.m_2(1), n60.l_2<v_2, z50.z_2> {
    override fun e(coordinateContainer: v_2): z50.z_2 {
        // Overwrites target.b on every call, so only the most recent bounds are kept.
        this.target.b = m_2.g(coordinateContainer)
        return z50.z_2.a
    }
}
