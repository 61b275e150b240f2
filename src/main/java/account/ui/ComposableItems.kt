/*
 * Holds two reusable lazy-list item bodies that show the primary and secondary no-account labels.
 * Both use the same modifier, with 8 dp vertical and 16 dp horizontal padding and the full row
 * width, so the two labels line up when placed one after another in a lazy list.
 */
package account.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.StringLabel

object ComposableItems {
  val primaryItemLambda: @Composable (LazyItemScope.() -> Unit) = {
    StringLabel.Content(
      labelId = R2.string.no_account_primary,
      modifier = Modifier
        .padding(vertical = 8.dp, horizontal = 16.dp)
        .fillMaxWidth(1f)
    )
  }
  val secondaryItemLambda: @Composable (LazyItemScope.() -> Unit) = {
    StringLabel.Content(
      labelId = R2.string.no_account_secondary,
      modifier = Modifier
        .padding(vertical = 8.dp, horizontal = 16.dp)
        .fillMaxWidth(1f)
    )
  }
}
