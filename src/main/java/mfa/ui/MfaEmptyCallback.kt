/*
 * Supplies a shared no-op callback for places that need a click handler.
 */
package mfa.ui

internal val emptyCallback: () -> Unit = {}
