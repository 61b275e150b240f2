/*
 * Reports an impression for each collection element once, when this composable enters composition.
 */
package app.offers.clickout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import de.belnoza.belnoza.feature.offers.ui.OfferDetailState

@Composable
fun ClickoutElementActionsEffect(
    elementsState: State<List<OfferDetailState.DisplayPageItem.DisplayClickoutCollection.CollectionElement>>
) {
    // Because the effect is keyed on Unit, it reads the list only at launch, and later changes to
    // elementsState do not trigger new impressions.
    LaunchedEffect(Unit) {
        elementsState.value.forEach { element ->
            element.onImpress()
        }
    }
}
