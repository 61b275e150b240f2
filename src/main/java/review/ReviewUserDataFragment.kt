package review

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import de.belnoza.belnoza.pay.R
import de.belnoza.pay.ui.signup.userdata.UserDataViewModel
import validation.ValidationErrorType

/** Last step of the personal details: they are shown once more and sent when confirmed. */
class ReviewUserDataFragment : Fragment(R.layout.fragment_pay_sign_up_review) {

    private val viewModel: UserDataViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val error = view.requireViewById<TextView>(R.id.review_error)
        viewModel.uiStates.observe(viewLifecycleOwner) { state ->
            view.requireViewById<TextView>(R.id.review_name).text = "${state.firstName} ${state.lastName}"
            view.requireViewById<TextView>(R.id.review_birthday).text = state.birthday?.toString().orEmpty()
            view.requireViewById<TextView>(R.id.review_address).text = "${state.street}\n${state.postalCode} ${state.city}\n${state.country}"
            // only a refused country leads back here; the other errors rewind to their own steps
            error.isVisible = state.errors.any { it.type == ValidationErrorType.MISSING_COUNTRY }
        }
        view.requireViewById<View>(R.id.confirm_button).setOnClickListener { viewModel.onConfirmed() }
    }
}
