/*
 * Renders EmailField for the stored email field, setting bit 0 in the saved flags before passing
 * them through c2_2.a.
 */
package app.customersupport.form

import app.units.k_2

import app.units.c2_2

import de.belnoza.belnoza.feature.account.ui.customer_support.request.RequestState.Form.FormField

class RequestSectionContent(
    private val state: FormField.EmailField,
    private val changedFlags: Int
) : (k_2, Int) -> Unit {
    override fun invoke(p1: k_2, p2: Int) {
        // A stored value of 8 becomes 9; odd values pass through unchanged.
        val changed = c2_2.a(changedFlags or 0b1)
        EmailField(state, p1, changed)
    }
}
