/*
 * Adapts [action] into a function object whose invocation just runs it.
 */
package giftcards.detail.compose

internal class ActionWrapper(
    private val action: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
