package app.pager

/**
 * Events passed to the controller's listener; all index fields are zero-based page positions.
 */
sealed class PageEvent {
    object Idle : PageEvent()
    object Dismissed : PageEvent()
    object ReachedStart : PageEvent()
    object ReachedEnd : PageEvent()

    /**
     * Emitted when pager decides to scroll forward by one page.
     */
    data class NextPage(val currentPageIndex: Int, val nextPageIndex: Int) : PageEvent()

    /**
     * Emitted when pager decides to scroll backward by one page.
     */
    data class PreviousPage(val currentPageIndex: Int, val nextPageIndex: Int) : PageEvent()

    /**
     * Emitted when the pager timer is started.
     */
    data class StartTimer(val startIndex: Int, val numberOfPages: Int) : PageEvent()

    /**
     * Emitted when the pager timer is stopped.
     */
    data class StopTimer(val currentIndex: Int) : PageEvent()
}
