/*
 * Casts its argument to e_2 and calls e_2.Z(node, false, 3) only when N() returns true.
 */
package layout.nodes

import androidx.compose.ui.node.e_2
import kotlin.jvm.internal.Lambda

object ClearNodeRelayoutAction : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(obj: Any?) {
        val node = obj as e_2
        if (node.N()) {
            e_2.Z(node, false, 3)
        }
    }
}
