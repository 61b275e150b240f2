/*
 * Runs one of two actions chosen by an integer kind fixed at construction. Kind 0 ends card
 * editing through the presenter, and any other kind starts the assistant permission step on a
 * settings view model. The receiver is held as Any and cast on every invoke, so a mismatched kind
 * and receiver fail only when the callback is invoked.
 */
package app.cards.listeners

import de.belnoza.belnoza.feature.account.ui.assistant.AssistantEvent
import de.belnoza.belnoza.feature.account.ui.assistant.SettingsSelveVioViewModel
import de.belnoza.ui.cards.edit.EditCardPresenter
import analytics.events.PermissionHintShownEventV3
import app.mapping.PermissionRequestTrigger
import app.logging.Logger2

internal class EditCardActionCallback(private val kind: Int, private val receiver: Any) : kotlin.jvm.functions.Function0<kotlin.Unit> {
  public override fun invoke() {
    when (this.kind) {
      0 -> {
        (this.receiver as EditCardPresenter).doneClicked()
      }
      else -> {
        val viewModel = this.receiver as SettingsSelveVioViewModel
        // The permission-hint event is reported before the assistant event is sent. Kind 0
        // requires an EditCardPresenter receiver, and other kinds a
        // SettingsSelveVioViewModel.
        viewModel.analytics.get().report(PermissionHintShownEventV3(PermissionRequestTrigger.CARD_ASSISTANT_SETTINGS))
        Logger2.d("SettingsSelveVioViewModel::backgroundLocationPermissionRequest:request")
        viewModel.sendAction(AssistantEvent.AssistantEventFirst)
      }
    }
  }
}
