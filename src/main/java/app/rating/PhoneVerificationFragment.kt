/*
 * Runs the phone code verification screen. The view model is shared with the host activity, and
 * its factory comes from the app component. Each rendered state fills in the code, error and
 * description. It also rewires the button handlers and the text watcher, so they act on the newest
 * state. A 60-second countdown keeps resend disabled and shows its progress; the timer starts with
 * each new view and is cancelled when the view is destroyed.
 */
package app.rating

import auth.AuthSource
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.fragment.app.activityViewModels
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.factories.EventSink
import app.support.ViewUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.ui.mfa_setup.MfaSetupAction
import de.belnoza.belnoza.feature.account.ui.mfa_setup.GalreTroNumberViewModel
import de.belnoza.belnoza.library.core.base.FragmentViewBindingDelegate
import mfasetup.GalreTroNumberState
import ui.binding.GalreTroVerificationViewBinding
import ui.mvi.BaseMviFragment

class PhoneVerificationFragment : BaseMviFragment<MfaSetupAction, GalreTroNumberState, GalreTroNumberViewModel>() {

    lateinit var coordinator: EventSink
    /**
     * The binding is built by PhoneVerificationBinder, which fails at once if any expected view is
     * missing.
     */
    val ui: GalreTroVerificationViewBinding by FragmentViewBindingDelegate(this, PhoneVerificationBinder)
    lateinit var authSource: AuthSource
    /**
     * ViewModelFactory reads this field, so initViews must assign it before the view model is
     * first accessed; otherwise the lateinit access throws.
     */
    lateinit var viewModelFactory: GalreTroNumberViewModel.ViewModelFactory
    /**
     * This holds the watcher added by the last rendered state, so it can be detached before a new
     * one is added. Without that, each edit would trigger every earlier watcher and its old state.
     */
    private var codeWatcher: TextWatcher? = null
    /**
     * The view model is scoped to the activity, so other fragments of the same activity get this
     * instance too.
     */
    override val viewModel: GalreTroNumberViewModel by activityViewModels {
        ViewModelFactory(this)
    }
    private val resendTimer = object : CountDownTimer(
        60000L, // 60 seconds in milliseconds
        1000L   // Interval of 1 second
    ) {
        override fun onTick(millisUntilFinished: Long) {
            // Progress is measured in elapsed milliseconds. For example, with 45000 ms left,
            // progress is 15000 of 60000, a quarter full. Secondary progress is pinned at the
            // maximum, so it fills the whole track behind it.
            ui.resendVerificationProgress.max = 60000
            ui.resendVerificationProgress.progress = (60000L-millisUntilFinished).toInt()
            ui.resendVerificationProgress.secondaryProgress = 60000
        }

        // Once the countdown ends, the user may request a new code and the bar disappears.
        override fun onFinish() {
            ui.resendVerificationRequest.isEnabled = true
            ui.resendVerificationProgress.visibility = View.GONE
        }
    }
    companion object {
        const val KEY_AUTH_SOURCE = "auth_source"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.mfa_setup_phone_verification_view, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops later ticks and the finish call, which would otherwise touch views that
        // no longer exist.
        resendTimer.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The initial submit state follows the same rule as the watcher, since no edit has
        // happened yet.
        ui.phoneVerificationSubmit.isEnabled = ui.phoneVerificationCode.text.toString().isBlank().not()
        // The same timer object is restarted for each new view, so resend stays locked for a full
        // minute every time.
        resendTimer.start()
        ui.resendVerificationRequest.isEnabled = false
        ui.resendVerificationProgress.visibility = View.VISIBLE
    }

    override fun initViews() {
        // This cast throws if the app component is some other implementation.
        val graph = AppComponent.instance as AppComponentImpl
        coordinator = graph.eventSinkProvider.get() as EventSink
        viewModelFactory = graph.galreTroNumberViewModelFactory
    }

    override fun onUiAction(action: MfaSetupAction) {
    }

    override fun onUiState(state: GalreTroNumberState) {
        // A null code clears the field. Setting text puts the cursor at the start, so the next
        // step moves it to the end.
        ui.phoneVerificationCode.setText(state.mfaCode?.code)
        state.mfaCode?.code?.let {
            ui.phoneVerificationCode.setSelection(it.length)
        }
        // A null error clears the message; otherwise the string resource id is resolved.
        ui.phoneVerificationCodeInputLayout.error =
            state.verificationError?.let { context?.getString(it) }
        ui.phoneVerificationDescription.text =
            context?.getString(
                R.string.account_mfa_sign_up_phone_verification_view_description,
                state.phoneNumber?.nationalNumber?.toString() ?: ""
            )
        ui.phoneVerificationSubmit.setOnClickListener {
            state.onVerifyPhoneNumber()
        }
        ui.resendVerificationRequest.setOnClickListener {
            // The resend handler is optional, and the click does nothing when it is null.
            state.onRegisterPhoneNumber?.invoke()
        }
        codeWatcher?.let { ui.phoneVerificationCode.removeTextChangedListener(it) }
        val watcher = PhoneCodeTextWatcher(state, this)
        ui.phoneVerificationCode.addTextChangedListener(watcher)
        codeWatcher = watcher
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The source falls back to ACCOUNT when the argument is absent or is not an AuthSource.
        authSource = arguments?.getSerializable(KEY_AUTH_SOURCE) as? AuthSource
            ?: AuthSource.ACCOUNT
    }

    // Looks up every view of the layout and reports the first one that is missing
    private object PhoneVerificationBinder : (View) -> GalreTroVerificationViewBinding {
        override fun invoke(view: View): GalreTroVerificationViewBinding {
            // The id variable always holds the lookup in progress. If, say, the description is
            // missing, the exception names phone_verification_description.
            var id = R.id.phone_verification_code
            val phoneVerificationCode = ViewUtils.findViewByIdRecursive(id, view) as TextInputEditText?
            if (phoneVerificationCode != null) {
                id = R.id.phone_verification_code_input_layout
                val phoneVerificationCodeInputLayout =
                    ViewUtils.findViewByIdRecursive(id, view) as TextInputLayout?
                if (phoneVerificationCodeInputLayout != null) {
                    id = R.id.phone_verification_description
                    val phoneVerificationDescription =
                        ViewUtils.findViewByIdRecursive(id, view) as MaterialTextView?
                    if (phoneVerificationDescription != null) {
                        id = R.id.phone_verification_submit
                        val phoneVerificationSubmit =
                            ViewUtils.findViewByIdRecursive(id, view) as MaterialButton?
                        if (phoneVerificationSubmit != null) {
                            id = R.id.resend_verification_progress
                            val resendVerificationProgress =
                                ViewUtils.findViewByIdRecursive(id, view) as ProgressBar?
                            if (resendVerificationProgress != null) {
                                id = R.id.resend_verification_request
                                val resendVerificationRequest =
                                    ViewUtils.findViewByIdRecursive(id, view) as MaterialButton?
                                if (resendVerificationRequest != null) {
                                    // The root of the layout is a ScrollView
                                    return GalreTroVerificationViewBinding(
                                        view as ScrollView,
                                        phoneVerificationCode,
                                        phoneVerificationCodeInputLayout,
                                        phoneVerificationDescription,
                                        phoneVerificationSubmit,
                                        resendVerificationProgress,
                                        resendVerificationRequest,
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Any null along the chain ends here, and the message gives the resource name of the
            // failing id.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

    }
}
