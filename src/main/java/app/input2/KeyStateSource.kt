/*
 * Exposes two read-only flags, isActive and isFocusable, on a node delegate.
 */
package app.input2

import layout.nodes.NodeDelegate

interface KeyStateSource : NodeDelegate {
    val isActive: Boolean
    val isFocusable: Boolean
}
