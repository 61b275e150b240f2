/*
 * A Compose modifier node that forwards pre and post rotary scroll dispatch to optional handler
 * lambdas, which can be reassigned at any time.
 */
package app.rotary

import androidx.compose.ui.Modifier

class RotaryScrollNode : Modifier.Node(), RotaryScrollHandler
{
	var postRotaryScrollHandler: ((RotaryScrollEvent) -> Boolean)? = null
	var preRotaryScrollHandler: ((RotaryScrollEvent) -> Boolean)? = null

	override fun dispatchPreRotaryScroll(event: RotaryScrollEvent): Boolean
	{
		// With no handler set, dispatch returns false.
		return preRotaryScrollHandler?.invoke(event) ?: false
	}

	override fun dispatchPostRotaryScroll(event: RotaryScrollEvent): Boolean
	{
		return postRotaryScrollHandler?.invoke(event) ?: false
	}
}
