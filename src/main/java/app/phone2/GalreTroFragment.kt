/*
 * Runs the phone-number step of an MFA setup flow: it keeps a dialing-code field, a country picker
 * and a national-number field in step, and pushes their combined value to an activity-scoped view
 * model. Text watchers and the picker listener call submitPhoneNumber whenever a field holds a
 * resolvable dialing code. Before setting text from code, the fragment detaches those watchers and
 * listeners, so its own writes don't submit again. onUiState shows errors and fills the fields
 * from state. When state holds no number, it launches the Google credentials hint picker once.
 * onActivityResult passes the chosen number back to the view model.
 */
package app.phone2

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

import androidx.fragment.app.activityViewModels

import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.hbb20.CCPCountry
import com.hbb20.CountryCodePicker

import de.belnoza.belnoza.R
import de.belnoza.belnoza.feature.account.databinding.GalreTroViewBinding
import de.belnoza.belnoza.feature.account.ui.mfa_setup.MfaSetupAction
import de.belnoza.belnoza.feature.account.ui.mfa_setup.GalreTroNumberViewModel
import de.belnoza.belnoza.library.core.base.FragmentViewBindingDelegate

import app.analytics.events.PhoneNumberHintCompletedEvent
import app.analytics.events.PhoneNumberHintRequestedEvent
import app.asset.LocalizedText
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import app.factories.EventSink
import app.hint.HintState
import app.hint.HintStyle
import events.phonehint.PhoneNumberHintSelection
import logging.Logger
import mfasetup.GalreTroNumberState
import ui.mvi.BaseMviFragment

class GalreTroFragment : BaseMviFragment<MfaSetupAction, GalreTroNumberState, GalreTroNumberViewModel>() {

    /**
     * Scoped to the host activity, so other fragments of that activity share this instance. The
     * factory lambda runs only when no instance exists yet, on first access, and it reads
     * viewModelFactory then.
     */
    override val viewModel: GalreTroNumberViewModel by activityViewModels {
        MfaSetupViewModelFactory(fragment = this)
    }

    private val ui: GalreTroViewBinding by FragmentViewBindingDelegate(this, GalreTroViewBinding::bind)


    /**
     * Assigned in initViews. Reading it before that, when a hint is requested or a result arrives,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var analytics: EventSink

    /**
     * Limits the hint picker to one launch per fragment instance, even though onUiState runs on
     * every state. It is not saved, so a recreated fragment may launch it again.
     */
    private var hintRequested = false

    /**
     * Read by MfaSetupViewModelFactory.create. It must be assigned in initViews before viewModel
     * is first accessed.
     */
    lateinit var viewModelFactory: GalreTroNumberViewModel.ViewModelFactory

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View =
            inflater.inflate(R.layout.mfa_setup_phone_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The initial code is set before the watcher is attached, so this programmatic text
        // doesn't trigger a lookup and submit.
        ui.phoneCodeInputEdit.setText(ui.registerPhoneCountryCodePicker.selectedCountryCode)
        ui.phoneCodeInputEdit.addTextChangedListener(phoneNumberWatcher)
        ui.phoneNumberInputEdit.addTextChangedListener(codeWatcher)
        ui.registerPhoneCountryCodePicker.setOnCountryChangeListener {
            syncPhoneCodeFromPicker()
        }
    }

    override fun initViews() {
        val graph = AppComponent.instance as AppComponentImpl
        analytics = graph.eventSinkProvider.get() as EventSink
        viewModelFactory = graph.galreTroNumberViewModelFactory
    }

    // Nothing to handle for this screen.
    override fun onUiAction(action: MfaSetupAction) {
    }

