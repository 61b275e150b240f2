/*
 * Drives a phone-number entry screen built from a country picker, a dialling-code field and a
 * national-number field, kept in step with each other and with a GalreTroNumberViewModel. User
 * edits flow through two TextWatchers and the picker's country listener into updatePhoneNumber,
 * which submits the combined number. State coming back through onUiState is written into the
 * fields with those listeners detached, so programmatic changes do not resubmit. When no number is
 * known and the SIM is ready, the Play services hint picker is launched and its answer returns
 * through onActivityResult. inject must run before the view model is first read, because the
 * model's factory reads viewModelFactory.
 */
package galretro

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.createViewModelLazy

import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.hbb20.CCPCountry
import com.hbb20.CountryCodePicker

import accountdi.AccountComponent
import accountdi.AccountComponentImpl
import coredi.CoreComponent
import dagger.internal.Preconditions
import de.belnoza.belnoza.feature.account.ui.mfa_setup.MfaSetupAction
import de.belnoza.belnoza.feature.account.ui.mfa_setup.GalreTroNumberViewModel
import analytics.events.PhoneNumberHintCompletedEvent
import events.PhoneNumberHintStartEvent
import hint.HintState
import hint.HintStyle
import logging.Logger
import mfa.setup.ui.GalreTroNumberState
import app.base.BaseViewModel
import app.base.MviFragment
import app.events.phonehint.PhoneNumberHintSelection
import text.TextResource
import app.tracking.EventSink
import viewbindingdelegate.viewBinding

class GalreTroFragment : MviFragment<MfaSetupAction, GalreTroNumberState>() {

    /**
     * Set by inject and read by MfaSetupViewModelFactory on first access to mfaSetupViewModel;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: GalreTroNumberViewModel.Factory

    lateinit var analytics: EventSink

    /**
     * Stored in the activity's ViewModelStore rather than the fragment's, so the same instance
     * survives this fragment being recreated while the activity lives.
     */
    private val mfaSetupViewModel: GalreTroNumberViewModel by createViewModelLazy(
        GalreTroNumberViewModel::class,
        FragmentViewModelStoreProvider(this),
        FragmentCreationExtrasProvider(this),
    ) {
        MfaSetupViewModelFactory(this)
    }

