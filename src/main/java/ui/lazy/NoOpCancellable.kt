/*
 * Cancellable whose cancel has no effect, however often it is called.
 */
package ui.lazy

internal object NoOpCancellable : OnlineRedemptionLinkHandler.Cancellable {
    override fun cancel() { }
}
