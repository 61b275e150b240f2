/*
 * Drives one customer support request screen. init loads the request structure and starts either
 * with a form of the request's fields or straight with the request step; submitting the form
 * formats the answers, pushes the form onto the back stack and moves on. Sending builds an e-mail
 * body from the message, form answers and device details and emits an action to open it, then
 * shows a success message that onCloseSuccessMessage hides before reporting success. A second
 * coroutine restores states emitted on navigationEvents.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.request

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import account.AccountService
import app.asset.LocalizedText
import app.base.BaseViewModel
import app.country.CountryService
import app.model.CountryCode
import app.providers.DeviceManager
import common.monad.Option
import customer.support.CustomerSupportRequestStructureService
import customer.support.getSupportEmail
import de.belnoza.belnoza.R
import de.belnoza.belnoza.library.services.customer_support.CustomerSupportRequest
import de.belnoza.belnoza.library.services.customer_support.RequestField
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import java.text.DateFormat
import java.util.Date
import customer.support.BarcodeFormat

/**
 * One support request: first the form of the request's fields (when it has any), then the request
 * itself (e-mail, message and the device details), sent as an e-mail to the country's support
 * address. [requestId] -1 is a request without a category.
 */
class CustomerSupportRequestViewModel(
    private val requestStructureService: CustomerSupportRequestStructureService,
    private val accountService: AccountService,
    private val countryService: CountryService,
    private val deviceManager: DeviceManager,
    private val requestId: Int,
) : BaseViewModel<SupportRequestAction, RequestState>() {

    /**
     * Builds a view model for one request id; -1 means no category.
     */
    interface Factory {
        fun create(requestId: Int): CustomerSupportRequestViewModel
    }

    /**
     * A step that back leads to instead of closing the screen.
     */
    data class ScreenDismissalAttempt(val state: RequestState)

    /**
     * The steps back leads to, the newest last.
     */
    val backStack: MutableList<ScreenDismissalAttempt> = mutableListOf()

    /**
     * Back with a non-empty back stack emits its newest entry here; the screen then returns to it.
     */
    val navigationEvents = MutableSharedFlow<ScreenDismissalAttempt>(extraBufferCapacity = 1)

    /**
     * null until the first coroutine in init sets the first step.
     */
    private val state = MutableStateFlow<RequestState?>(null)

    /**
     * Exposes the raw flow, including the initial null.
     */
    val viewState: StateFlow<RequestState?> = state

    /**
     * filterNotNull keeps the initial null away from LiveData observers.
     */
    override val uiStates: LiveData<RequestState> = state.filterNotNull().asLiveData()

    /**
     * Created once and handed to every Request state, so typed e-mail and message text remain when
     * the user goes back to the form and forward again.
     */
    private val emailField = MutableStateFlow("")
    private val messageField = MutableStateFlow("")

    init {
        viewModelScope.launch {
            // -1 skips the lookup, and Option.None yields a null value, which leads to the general
            // request.
            val request = if (requestId == -1) Option.None else requestStructureService.getRequest(requestId)
            val supportRequest = request.value
            // The form is shown only for a found request with at least one field; a request with
            // zero fields goes straight to the request step.
            state.value = if (supportRequest != null && supportRequest.requestFields.isNotEmpty()) {
                createForm(supportRequest)
            } else {
                createRequest(supportRequest, formattedFormFields = null, showSuccessMessage = false)
            }
        }
        viewModelScope.launch {
            // Each emitted attempt is taken off the back stack and its saved state becomes the
            // current one.
            navigationEvents.collect { attempt ->
                backStack.remove(attempt)
                state.value = attempt.state
            }
        }
    }

    /**
     * Passes the action on to sendAction unchanged.
     */
    fun handleAction(action: SupportRequestAction) = sendAction(action)

    /**
     * The user confirmed that the request e-mail was handed to the mail app.
     */
    fun onCloseSuccessMessage() {
        (state.value as? RequestState.Request)?.let { state.value = it.copy(showSuccessMessage = false) }
        // Sent after the message is hidden, and also when the current state is not a Request.
        sendAction(SupportRequestAction.Success)
    }

    private fun createForm(request: CustomerSupportRequest): RequestState.Form {
        // Each field gets its own input flow; the form fields and onNextClick share these same
        // flows, so both see what the user typed.
        val inputs = request.requestFields.map { field -> field to MutableStateFlow("") }
        val formFields = inputs.map { (field, input) -> field.toFormField(input) }
        return RequestState.Form(
            id = request.id,
            title = request.title,
            label = request.label,
            onNextClick = { _ ->
                val formatted = inputs.zip(formFields).joinToString("\n") { (fieldInput, formField) ->
                    val (field, input) = fieldInput
                    // Only an address adds its locality first; e.g. label Home, locality L and
                    // input S gives the line Home: L, S.
                    val firstPart = (formField as? RequestState.Form.FormField.Address)?.let { "${it.localityStateFlow.value}, " } ?: ""
                    "${field.modifier?.label ?: field.type.name.lowercase()}: $firstPart${input.value}"
                }
                state.value?.let { backStack.add(ScreenDismissalAttempt(it)) }
                state.value = createRequest(request, formatted, showSuccessMessage = false)
            },
            requestFields = formFields,
        )
    }

    /**
     * Used as the return expression, so this when must cover every BarcodeFormat value.
     */
    private fun RequestField.toFormField(input: MutableStateFlow<String>): RequestState.Form.FormField {
        val label = modifier?.label
        return when (type) {
            BarcodeFormat.FULL_NAME -> RequestState.Form.FormField.FullName(input, label)
            // Address gets a new flow for the locality, while input holds the rest of the address.
            BarcodeFormat.ADDRESS -> RequestState.Form.FormField.Address(MutableStateFlow(""), input, label)
            BarcodeFormat.TEXT_FIELD -> RequestState.Form.FormField.TextField(input, label)
            BarcodeFormat.DATE -> RequestState.Form.FormField.Date(input, label)
            BarcodeFormat.TEXT_BOX -> RequestState.Form.FormField.TextBox(input, label)
            BarcodeFormat.PHONE_NUMBER -> RequestState.Form.FormField.PhoneNumber(input, label)
            BarcodeFormat.EMAIL -> RequestState.Form.FormField.Email(input, label)
        }
    }

    /**
     * A null request gives the support menu title and the label general; without an account the
     * account id is empty.
     */
    private fun createRequest(
        request: CustomerSupportRequest?,
        formattedFormFields: String?,
        showSuccessMessage: Boolean,
    ): RequestState.Request = RequestState.Request(
        title = request?.let { LocalizedText.PlainText(it.title) }
            ?: LocalizedText.ResourceText(R.string.menu_contact_support),
        label = request?.label ?: "general",
        emailField = emailField,
        userMessageField = messageField,
        formattedFormFields = formattedFormFields,
        androidVersion = Build.VERSION.RELEASE,
        accountId = accountService.getAccount()?.id?.value ?: "",
        deviceId = deviceManager.getInstallationId(),
        onSendRequest = { email, message -> sendRequest(request, formattedFormFields, email, message) },
        showSuccessMessage = showSuccessMessage,
    )

    private fun sendRequest(request: CustomerSupportRequest?, formattedFormFields: String?, email: String, message: String) {
        // Sending does nothing unless the current step is the request.
        val current = state.value as? RequestState.Request ?: return
        // When no country is known, an empty code is passed to fromCode instead.
        val country = countryService.getCountry2()?.let { CountryCode.CountryCodeFactory.fromCode(it) }
            ?: CountryCode.CountryCodeFactory.fromCode("")
        // Body order: message, blank line, form answers and another blank line when present, then
        // e-mail, app and Android version with maker and model, account, device and the current
        // local date and time.
        val body = buildString {
            appendLine(message)
            appendLine()
            formattedFormFields?.let { appendLine(it); appendLine() }
            appendLine("E-mail: $email")
            appendLine("App version: ${current.appVersion}")
            appendLine("Android version: ${current.androidVersion} (${Build.MANUFACTURER} ${Build.MODEL})")
            appendLine("Account: ${current.accountId}")
            appendLine("Device: ${current.deviceId}")
            append("Date: ${DateFormat.getDateTimeInstance().format(Date())}")
        }
        // The subject is the label in brackets followed by the title; for a null request
        // "[general] " is trimmed to "[general]".
        sendAction(
            SupportRequestAction.OpenSupportRequestEmail(
                emailAddress = getSupportEmail(country),
                emailSubject = "[${request?.label ?: "general"}] ${request?.title ?: ""}".trim(),
                emailBody = body,
            )
        )
        // Set after the action is sent; onCloseSuccessMessage clears it again.
        state.value = current.copy(showSuccessMessage = true)
    }
}
