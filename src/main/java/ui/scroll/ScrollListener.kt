/*
 * Callback that receives a scroll offset as an integer.
 */
package ui.scroll

interface ScrollListener {
    fun onScroll(offset: Int)
}
