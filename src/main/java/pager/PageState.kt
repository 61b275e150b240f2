/*
 * Whether paging is stopped or running, with the current page index.
 */
package pager

sealed class PageState {
    abstract val pageIndex: Int

    data class Stopped(override val pageIndex: Int) : PageState()

    data class Running(override val pageIndex: Int) : PageState()
}
