/*
 * Holds a hint's title and text, plus an optional button caption and click callback.
 */
package de.belnoza.ui.parts.recycler_view.renderers.action_hint

import de.belnoza.ui.parts.recycler_view.Renderable

data class LegacyActionHint(
    val title: String, val text: String,
    val buttonCaption: String? = null, val buttonListener: (() -> Unit)? = null
) : Renderable
