/*
 * Tracks the current page of a paged view in a BehaviorSubject and reports each change to one
 * listener. configure sets the page count and listener, then tries to start the timer. nextPage
 * and previousPage move only while the state is Running. Each transition calls the listener before
 * publishing the new state, so a listener that reads state.value still sees the old page.
 */
package pager

import io.reactivex.rxjava3.subjects.BehaviorSubject

class PageController() {

    /**
     * Starts Stopped at page 0, and any new subscriber gets the latest state at once.
     */
    val state: BehaviorSubject<PageState> =
        BehaviorSubject.createDefault(PageState.Stopped(0))

    var pageCount = 0

    var running = false

    var listener: (action: PageAction) -> Unit = NoOpListener


    fun configure(pageCount: Int, listener: (action: PageAction) -> Unit) {
        // Together with the next check, this accepts 1 to 169 pages.
        require(pageCount < 170) { "To many Pages! Num of pages: $pageCount" }

        require(pageCount > 0) { "Needs minimum of one page: $pageCount" }

        this.pageCount = pageCount

        this.listener = listener

        startTimer()

    }

    fun nextPage() {
        val currentState = state.value ?: return

        if (currentState is PageState.Stopped) return

        val nextPageIndex = currentState.pageIndex + 1

        // On the last page, for example index 2 of a count of 3, this reports End and leaves the
        // state unchanged.
        if (nextPageIndex >= pageCount) return listener(PageAction.End)

        listener(PageAction.NextPage(currentState.pageIndex, nextPageIndex))

        state.onNext(PageState.Running(nextPageIndex))

    }

    fun previousPage() {
        val currentState = state.value ?: return

        if (currentState is PageState.Stopped) return

        val nextPageIndex = currentState.pageIndex - 1

        if (nextPageIndex < 0) return listener(PageAction.Beginning)

        listener(PageAction.PreviousPage(currentState.pageIndex, nextPageIndex))

        state.onNext(PageState.Running(nextPageIndex))
    }

    fun startTimer() {

        // Does nothing unless running is true, and stopTimer sets it back to false.
        if (!running || pageCount <= 0) return

        val currentState = state.value ?: return

        if (currentState !is PageState.Stopped) return

        listener(PageAction.StartTimer(currentState.pageIndex, pageCount))

        state.onNext(PageState.Running(currentState.pageIndex))

    }

    fun stopTimer() {
        running = false
        val currentState = state.value ?: return
        listener(PageAction.StopTimer(currentState.pageIndex))
        state.onNext(PageState.Stopped(currentState.pageIndex))
    }


    private object NoOpListener : Function1<PageAction, Unit> {
        override fun invoke(action: PageAction) = Unit
    }
}
