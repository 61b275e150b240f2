/*
 * Page index paired with whether paging is running or stopped.
 */
package app.pager

sealed class PageState {
    abstract val pageIndex: Int

    data class Running(override val pageIndex: Int) : PageState()
    data class Stopped(override val pageIndex: Int) : PageState()
}
