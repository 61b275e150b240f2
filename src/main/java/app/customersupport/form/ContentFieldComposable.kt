/*
 * Wraps a text box field as a (Composer, Int) lambda that calls CommentField, ignoring the changed
 * argument it receives.
 */
package app.customersupport.form

import app.units.ChangedFlags
import app.units.Composer
import de.belnoza.belnoza.feature.account.ui.customer_support.request.RequestState

class ContentFieldComposable(
    private val field: RequestState.Form.FormField.TextBoxField,
    private val parentChanged: Int
) : (Composer, Int) -> Unit {

    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        CommentField(
            field,
            composer,
            ChangedFlags(parentChanged or 0b1)
        )
    }
}
