/*
 * Groups optional transition effects; each is absent by default, hold is false and effectsMap is
 * empty.
 */
package app.ui.animation

import app.ui.node.NodeElement

internal data class TransitionData(
	val fade: Fade? = null,
	val slide: Any? = null,
	val changeSize: ChangeSize? = null,
	val scale: Scale? = null,
	val hold: Boolean = false,
	val effectsMap: Map<Any, NodeElement<*>> = emptyMap<Any, NodeElement<*>>()
)