    /**
     * onUiState can run many times while phoneNumber is still null; this flag limits the hint
     * picker to one launch per fragment instance.
     */
    private var hintRequested = false
    /**
     * Bound through GalreTroBinder, so the first access throws if the inflated layout lacks any
     * required view.
     */
    private val ui by viewBinding(GalreTroBinder)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(2131493025, container, false)
    }

    /**
     * Pulls dependencies from the account component; checkNotNullFromComponent throws if the core
     * component returns a null analytics sink.
     */
    override fun inject() {
        val component = AccountComponent.instance as AccountComponentImpl
        val analytics = (component.coreComponent as CoreComponent).analytics()
        Preconditions.checkNotNullFromComponent(analytics)
        this.analytics = analytics
        viewModelFactory = component.mfaSetupViewModelFactoryProvider.get() as GalreTroNumberViewModel.Factory
    }

    /**
     * A null phoneError clears the hint view, and a non-null one shows it as a string resource
     * with a fixed icon.
     */
    override fun onUiState(state: GalreTroNumberState) {
        // phone error
        state.phoneError?.let {
            ui.errorView.setState(
                HintState(
                    style = HintStyle.DEFAULT,
                    body = TextResource.Res(it),
                    iconRes = 2131231311
                )
            )
        } ?: run {
            ui.errorView.setState(null)
        }

        // present phone number
        val phoneNumber = state.phoneNumber
        // No number is known yet, so the fields are left as the user typed them and the device may
        // be asked for a hint instead.
        if (phoneNumber == null) {
            val telephonyManager =
                requireActivity().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            // check for phone number hint
            if (telephonyManager.simState == TelephonyManager.SIM_STATE_READY && !hintRequested) {
                hintRequested = true
                showPhoneNumberGoogleApiSelector()
            }
        } else {
            // The listener is detached so that setting the country here does not run
            // syncCountryCode and resubmit the number that just arrived from state.
            ui.countryCodePicker.setOnCountryChangeListener(null)
            // Without a country name code, the country is derived from the dialling code alone,
            // which matters for codes shared by several countries.
            if (phoneNumber.country.isNullOrEmpty()) {
                ui.countryCodePicker.setCountryForPhoneCode(phoneNumber.code)
            } else {
                ui.countryCodePicker.setCountryForNameCode(phoneNumber.country)
            }
            ui.countryCodePicker.setOnCountryChangeListener {
                syncCountryCode()
            }
            setPhoneCodeText(phoneNumber.code.toString())
            val phoneText = phoneNumber.national.toString()
            // Removing the watcher keeps setText from calling updatePhoneNumber and looping back
            // through the view model.
            ui.phoneNumber.removeTextChangedListener(phoneNumberWatcher)
            ui.phoneNumber.setText(phoneText)
            // Puts the cursor after the last digit so further typing appends to the number.
            ui.phoneNumber.setSelection(phoneText.length)
            ui.phoneNumber.addTextChangedListener(phoneNumberWatcher)
        }

        // submit button
        ui.submitPhoneButton.setOnClickListener {
            state.onSubmit()
        }
        // The button is enabled only when both fields hold non-blank text; the watchers may
        // disable it again between states.
        ui.submitPhoneButton.isEnabled = !ui.phoneNumber.text.toString().isBlank() &&
                !ui.phoneCode.text.toString().isBlank()
    }

    override fun onUiAction(action: MfaSetupAction) {
    }

    /**
     * The code field is filled from the picker's current country before the watchers are attached,
     * so this first value is not submitted.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // retrieve current phone code
        ui.phoneCode.setText(ui.countryCodePicker.selectedCountryCode)
        ui.phoneCode.addTextChangedListener(countryCodeWatcher)
        ui.phoneNumber.addTextChangedListener(phoneNumberWatcher)
        ui.countryCodePicker.setOnCountryChangeListener {
            syncCountryCode()
        }
    }

    /**
     * setPhoneCodeText suppresses countryCodeWatcher, so the number is submitted exactly once here
     * and not a second time by the watcher.
     */
    private fun syncCountryCode() {
        val countryCode = ui.countryCodePicker.selectedCountryCode
        setPhoneCodeText(countryCode)
        updatePhoneNumber()
    }

    /**
     * Requests phone numbers only, with a cancel button. The start event is dispatched only if
     * launching the picker did not throw, and the result arrives in onActivityResult under
     * REQUEST_CODE_PHONE_SELECTOR.
     */
    private fun showPhoneNumberGoogleApiSelector() {
        val hintRequest = HintRequest.Builder()
            .setPhoneNumberIdentifierSupported(true)
            .setEmailAddressIdentifierSupported(false)
            .setHintPickerConfig(CredentialPickerConfig.Builder().setShowCancelButton(true).build())
            .build()
        val credentialsClient = Credentials.getClient(requireActivity())
        val intent = credentialsClient.getHintPickerIntent(hintRequest)
        try {
            startIntentSenderForResult(intent.intentSender, REQUEST_CODE_PHONE_SELECTOR, null, 0, 0, 0, null)
            analytics.dispatch(PhoneNumberHintStartEvent())
        } catch (e: IntentSender.SendIntentException) {
            Logger.e("PaySignUpPhoneNumberPhoneFragment Could not start hint picker Intent with $e")
        } catch (e: ActivityNotFoundException) {
            Logger.e("PaySignUpPhoneNumberPhoneFragment No Activity found to run the given Intent with $e")
        }
    }

    /**
     * Detaches countryCodeWatcher while the text is set, so programmatic changes do not re-select
     * the country or resubmit.
     */
    private fun setPhoneCodeText(phoneCode: String) {
        ui.phoneCode.removeTextChangedListener(countryCodeWatcher)
        ui.phoneCode.setText(phoneCode)
        ui.phoneCode.setSelection(phoneCode.length)
        ui.phoneCode.addTextChangedListener(countryCodeWatcher)
    }

    /**
     * Joins the raw field texts after a plus sign, so code "49" and number "1512345" give
     * "+491512345"; the code and the picker's name code are sent alongside.
     */
    private fun updatePhoneNumber() {
        mfaSetupViewModel.submitPhoneNumber(
            number = "+${ui.phoneCode.text}${ui.phoneNumber.text}",
            code = ui.phoneCode.text.toString(),
            country = ui.countryCodePicker.selectedCountryNameCode
        )
    }

    /**
     * Any result other than RESULT_OK with data, including a cancel, is logged as NONE. On success
     * the credential id, which may be null, is submitted with an empty code and country.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_PHONE_SELECTOR) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val credentials = data.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                val id = credentials?.id
                mfaSetupViewModel.submitPhoneNumber(id, code = "", country = "")
                analytics.dispatch(PhoneNumberHintCompletedEvent(PhoneNumberHintSelection.PHONE_NUMBER))
            } else {
                analytics.dispatch(PhoneNumberHintCompletedEvent(PhoneNumberHintSelection.NONE))
            }
        }
    }

    /**
     * Treats the code field as valid only when the picker library knows a country for its text; an
     * unknown code disables the submit button.
     */
    private val countryCodeWatcher = object : TextWatcher {
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun afterTextChanged(countryCode: Editable) {
            val nameForCountryCode = CCPCountry.getCountryForCode(
                context,
                CountryCodePicker.Language.ENGLISH,
                null,
                countryCode.toString()
            )?.a

            // valid phone code
            if (nameForCountryCode != null) {
                // Parsed only after the lookup succeeded, and the picker's listener stays detached
                // while the country changes so syncCountryCode does not run.
                val code = countryCode.toString().toInt()
                ui.countryCodePicker.setOnCountryChangeListener(null)
                // +1 and +44 are shared by several countries, so pick a fixed one for them
                when (code) {
                    1 -> ui.countryCodePicker.setCountryForNameCode("ca")
                    44 -> ui.countryCodePicker.setCountryForNameCode("gb")
                    else -> ui.countryCodePicker.setCountryForPhoneCode(code)
                }
                ui.countryCodePicker.setOnCountryChangeListener {
                    syncCountryCode()
                }
                updatePhoneNumber()
            } else {
                ui.submitPhoneButton.isEnabled = false
            }
        }
    }

    /**
     * A blank number disables the button. Otherwise the number is submitted only while the code
     * field maps to a known country, and with an unknown code the button keeps its current state.
     */
    private val phoneNumberWatcher = object : TextWatcher {
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun afterTextChanged(p0: Editable) {
            if (p0.isBlank()) {
                ui.submitPhoneButton.isEnabled = false
            } else {
                val code = ui.phoneCode.text.toString()
                val nameForCountryCode = CCPCountry.getCountryForCode(
                    context,
                    CountryCodePicker.Language.ENGLISH,
                    null,
                    code
                )?.a

                // check if phone code is valid
                if (nameForCountryCode != null) {
                    updatePhoneNumber()
                }
            }
        }
    }

    /**
     * Hands the activity-scoped view model to the MviFragment base class.
     */
    override fun getViewModel(): BaseViewModel = mfaSetupViewModel

    companion object {
        /**
         * Matched in onActivityResult to tell the hint picker's result apart from other results.
         */
        private const val REQUEST_CODE_PHONE_SELECTOR = 1
    }
}
