/*
 * Wraps delegate as a function and returns whatever calling it returns.
 */
package ui.layout

import androidx.compose.ui.node.e_2

class ThunkInvoker(delegate: e_2.a) : Function0<Any?> {
	val delegate: () -> Any? = delegate

	override fun invoke(): Any? = delegate()
}
