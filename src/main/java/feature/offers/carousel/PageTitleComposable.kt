/*
 * Renders the page's shop button and uses the SHOP_NOW string when the button text is null or
 * blank; a click does nothing when no handler is set.
 */
package feature.offers.carousel

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.belnoza.belnoza.feature.offers.R
import app.scaffold.TextButton

@Composable
internal fun PageTitleComposable(pageState: CarouselPageState) =
    TextButton(
        text = pageState.shopButtonText.takeIf { !it.isNullOrBlank() } ?: stringResource(
            R.string.SHOP_NOW
        ),
        onClick = { pageState.onShopButtonClicked?.invoke() },
    )
