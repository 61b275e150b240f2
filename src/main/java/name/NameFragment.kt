/*
 * Shows the name step of the sign-up's personal details, fills both fields from the shared view
 * model's current state, and hands both names to that view model when next is tapped.
 */
package name

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import de.belnoza.belnoza.pay.R
import de.belnoza.pay.ui.signup.userdata.UserDataViewModel

/** First step of the personal details: first and last name. */
class NameFragment : Fragment(R.layout.fragment_pay_sign_up_name) {

    /**
     * Scoped to the activity, so every fragment of the flow shares this view model and its state.
     */
    private val viewModel: UserDataViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val firstName = view.requireViewById<EditText>(R.id.first_name_edit_text)
        val lastName = view.requireViewById<EditText>(R.id.last_name_edit_text)
        // The value is null before any state was emitted, and then both fields stay empty.
        viewModel.uiStates.value?.let {
            firstName.setText(it.firstName)
            lastName.setText(it.lastName)
        }
        view.requireViewById<View>(R.id.next_button).setOnClickListener {
            // The texts are read at click time, so edits made after the fields were filled are
            // sent.
            viewModel.onNameEntered(firstName.text.toString(), lastName.text.toString())
        }
    }
}
