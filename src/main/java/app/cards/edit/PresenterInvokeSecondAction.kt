/*
 * Keyboard action that drops its receiver argument and calls invoke() on the activity's presenter.
 */
package app.cards.edit

import de.belnoza.ui.cards.edit.EditCardActivity
import keyboard.KeyboardActionReceiver

private class PresenterInvokeSecondAction(private val activity: EditCardActivity) : (KeyboardActionReceiver) -> Unit {
    override fun invoke(receiver: KeyboardActionReceiver) {
        // The presenter is fetched from the activity at call time rather than held in this object.
        activity.presenter.invoke()
    }
}
