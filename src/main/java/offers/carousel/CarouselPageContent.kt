/*
 * Renders the shop button inside the app theme, but only when the page has a click handler.
 */
package offers.carousel

import androidx.compose.runtime.Composable
import app.designsystem.bubble.AppTheme

@Composable
internal fun CarouselPageContent(state: CarouselPageState) {
    if (state.onShopButtonClicked != null) {
        AppTheme {
            ShopButtonContent(state)
        }
    }
}
