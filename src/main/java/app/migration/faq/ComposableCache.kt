/*
 * Singleton holding two composable lambdas, each calling u1_2.b in the theme's primary colour: one
 * with the card icon and card list title, one with the search icon and no text.
 */
package app.migration.faq

import W.u1_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.AppColors

internal object ComposableCache {

  val iconTitled: @Composable () -> Unit = {
    u1_2.b(
      icon = painterResource(id = R.drawable.card_white_padded),
      text = stringResource(R.string.Title_Cardlist),
      color = AppColors.current.colors.primary,
    )
  }

  val iconOnly: @Composable () -> Unit = {
    u1_2.b(
      icon = painterResource(id = R.drawable.search),
      text = null,
      color = AppColors.current.colors.primary,
    )
  }
}
