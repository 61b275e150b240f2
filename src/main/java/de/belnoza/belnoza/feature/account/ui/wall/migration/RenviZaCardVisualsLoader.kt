/*
 * Suspends on cardVisuals.await(), then writes the result into the given state as a persistent
 * list with any null entries kept, so Compose readers of that state recompose.
 */
package de.belnoza.belnoza.feature.account.ui.wall.migration

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList

internal suspend fun renviZaCardVisualsLoader(
    cardInfo: RenviZaState.VisualClassic,
    visuals: MutableState<ImmutableList<Bitmap?>>,
) {
    visuals.value = cardInfo.cardVisuals.await().toPersistentList()
}
