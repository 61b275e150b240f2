/*
 * Shows a button that runs the page's shop handler, using the page's text unless it is null or
 * blank, else a string resource.
 */
package offers.carousel

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.component.TextButton
import de.belnoza.belnoza.R

@Composable
internal fun ShopButtonContent(state: CarouselPageState) {
    val buttonText = state.shopButtonText?.takeIf { !it.isBlank() }
        ?: stringResource(R.string.jump_to_webshop)
    TextButton(text = buttonText, onClick = state.onShopButtonClicked)
}
