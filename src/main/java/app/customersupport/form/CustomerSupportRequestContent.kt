/*
 * Renders the customer support request screen inside a padded box, choosing content from a
 * nullable RequestState: a Form state shows the editable form wired to the submit callback, and a
 * Request state shows the request content and may call onDone; a null state leaves the box empty.
 */
package app.customersupport.form

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.belnoza.belnoza.feature.account.ui.customer_support.request.RequestState

class CustomerSupportRequestContent(
  private val state: RequestState?,
  private val onSubmit: (String, (String) -> Unit) -> Unit,
  private val onDone: () -> Unit
) {
  @Composable
  operator fun invoke(paddingValues: PaddingValues) {
    Box(modifier = Modifier.padding(paddingValues), contentAlignment = Alignment.TopStart) {
      when (state) {
        is RequestState.Form -> {
          RequestForm(state, onSubmit)
        }

        is RequestState.Request -> {
          // Runs as an effect, so onDone fires once when showSuccessMessage becomes true
          // rather than on every recomposition.
          if (state.showSuccessMessage) {
            // Keyed on state, so onDone runs again only when a state that compares unequal to the
            // previous one arrives with the flag still set.
            LaunchedEffect(state) { onDone() }
          }
          RequestFormContent(state)
        }

        null -> {}
      }
    }
  }
}
