/*
 * Chooses which field composable to render for one form field by testing its FormField subtype in
 * a fixed order: address, date, email, full name, phone number, text box, then plain text. Each
 * branch is bracketed by p2.e with its own constant and p2.F. An unmatched subtype still gets that
 * pair with nothing inside. Only the date branch receives onValueChange. The whole dispatch is
 * replaced by p2.x() when p3 masked with 0x51 equals 16 and p2.s() is true.
 */
package app.customersupport.form

import app.units.k_2

import app.ui.pass.b_2

import de.belnoza.belnoza.feature.account.ui.customer_support.request.RequestState

import de.belnoza.belnoza.feature.account.ui.customer_support.request.RequestState.Form.FormField

class SectionItemsContent(private val section: RequestState.Form.FormField, private val onValueChange: (String, (String) -> Unit) -> Unit) :
    (b_2, k_2, Int) -> Unit {
    override fun invoke(scope: b_2, p2: k_2, p3: Int) {
        if ((p3 and 0x51 != 16 || !p2.s())) {
            if (section is FormField.AddressField) {
                p2.e(-1973347152)
                AddressFields(section, p2, 8)
                p2.F()
            } else {
                // The checks are is-tests run in sequence, so a value matching two of these types
                // would take the earlier branch.
                if (section is FormField.DateField) {
                    p2.e(-1973347072)
                    SubjectField(section, onValueChange, p2, 8)
                    p2.F()
                } else {
                    if (section is FormField.EmailField) {
                        p2.e(-1973346976)
                        EmailField(section, p2, 8)
                        p2.F()
                    } else {
                        if (section is FormField.FullNameField) {
                            p2.e(-1973346894)
                            FullNameField(section, p2, 8)
                            p2.F()
                        } else {
                            if (section is FormField.PhoneNumberField) {
                                p2.e(-1973346806)
                                PhoneField(section, p2, 8)
                                p2.F()
                            } else {
                                if (section is FormField.TextBoxField) {
                                    p2.e(-1973346719)
                                    CommentField(section, p2, 8)
                                    p2.F()
                                } else {
                                    if (section is FormField.TextField) {
                                        p2.e(-1973346634)
                                        DescriptionField(section, p2, 8)
                                        p2.F()
                                    } else {
                                        // Fallback for any other FormField: an empty e/F pair
                                        // keyed -1973346584, with no field drawn.
                                        p2.e(-1973346584)
                                        p2.F()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            p2.x()
        }
    }
}
