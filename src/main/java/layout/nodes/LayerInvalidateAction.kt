/*
 * Each invocation sets o.v to true on layoutNode.z, then calls V0() on z's p only when p is
 * non-null.
 */
package layout.nodes

import androidx.compose.ui.node.e_2
import kotlin.jvm.internal.Lambda

class LayerInvalidateAction(private val layoutNode: e_2) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val pass = layoutNode.z
        pass.o.v = true
        val innerPass = pass.p
        if (innerPass != null) {
            innerPass.V0()
        }
    }
}
