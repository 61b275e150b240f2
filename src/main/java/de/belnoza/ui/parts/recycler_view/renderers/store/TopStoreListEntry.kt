/*
 * Immutable recycler-view list item that pairs a wrapped provider with the bitmap of its logo.
 */
package de.belnoza.ui.parts.recycler_view.renderers.store

import android.graphics.Bitmap

import de.belnoza.common.data.WrappedProvider
import de.belnoza.ui.parts.recycler_view.Renderable

data class TopStoreListEntry(
        val provider: WrappedProvider,
        val logo: Bitmap
) : Renderable
