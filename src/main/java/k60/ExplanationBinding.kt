package k60

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton

/** Views of pay_sign_up_user_verification_explanation. */
class ExplanationBinding(val nextButton: MaterialButton, val toolbar: MaterialToolbar)
