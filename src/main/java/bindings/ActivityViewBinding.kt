package bindings

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** Views of activity_pay_sign_up_account_registration. */
class ActivityViewBinding(
    val buttonNext: MaterialButton,
    val emailEditText: TextInputEditText,
    val emailInputLayout: TextInputLayout,
    val toolbar: MaterialToolbar
)
