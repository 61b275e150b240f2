/*
 * Scrolls scrollState to the top and, even if that throws, zeroes the connection's scroll
 * remainder and notifies any listener with offset 0.
 */
package ui.scroll

import app.ui.pass.ColorScheme
import de.belnoza.belnoza.library.common_ui.util.ScrollBehaviorConnection

suspend fun scrollToTop(scrollState: ColorScheme, connection: ScrollBehaviorConnection) {
    try {
        ColorScheme.scrollToTop(scrollState)
    } finally {
        connection.scrollRemainder = 0f
        connection.scrollListener?.onScroll(0)
    }
}
