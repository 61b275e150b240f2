/*
 * Declares preview and regular key dispatch for a node delegate, each returning a Boolean.
 */
package app.input2

import android.view.KeyEvent
import layout.nodes.NodeDelegate

interface KeyEventHandler : NodeDelegate {
    fun dispatchPreviewKeyEvent(event: KeyEvent): Boolean

    fun dispatchKeyEvent(event: KeyEvent): Boolean
}
