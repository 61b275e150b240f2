/*
 * Calls the callback that each element's a() returns, in list order. The list is read once from
 * the state when the coroutine starts.
 */
package app.offers.ui

import androidx.compose.runtime.State
import de.belnoza.belnoza.feature.offers.ui.JobStateValue.OfferPage.ClickoutCollection.OfferCollectionElement

internal suspend fun clickoutCollectionCoroutine(elements: State<List<OfferCollectionElement>>) {
    elements.value.forEach { it.a().invoke() }
}
