/*
 * Adds two calls to NodeCapability: a setter that takes a packed Long pixel size, and attachNode,
 * which takes an o_2 node.
 */
package layout.nodes

import androidx.compose.ui.node.o_2

interface LayoutNodeHost : NodeCapability {
    fun setPixelSize(packed: Long)

    fun attachNode(node: o_2)
}
