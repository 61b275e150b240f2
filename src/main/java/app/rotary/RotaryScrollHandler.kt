/*
 * Declares pre and post dispatch hooks for rotary scroll events, each returning a Boolean.
 */
package app.rotary

import layout.nodes.g_2

interface RotaryScrollHandler : g_2
{
	fun dispatchPreRotaryScroll(event: RotaryScrollEvent): Boolean
	fun dispatchPostRotaryScroll(event: RotaryScrollEvent): Boolean
}
