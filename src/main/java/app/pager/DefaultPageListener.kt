/*
 * Page-event listener that ignores all events, shared as one companion instance.
 */
package app.pager

class DefaultPageListener private constructor() : (PageEvent) -> Unit {
    override fun invoke(event: PageEvent) {
        // Do nothing.
    }

    companion object {
        val instance = DefaultPageListener()
    }
}