    override fun onUiState(state: GalreTroNumberState) {
        val phoneErrorText = state.phoneError
        if (phoneErrorText != null) {
            ui.phoneErrorHint.setState(
                    HintState(
                            hintStyle = HintStyle.warningStyle,
                            body = LocalizedText.ResourceText(phoneErrorText),
                            drawableId = R.drawable.ic_klarna_error_20dp
                    )
            )
        } else {
            ui.phoneErrorHint.setState(null)
        }

        // A null number means nothing is known yet. A non-null one overwrites the fields.
        val defaultPhoneNumber = state.phoneNumber
        if (defaultPhoneNumber == null) {
            val telephonyManager = requireActivity().getSystemService(
                    Context.TELEPHONY_SERVICE
            ) as TelephonyManager

            // The hint picker is only attempted when the SIM reports SIM_STATE_READY. Otherwise
            // the user just types.
            if (telephonyManager.simState == TelephonyManager.SIM_STATE_READY) {
                if (!hintRequested) {
                    hintRequested = true
                    val hintRequest = HintRequest.Builder()
                            .setPhoneNumberIdentifierSupported(true)
                            .build()
                    val intent = Credentials.getClient(requireActivity())
                            .getHintPickerIntent(hintRequest)
                    try {
                        // Request code 1 identifies the hint picker result in onActivityResult.
                        startIntentSenderForResult(
                                intent.intentSender,
                                1,
                                null,
                                0,
                                0,
                                0,
                                null
                        )
                        // Sent only after the launch call returns without throwing. A failed
                        // launch is logged, and hintRequested stays true.
                        analytics.dispatch(
                                PhoneNumberHintRequestedEvent(1)
                        )
                    } catch (e: IntentSender.SendIntentException) {
                        Logger.error("PaySignUpPhoneNumberPhoneFragment Could not start hint picker Intent with $e")
                    } catch (e: ActivityNotFoundException) {
                        Logger.error("PaySignUpPhoneNumberPhoneFragment No Activity found to run the given Intent with $e")
                    }
                }
            }
        } else {
            // Detached so that the programmatic country change below doesn't run
            // syncPhoneCodeFromPicker and resubmit.
            ui.registerPhoneCountryCodePicker.setOnCountryChangeListener(null)
            // A non-empty preferredDomesticCarrierCode is passed as a name code. Otherwise the
            // numeric countryCode selects the country.
            if (!defaultPhoneNumber.preferredDomesticCarrierCode.isNullOrEmpty()) {
                ui.registerPhoneCountryCodePicker.setCountryForNameCode(defaultPhoneNumber.preferredDomesticCarrierCode)
            } else {
                ui.registerPhoneCountryCodePicker.setCountryForPhoneCode(defaultPhoneNumber.countryCode)
            }
            ui.registerPhoneCountryCodePicker.setOnCountryChangeListener {
                syncPhoneCodeFromPicker()
            }
            setPhoneCodeText(defaultPhoneNumber.countryCode.toString())
            val nationalNumber = defaultPhoneNumber.nationalNumber.toString()
            // Removing codeWatcher stops this write from submitting again, which would otherwise
            // feed a new state back into onUiState.
            ui.phoneNumberInputEdit.removeTextChangedListener(codeWatcher)
            ui.phoneNumberInputEdit.setText(nationalNumber)
            ui.phoneNumberInputEdit.setSelection(nationalNumber.length)
            ui.phoneNumberInputEdit.addTextChangedListener(codeWatcher)
        }

        // Re-set on each state so the click always invokes the latest state's callback. If that
        // callback is null, the click does nothing.
        ui.phoneNumberSubmit.setOnClickListener {
            state.onRegisterPhoneNumber?.invoke()
        }

        // For example, code "49" with an empty number field disables the button.
        ui.phoneNumberSubmit.isEnabled = !ui.phoneNumberInputEdit.text.toString()
                .isBlank() && !ui.phoneCodeInputEdit.text.toString().isBlank()
    }

    /**
     * Picker → code field → view model. The picker's code is written without firing
     * phoneNumberWatcher, and then one submit is made.
     */
    private fun syncPhoneCodeFromPicker() {
        val pickerCountryCode = ui.registerPhoneCountryCodePicker.selectedCountryCode
        setPhoneCodeText(pickerCountryCode)
        submitPhoneNumber()
    }

