/*
 * Contract for anything that can scroll its content back to the top.
 */
package ui.scroll

interface ScrollToTopTarget {
    fun scrollToTop()
}
