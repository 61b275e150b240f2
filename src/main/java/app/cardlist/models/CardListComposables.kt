/*
 * Composable lambdas that draw a badge with the card-list search banner text on a fixed container
 * colour.
 */
package app.cardlist.models

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import components.showBadge
import app.designsystem.bubble.AppTheme

internal val textContent: @Composable () -> Unit = {
  showBadge(
    text = stringResource(R.string.card_list_search_banner_text),
    containerColor = Color(0xFFEDA6B9)
  )
}

/**
 * Passes textContent as the AppTheme content, so the badge is drawn inside that theme.
 */
internal val bannerContent: @Composable () -> Unit = {
  AppTheme(content = textContent)
}
