/*
 * A one-argument callback that ignores its argument and forwards to the activity presenter's
 * onImeAction.
 */
package app.cards.listeners

import de.belnoza.ui.cards.edit.EditCardActivity

class EditCardPresenterLambda(private val activity: EditCardActivity) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        activity.presenter.onImeAction()
    }
}
