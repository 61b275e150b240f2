/*
 * Fills the address form from the shared sign-up state and sends the four typed values back to the
 * view model when the user continues.
 */
package address

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import de.belnoza.belnoza.pay.R
import de.belnoza.pay.ui.signup.userdata.UserDataViewModel

/** The address form: street, postal code, city and country. */
class AddressFragment : Fragment(R.layout.fragment_pay_sign_up_address) {

    /**
     * Scoped to the activity, so the other sign-up screens see the same view model and its state.
     */
    private val viewModel: UserDataViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val street = view.requireViewById<EditText>(R.id.street_edit_text)
        val postalCode = view.requireViewById<EditText>(R.id.postal_code_edit_text)
        val city = view.requireViewById<EditText>(R.id.city_edit_text)
        val country = view.requireViewById<EditText>(R.id.country_edit_text)
        // Prefills only when a state is already present; otherwise the fields stay as inflated.
        viewModel.uiStates.value?.let {
            street.setText(it.street)
            postalCode.setText(it.postalCode)
            city.setText(it.city)
            country.setText(it.country)
        }
        view.requireViewById<View>(R.id.next_button).setOnClickListener {
            // Sends the raw field text in street, postal code, city, country order.
            viewModel.onAddressEntered(street.text.toString(), postalCode.text.toString(), city.text.toString(), country.text.toString())
        }
    }
}
