/*
 * Holds the views of the email sign-up screen, all found by ID under a LinearLayout root. bind
 * looks up each child in turn and throws NullPointerException naming the first missing ID.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.belnoza.belnoza.R

/**
 * View binding for layout account_register_email: the email field, the one-time code field, the
 * next button and a progress bar under a toolbar.
 */
class AccountRegisterEmailActivityBinding(
    private val rootView: LinearLayout,
    val a2Toolbar: Toolbar,
    val a2SignInMessage: TextView,
    val a2Hint: TextView,
    val a2SignUpEnterMailLayout: TextInputLayout,
    val a2SignUpEnterMail: TextInputEditText,
    val a2SignUpCode: TextInputLayout,
    val a2SignUpCodeInput: TextInputEditText,
    val a2NextButton: MaterialButton,
    val a2ProgressBar: ProgressBar
) : ViewBinding {

    /**
     * Returns the root as a LinearLayout, narrowing the View that ViewBinding declares.
     */
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): AccountRegisterEmailActivityBinding {
            // T is inferred from each constructor parameter's type. A missing ID throws with its
            // resource name, such as the name of a2_toolbar.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // Arguments run in constructor order, and the root cast comes first, so a root that is
            // not a LinearLayout fails with ClassCastException before any lookup.
            return AccountRegisterEmailActivityBinding(
                rootView as LinearLayout,
                required(R.id.a2_toolbar),
                required(R.id.a2_sign_in_message),
                required(R.id.a2_hint),
                required(R.id.a2_sign_up_enter_mail_layout),
                required(R.id.a2_sign_up_enter_mail),
                required(R.id.a2_sign_up_code),
                required(R.id.a2_sign_up_code_input),
                required(R.id.a2_next_button),
                required(R.id.a2_progress_bar)
            )
        }
    }
}
