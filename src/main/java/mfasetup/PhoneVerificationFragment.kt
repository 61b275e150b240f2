/*
 * Shows the phone verification screen by rendering the shared mfa-setup state into the code field,
 * the subtitle and the error. A one-minute countdown keeps the resend button disabled until it
 * ends. inject fills the presenter and the view-model factory from the account component. The
 * activity-scoped view model is built later through ViewModelFactory, which reads that factory, so
 * inject must run before the view model is first used. Each render replaces both click listeners
 * and swaps the code-field watcher for one bound to the new state.
 */
package mfasetup

import account.AccountComponent
import account.AccountComponentImpl

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels

import app.base.MviFragment
import app.tracking.EventSink

import auth.AuthSource

import app.settings3.AppComponentImpl

import dagger.internal.Preconditions

import de.belnoza.belnoza.feature.account.R
import de.belnoza.belnoza.feature.account.databinding.GalreTroVerificationViewBinding
import de.belnoza.belnoza.feature.account.ui.mfa_setup.MfaSetupAction
import de.belnoza.belnoza.feature.account.ui.mfa_setup.GalreTroNumberViewModel
import de.belnoza.belnoza.feature.account.ui.mfa_setup.GalreTroNumberViewModel.MfaSetupViewModelFactory

import fragmentbinding.viewBinding

import mfa.setup.ui.GalreTroNumberState

class PhoneVerificationFragment : MviFragment<GalreTroNumberState, MfaSetupAction>() {
    companion object
    /**
     * Set in inject and read by ViewModelFactory when the view model is first created, so it must
     * be assigned by then.
     */
    internal lateinit var viewModelFactory: MfaSetupViewModelFactory
    private val viewModel: GalreTroNumberViewModel by activityViewModels {
            ViewModelFactory(this)
    }

    lateinit var presenter: EventSink
    lateinit var authSource: AuthSource
    /**
     * Holds the watcher attached by the last render, so the next render can detach it instead of
     * stacking watchers.
     */
    private var codeWatcher: TextWatcher? = null

    val ui by viewBinding(GalreTroVerificationViewBinding::bind)

    /**
     * Runs for 60000 ms and ticks every 1000 ms. The bar fills with elapsed time; for example,
     * 15000 ms left gives progress 45000 of 60000.
     */
    private val timer = object : CountDownTimer(60000, 1000) {
        override fun onFinish() {
            ui.resendVerificationButton.isEnabled = true
            ui.resendVerificationProgress.apply {
                visibility = View.GONE
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            ui.resendVerificationProgress.max = 60000
            ui.resendVerificationProgress.progress = (60000 - millisUntilFinished).toInt()
            ui.resendVerificationProgress.secondaryProgress = 60000
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.mfa_setup_phone_verification_view, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the countdown so its callbacks no longer touch the binding once the view is gone.
        timer.cancel()
    }

    override fun getViewModel() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ui.phoneVerificationButton.isEnabled = !ui.phoneVerificationCode.text.toString().isBlank()

        // Each new view starts a fresh minute with resend disabled and the progress bar shown.
        timer.start()
        ui.resendVerificationButton.isEnabled = false
        ui.resendVerificationProgress.apply {
            visibility = View.VISIBLE
        }
    }

    override fun inject() {
        // Fields are filled from the account feature component
        val component = AccountComponent.instance as AccountComponentImpl
        val eventSink = (component.appComponent as AppComponentImpl).eventSink()
        Preconditions.checkNotNullFromComponent(eventSink)
        presenter = eventSink
        viewModelFactory = component.mfaSetupViewModelFactoryProvider.instance as MfaSetupViewModelFactory
    }

    override fun handleAction(action: MfaSetupAction) {

    }

    override fun render(state: GalreTroNumberState) {
        ui.phoneVerificationCodeLayout.error = state.verificationError?.let { context?.getString(it) }
        ui.phoneVerificationSubtitle.text = context?.getString(
            R.string.verify_phone_number_subtitle_with_phone_number,
            state.phoneNumber?.nationalNumber?.toString() ?: ""
        )
        ui.phoneVerificationCode.setText(state.mfaCode?.code)
        // Puts the cursor after the restored code so typing continues at the end.
        state.mfaCode?.code?.let { ui.phoneVerificationCode.setSelection(it.length) }
        ui.phoneVerificationButton.setOnClickListener(VerifyClickListener(state))
        ui.resendVerificationButton.setOnClickListener(ResendClickListener(state, this))
        // Removes the previous watcher before adding one bound to this state, so only one watcher
        // reacts to later edits.
        codeWatcher?.let { ui.phoneVerificationCode.removeTextChangedListener(it) }
        val watcher = PhoneCodeWatcher(state, this)
        ui.phoneVerificationCode.addTextChangedListener(watcher)
        codeWatcher = watcher
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to ACCOUNT when the argument is missing or is not an AuthSource.
        authSource = arguments?.getSerializable("auth_source") as? AuthSource ?: AuthSource.ACCOUNT
    }
}
