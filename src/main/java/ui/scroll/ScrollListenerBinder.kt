/*
 * Lets a component register a ScrollListener, or clear it by passing null.
 */
package ui.scroll

interface ScrollListenerBinder {

    fun setOnScrollListener(scrollListener: ScrollListener?)

}
