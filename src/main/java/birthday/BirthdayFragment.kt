/*
 * Prefills the date input from the activity-scoped view model's current state and, when next is
 * tapped, hands the entered date back to it.
 */
package birthday

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import de.belnoza.belnoza.pay.R
import de.belnoza.pay.ui.signup.userdata.UserDataViewModel
import de.belnoza.pay.ui.signup.userdata.birthday.DateInputView
import zw.DateFields

/** Second step of the personal details: the date of birth. */
class BirthdayFragment : Fragment(R.layout.fragment_pay_sign_up_birthday) {

    /**
     * Taken from the host activity, so it is the same instance for as long as that activity lives.
     */
    private val viewModel: UserDataViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dateInput = view.requireViewById<DateInputView>(R.id.date_input)
        // A null state or birthday gives null. Otherwise the birthday is split into year, month
        // number and day of month. It is read once here, so later state changes don't refill the
        // input.
        dateInput.setDate(viewModel.uiStates.value?.birthday?.let { DateFields(it.year, it.monthValue, it.dayOfMonth) })
        view.requireViewById<View>(R.id.next_button).setOnClickListener {
            viewModel.onBirthdayEntered(dateInput.getDate())
        }
    }
}
