/*
 * Events a PageController reports to its listener: page moves carry both indexes, timer events
 * carry the start or stop index, and End and Beginning mark the boundaries.
 */
package pager

sealed class PageAction {

    data class NextPage(val currentPageIndex: Int, val nextPageIndex: Int) : PageAction()
    data class PreviousPage(val currentPageIndex: Int, val nextPageIndex: Int) : PageAction()

    data class StartTimer(val startIndex: Int, val numberOfPages: Int) : PageAction()
    data class StopTimer(val currentIndex: Int) : PageAction()

    object End : PageAction()
    object Ended : PageAction()

    object Beginning : PageAction()

    object Idle : PageAction()

}
