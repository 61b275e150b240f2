/*
 * Keeps a node's focus state and reacts to it. C re-collects properties and calls g_2.b(this) only
 * when the state changed. J either calls the owner's k(true) or notifies event nodes, depending on
 * the state. collectFocusProperties, notifyFocusEventNodes and i share one walk: it starts at a.d,
 * follows each node's d link, then moves to layoutNode.y() and restarts at that layout node's x.d.
 * Each of these needs a.j to be true, or it throws.
 */
package androidx.compose.ui.focus

import com.airbnb.epoxy.a0_2
import e1.f_2
import h1.e_2
import h1.g_2
import h1.n_2
import h1.o_2
import h1.p_2
import h1.w_2
import x1.b_2
import y1.i_2
import y1.m0_2
import y1.y0_2
import y1.z0_2

class FocusTargetModifierNode :
    f_2.c_2(), y0_2, x1.f_2 {
    override fun A(): a0_2 = b_2.a

    var focusState: w_2 = w_2.Inactive

    override fun C() {
        // The snapshot lets C tell whether updateFocusProperties changed the state; with no
        // change, g_2.b is skipped.
        val previousFocusState = focusState
        updateFocusProperties()
        if (previousFocusState != focusState) {
            g_2.b(this)
        }
    }

    /**
     * Collects the focus properties while observing reads and clears focus when the collected
     * properties reject it.
     */
    fun updateFocusProperties() {
        when (focusState) {
            w_2.Active, w_2.Captured -> {
                // lateinit lets the lambda assign it; the read below throws if z0_2.a returned
                // without running the block.
                lateinit var focusProperties: n_2
                z0_2.a(this) {
                    focusProperties = collectFocusProperties()
                }
                if (!focusProperties.a()) {
                    i_2.f(this).focusOwner.k(true)
                }
            }

            else -> {}
        }
    }

    override fun J() {
        when (focusState) {
            w_2.Active, w_2.Captured -> {
                i_2.f(this).focusOwner.k(true)
            }

            // Event nodes are notified while focusState is still ActiveParent; only afterwards is
            // it set to Inactive.
            w_2.ActiveParent -> {
                notifyFocusEventNodes()
                focusState = w_2.Inactive
            }

            w_2.Inactive -> notifyFocusEventNodes()

            else -> {}
        }
    }

    /**
     * Hands the same o_2 to each matching node's h in walk order. It returns that object once the
     * first node with bit 0x400 is met, or when the walk runs out.
     */
    fun collectFocusProperties(): o_2 {
        val focusProperties = o_2()
        check(a.j)
        var node: f_2.c_2? = a.d
        var layoutNode: y1.a0_2? = i_2.e(this)
        while (layoutNode != null) {
            // A layout node whose x.e.c shares no bit with 0xc00 is skipped without scanning its
            // nodes.
            if ((layoutNode.x.e.c and 0xc00) != 0) {
                while (node != null) {
                    val kindSet = node.b
                    if ((kindSet and 0xc00) != 0) {
                        // Stop at the nearest focus target ancestor.
                        if ((kindSet and 0x400) != 0) {
                            return focusProperties
                        }
                        // A node whose kindSet matches 0xc00 without 0x400 must be a p_2,
                        // otherwise check throws IllegalStateException.
                        check(node is p_2)
                        node.h(focusProperties)
                    }
                    node = node.d
                }
            }
            layoutNode = layoutNode.y()
            node = layoutNode?.x?.d
        }
        return focusProperties
    }

    fun notifyFocusEventNodes() {
        check(a.j)
        var node: f_2.c_2? = a.d
        var layoutNode: y1.a0_2? = i_2.e(this)
        while (layoutNode != null) {
            if ((layoutNode.x.e.c and 0x1400) != 0) {
                while (node != null) {
                    val kindSet = node.b
                    // Focus event nodes that are not focus targets themselves.
                    if ((kindSet and 0x1400) != 0 && (kindSet and 0x400) == 0) {
                        // A matching node that is not an e_2 makes check throw, which stops the
                        // remaining notifications.
                        check(node is e_2)
                        i_2.f(this).focusOwner.b(node)
                    }
                    node = node.d
                }
            }
            layoutNode = layoutNode.y()
            node = layoutNode?.x?.d
        }
    }

    /**
     * Returns d(local) from the first x1.f_2 node with bit 0x20 in the walk whose A() reports
     * c(local) true; if none does, local.a supplies the value.
     */
    override fun <T> i(local: x1.i_2<T>): T {
        require(a.j)
        check(a.j)
        var node: f_2.c_2? = a.d
        var layoutNode: y1.a0_2? = i_2.e(this)
        while (layoutNode != null) {
            if ((layoutNode.x.e.c and 0x20) != 0) {
                while (node != null) {
                    if ((node.b and 0x20) != 0 && node is x1.f_2) {
                        if (node.A().c(local)) {
                            return node.A().d(local)
                        }
                    }
                    node = node.d
                }
            }
            layoutNode = layoutNode.y()
            node = layoutNode?.x?.d
        }

        return local.a.invoke()
    }

    object FocusTargetModifierElement : m0_2<FocusTargetModifierNode>() {
        override fun a(): FocusTargetModifierNode {
            return FocusTargetModifierNode()
        }

        override fun c(node: FocusTargetModifierNode) = node

        override fun hashCode(): Int = 1739042953

        override fun equals(other: Any?) = other === this
    }
}
