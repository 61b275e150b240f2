package uikit

/** Told how far the content of a tab has scrolled. */
interface ScrollBehaviourListener {
    fun initialScrollPosition(position: Int)
    fun onScroll(dy: Int, position: Int)
}

/** A tab whose content can be scrolled back to its top. */
interface ScrollableTab {
    fun scrollToTop()
}

/** The content of the pay tab, which reports its scrolling to the tab's host. */
interface PayTabContent {
    fun registerScrollListener(behaviourListener: ScrollBehaviourListener)
}
