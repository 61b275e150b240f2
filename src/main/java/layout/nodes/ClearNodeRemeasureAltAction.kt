/*
 * Casts its argument to e_2 and calls Y(false) on it only when N() returns true.
 */
package layout.nodes

import androidx.compose.ui.node.e_2
import kotlin.jvm.internal.Lambda

object ClearNodeRemeasureAltAction : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(obj: Any?) {
        val node = obj as e_2
        if (node.N()) {
            node.Y(false)
        }
    }
}
