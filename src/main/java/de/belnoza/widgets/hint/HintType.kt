/*
 * Marker for hint kinds; HintContainer shows at most one hint per equal key.
 */
package de.belnoza.widgets.hint

interface HintType
