/*
 * A zero-argument function object whose work depends on kind. Kind 0 turns a PositionSource's
 * current position into a value through OffsetUtils. Every other kind keeps a ModifierNode's
 * animation delegate in step with whether a configuration can be read, and returns Unit.
 */
package app.text.selection

import app.geometry.util.OffsetUtils
import app.text.field.Callback
import app.ui.animation.AnimationSpecs
import app.ui.animation.Animations
import app.ui.lookup.NodeLookup
import app.ui.node.ModifierKeys
import app.ui.node.ModifierNode
import app.ui.node.NodeDelegate

class DeferredAction(@JvmField val kind: Int, @JvmField val input: Any) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            // The input is cast without a check, so kind 0 must come with a PositionSource, or a
            // ClassCastException is thrown.
            0 -> return OffsetUtils.toValue((input as PositionSource).position())
            else -> {
                val node = input as ModifierNode
                // Attach the animation node when a configuration is present, detach it otherwise.
                if (NodeLookup.read(node, ModifierKeys.configKey) == null) {
                    val current = node.delegateNode
                    if (current != null) {
                        node.undelegate(current)
                    }
                } else if (node.delegateNode == null) {
                    val nodeDelegate = NodeDelegate(node)
                    val callback = Callback(2, node)
                    val spec = AnimationSpecs.progress
                    val bounded = node.bounded
                    val radius = node.radius
                    val created = Animations.create(node.source, bounded, radius, nodeDelegate, callback)
                    node.delegate(created)
                    // Storing the created node lets the removal branch find it later.
                    node.delegateNode = created
                }
                return Unit
            }
        }
    }
}
