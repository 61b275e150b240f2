/*
 * Steps through a fixed number of pages, keeping the current index and run state in a
 * BehaviorSubject and telling a listener about each move before publishing the new state. Callers
 * must set timerRunning to true before configure, or the resume it calls does nothing. moveNext
 * and movePrevious act only while the state is Running. stopTimer clears the flag and publishes
 * Stopped at the same index.
 */
package app.pager

import io.reactivex.rxjava3.subjects.BehaviorSubject

class PageController {
    var timerRunning = false
    private var pageCount: Int = 0
    /**
     * Starts as Stopped at page 0, so a new subscriber gets that value at once.
     */
    val stateHolder: BehaviorSubject<PageState> = BehaviorSubject.createDefault(PageState.Stopped(0))
    var listener: (PageEvent) -> Unit = DefaultPageListener.instance

    fun configure(pageCount: Int, listener: (PageEvent) -> Unit) {
        // Counts from 1 to 169 are accepted; 0 or 170 throws IllegalArgumentException before any
        // field changes.
        require(pageCount < 170) { "To many Pages! Num of pages: $pageCount" }
        require(pageCount > 0) { "Needs minimum of one page: $pageCount" }
        this.pageCount = pageCount
        this.listener = listener
        resumeTimer()
    }

    fun moveNext() {
        val state = stateHolder.value
        if (state == null || state is PageState.Stopped) {
            return
        }
        val next = state.pageIndex + 1
        // With 3 pages at index 2, next is 3, so ReachedEnd is sent and the index stays at 2.
        if (next >= pageCount) {
            listener(PageEvent.ReachedEnd)
            return
        }

        listener(PageEvent.NextPage(state.pageIndex, next))
        stateHolder.onNext(PageState.Running(next))
    }

    fun movePrevious() {
        val state = stateHolder.value
        if (state == null || state is PageState.Stopped) {
            return
        }
        val next = state.pageIndex - 1
        // At index 0 the listener gets Idle and the state is left as it is.
        if (next < 0) {
            listener(PageEvent.Idle)
            return
        }

        listener(PageEvent.PreviousPage(state.pageIndex, next))
        stateHolder.onNext(PageState.Running(next))
    }

    fun resumeTimer() {
        if (!timerRunning) {
            return
        }

        if (pageCount <= 0) {
            return
        }

        val state = stateHolder.value
        if (state !is PageState.Stopped) {
            return
        }

        val index = state.pageIndex
        listener(PageEvent.StartTimer(index, pageCount))
        stateHolder.onNext(PageState.Running(index))
    }

    fun stopTimer() {
        timerRunning = false
        val state = stateHolder.value ?: return
        val index = state.pageIndex
        listener(PageEvent.StopTimer(index))
        stateHolder.onNext(PageState.Stopped(index))
    }
}
