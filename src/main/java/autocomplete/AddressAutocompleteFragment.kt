/*
 * Reads the search text only when next is tapped and passes it to the UserDataViewModel that the
 * host activity holds.
 */
package autocomplete

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import de.belnoza.belnoza.pay.R
import de.belnoza.pay.ui.signup.userdata.UserDataViewModel

/** Third step of the personal details: the address is searched, then completed in the address form. */
class AddressAutocompleteFragment : Fragment(R.layout.fragment_pay_sign_up_address_autocomplete) {

    /**
     * activityViewModels returns the host activity's instance, so the state outlives this
     * fragment's view.
     */
    private val viewModel: UserDataViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireViewById throws if the layout has no such field.
        val search = view.requireViewById<EditText>(R.id.address_search_edit_text)
        view.requireViewById<View>(R.id.next_button).setOnClickListener {
            viewModel.onAddressSearched(search.text.toString())
        }
    }
}
