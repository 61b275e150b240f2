package k60

import androidx.appcompat.widget.Toolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

/** The views of layout dev_pay_verification_activity that DevPayVerificationActivity binds. */
class DevPayVerificationBinding(
    val devInitFail: MaterialButton,
    val devInitLimits: MaterialButton,
    val devInitIxsafenRequested: MaterialButton,
    val devInitSuccess: MaterialButton,
    val devPayVerificationToolbar: Toolbar,
    val devVerificationStatus: MaterialTextView
)