    /**
     * This is the only path for programmatic writes to the code field. It suppresses the watcher
     * and puts the cursor at the end.
     */
    private fun setPhoneCodeText(text: String) {
        ui.phoneCodeInputEdit.removeTextChangedListener(phoneNumberWatcher)
        ui.phoneCodeInputEdit.setText(text)
        ui.phoneCodeInputEdit.setSelection(text.length)
        ui.phoneCodeInputEdit.addTextChangedListener(phoneNumberWatcher)
    }

    private fun submitPhoneNumber() {
        // For example, code "49" and number "1701234567" give "+491701234567" with regionCode
        // "49". regionCode carries the dialing-code text.
        viewModel.submitPhoneNumber(
                completePhoneNumber = "+${ui.phoneCodeInputEdit.text}${ui.phoneNumberInputEdit.text}",
                regionCode = ui.phoneCodeInputEdit.text.toString(),
                pickerCountryCode = ui.registerPhoneCountryCodePicker.selectedCountryNameCode
        )
    }

    /**
     * Attached to phoneCodeInputEdit: it resolves the typed dialing code to a country. A code that
     * doesn't resolve disables submit and sends nothing.
     */
    private val phoneNumberWatcher = object : TextWatcher {
        override fun afterTextChanged(newTextValue: Editable) {
            val country = CCPCountry.getCountryForCode(
                    context,
                    CountryCodePicker.Language.ENGLISH,
                    null,
                    newTextValue.toString()
            )
            if (country?.nameCode != null) {
                // This is reached only after the lookup resolved a country for this text.
                val parsedPhoneCode = newTextValue.toString().toInt()
                ui.registerPhoneCountryCodePicker.setOnCountryChangeListener(null)
                // Code 1 selects name code "ca", and 44 selects "gb", both explicitly. Any other
                // code, e.g. 49, is passed to setCountryForPhoneCode. The listener is off
                // meanwhile, so the picker doesn't write back into this field.
                when (parsedPhoneCode) {
                    1 -> {
                        ui.registerPhoneCountryCodePicker.setCountryForNameCode("ca")
                    }
                    44 -> {
                        ui.registerPhoneCountryCodePicker.setCountryForNameCode("gb")
                    }
                    else -> {
                        ui.registerPhoneCountryCodePicker.setCountryForPhoneCode(parsedPhoneCode)
                    }
                }
                ui.registerPhoneCountryCodePicker.setOnCountryChangeListener {
                    syncPhoneCodeFromPicker()
                }
                submitPhoneNumber()
            } else {
                ui.phoneNumberSubmit.isEnabled = false
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }

    /**
     * Attached to phoneNumberInputEdit. A blank number disables submit. Otherwise it submits only
     * while the code field still resolves to a country.
     */
    private val codeWatcher = object : TextWatcher {
        override fun afterTextChanged(newTextValue: Editable) {
            val editableIsBlank = newTextValue.isBlank()

            if (editableIsBlank) {
                ui.phoneNumberSubmit.isEnabled = false
            } else {
                val countryCode = ui.phoneCodeInputEdit.text.toString()
                val result = CCPCountry.getCountryForCode(
                        context,
                        CountryCodePicker.Language.ENGLISH,
                        null,
                        countryCode
                )
                if (result?.nameCode != null) {
                    submitPhoneNumber()
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                // A cancelled picker or missing data reports NONE and submits nothing.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val credential = data.getParcelableExtra<Credential>(Credential.EXTRA_KEY)
                    // The credential id is sent as the complete number, with empty region and
                    // picker codes. If the extra is absent, the id sent is null.
                    viewModel.submitPhoneNumber(
                            completePhoneNumber = credential?.id,
                            regionCode = "",
                            pickerCountryCode = ""
                    )
                    analytics.dispatch(
                            PhoneNumberHintCompletedEvent(
                                    userSelection = PhoneNumberHintSelection.PHONE_NUMBER
                            )
                    )
                } else {
                    analytics.dispatch(
                            PhoneNumberHintCompletedEvent(userSelection = PhoneNumberHintSelection.NONE)
                    )
                }
            }
        }
    }
}
