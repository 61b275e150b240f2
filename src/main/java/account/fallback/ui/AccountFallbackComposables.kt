/*
 * Supplies the labels for the two buttons on the claimed-account screen as composable RowScope
 * lambdas that read their text from string resources.
 */
package account.fallback.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.belnoza.belnoza.R

object AccountFallbackComposables {

  val continueButtonLambda: @Composable RowScope.() -> Unit
    /**
     * The getter builds a new lambda on each read, and the string is looked up when Button runs
     * that lambda.
     */
    @Composable get() = {
      Text(
        text = stringResource(id = R.string.account_register_confirmation_continue_title),
      )
    }
  val goBackButtonLambda: @Composable RowScope.() -> Unit
    @Composable
    get() = {
      Text(
        text = stringResource(id = R.string.account_register_confirmation_go_back_button_title),
        style = MaterialTheme.typography.button,
      )
    }
}
