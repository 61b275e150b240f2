/*
 * Composable that draws the edit-card save button on the theme background. Its click goes to the
 * presenter and its enabled flag comes from the input state.
 */
package app.cards.listeners

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.theme.AppColors
import app.scaffold.Buttons
import de.belnoza.ui.cards.edit.EditCardActivity

class EditCardContent(private val activity: EditCardActivity) : @Composable () -> Unit {

  @Composable
  override fun invoke() {
    Box(modifier = Modifier.background(AppColors.current.palette.background.color)) {
      val text = stringResource(R.string.activity_edit_card_save)
      val modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 16.dp)
      val presenter = activity.presenter
      // The enabled flag is read from the holder's state flow with lifecycle-aware collection. The
      // button recomposes whenever isSaveEnabled changes, and collection stops while the lifecycle
      // is below STARTED.
      Buttons.TextButton(
        text = text,
        onClick = EditCardActionCallback(0, presenter),
        modifier = modifier,
        enabled = presenter.inputsStateHolder.inputLayoutsState.collectAsStateWithLifecycle().value.isSaveEnabled
      )
    }
  }
}
