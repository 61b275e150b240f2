/*
 * Keeps a size in state, starting at IntSize(0L) under the default policy.
 */
package app.ui.animation

import app.net.States
import app.units.StatePolicies
import ui.units.IntSize

internal class SizeStateHolder : SizeHolder {
	val size = States.create(IntSize(0L), StatePolicies.defaultPolicy)
}
