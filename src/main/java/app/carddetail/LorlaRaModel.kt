/*
 * Builds a login form for one points provider as an Epoxy model. bind styles the form, hides every
 * input layout, and then shows only those whose parameter types the synced config lists as
 * required. A tap on the login button runs CredentialSubmitListener, which walks the same required
 * list and marks each blank visible field with an error. Only when no field is blank does it
 * switch the holder to its loading state and pass a PointsCredentials to loginButtonClicked. Each
 * bind clears the loading state, so a rebind after a login attempt shows the button again.
 */
package app.carddetail

import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewParent
import android.widget.EditText
import android.widget.ProgressBar
import androidx.core.graphics.drawable.DrawableCompat
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.R
import androidx.core.text.HtmlCompat
import app.localization.pickLocalized
import logging.Logger
import app.model.PointsConfig
import app.model.PointsCredentials
import app.model.LorlaRaParameter
import app.model.LorlaRaParameterType
import app.cards.base.ProviderStyleSource
import sync.SyncedData
import ui.mvi.ViewBindingHolder

/**
 * syncedConfig is read inside bind, so each bind reflects whatever config it holds at that moment.
 * A null forgotPasswordAction hides the forgot-password button.
 */
internal class LorlaRaModel(
        private val providerName: String,
        private val syncedConfig: SyncedData<PointsConfig>,
        private val styleProvider: ProviderStyleSource,
        private val loginButtonClicked: (PointsCredentials) -> Unit,
        private val forgotPasswordAction: (() -> Unit)?) : EpoxyModelWithHolder<LorlaRaModel.LoginHolder>() {

    /**
     * Holds every possible input layout. bind hides all layouts first and then switches the
     * requested ones to VISIBLE.
     */
    class LoginHolder : ViewBindingHolder() {

        /**
         * Each parameter type that has an input is backed by a layout/field pair. The layout
         * carries visibility and error text, and the field holds the typed value.
         */
        val pinLayout by bindView<TextInputLayout>(R.id.pin_layout)

        val pinField by bindView<EditText>(R.id.pin_field)
        val firstNameLayout by bindView<TextInputLayout>(R.id.first_name_layout)
        val firstNameField by bindView<EditText>(R.id.first_name_field)
        val lastNameLayout by bindView<TextInputLayout>(R.id.last_name_layout)
        val lastNameField by bindView<EditText>(R.id.last_name_field)
        val postalCodeLayout by bindView<TextInputLayout>(R.id.postal_code_layout)
        val postalCodeField by bindView<EditText>(R.id.postal_code_field)
        val birthdayLayout by bindView<TextInputLayout>(R.id.birthday_layout)
        val birthdayField by bindView<EditText>(R.id.birthday_field)
        val emailLayout by bindView<TextInputLayout>(R.id.email_layout)
        val emailField by bindView<EditText>(R.id.email_field)
        val phoneNumberLayout by bindView<TextInputLayout>(R.id.phonenumber_layout)
        val phoneNumberField by bindView<EditText>(R.id.phonenumber_field)
        val cpfLayout by bindView<TextInputLayout>(R.id.cpf_layout)
        val cpfField by bindView<EditText>(R.id.cpf_field)
        val usernameLayout by bindView<TextInputLayout>(R.id.username_layout)
        val usernameField by bindView<EditText>(R.id.username_field)
        val creditCardLayout by bindView<TextInputLayout>(R.id.creditcard_layout)
        val creditCardField by bindView<EditText>(R.id.creditcard_field)
        val passwordLayout by bindView<TextInputLayout>(R.id.password_layout)
        val passwordField by bindView<EditText>(R.id.password_field)

        val loginTitle by bindView<MaterialTextView>(R.id.login_title_textview)
        val loginStatus by bindView<View>(R.id.register_status)

        val loginButton by bindView<MaterialButton>(R.id.login_button)

        val termsText by bindView<View>(R.id.terms_textview)
        val loginDisclaimer by bindView<MaterialTextView>(R.id.login_disclaimer)
        val loginProgress by bindView<ProgressBar>(R.id.login_progress)
        val forgotPasswordButton by bindView<MaterialButton>(R.id.forgot_password_button)

        /**
         * Error text set on a blank required field, read from resources through the root view's
         * context on each access.
         */
        val fillInText: String
            get() = rootView.context.getString(R.string.points_fill_in)

        /**
         * Swaps the login button for the progress bar while a submission is pending. bind calls
         * this with false and the submit listener with true; in this code nothing else sets it
         * back before the next bind.
         */
        fun setLoading(loading: Boolean) {
            if (loading) {
                loginButton.visibility = View.GONE
                loginProgress.visibility = View.VISIBLE
            } else {
                loginButton.visibility = View.VISIBLE
                loginProgress.visibility = View.GONE
            }
        }
    }

    override fun bind(holder: LoginHolder) {
        val context = holder.rootView.context

        // form style
        val style = styleProvider
        // Button text uses the provider's contrast tone over a brand-colored background, and the
        // progress spinner below is tinted with the brand color as well.
        holder.loginButton.setTextColor(style.getContrastToneColor())
        holder.loginButton.backgroundTintList = ColorStateList.valueOf(styleProvider.getBrandColor())
        holder.forgotPasswordButton.setTextColor(style.getFooterHeight())
        DrawableCompat.setTint(holder.loginProgress.indeterminateDrawable, styleProvider.getBrandColor())
        holder.run {
            // All eleven layouts are styled and set to GONE on every bind, because a recycled
            // holder may still show fields from an earlier config. The loop further down only ever
            // turns layouts VISIBLE.
            listOf(
                    pinLayout, firstNameLayout, lastNameLayout,
                    postalCodeLayout, birthdayLayout, emailLayout,
                    phoneNumberLayout, cpfLayout, usernameLayout,
                    creditCardLayout, passwordLayout)
        }.forEach {
            it.setBoxStrokeColor(style.getFooterHeight())
            it.setHintTextColor(ColorStateList.valueOf(style.getFooterHeight()))
            it.visibility = View.GONE
        }

        // status
        holder.setLoading(false)

        // config
        val config = syncedConfig.data
        // A missing requiredParams list counts as empty. That leaves every input hidden and gives
        // the submit listener nothing to check, so a tap then submits credentials with every field
        // null.
        val requiredParams = config.requiredParams.orEmpty()
        // loginForm may be null, in which case both texts below fall back to string resources.
        val loginForm = config.loginForm

        Logger.log("CardDetailLorlaRaEpoxyModel: Updating Form")
        // Types mapped to null here (CustomerId, BarcodeContent, BarcodeId, Region2) have no input
        // and are skipped without a log. A custom or null type is logged as an error and also
        // skipped. Example: the list [Email, CustomerId, Password] shows only the email and
        // password layouts.
        requiredParams.forEach {
            (when (it.type) {
                LorlaRaParameterType.Username -> holder.usernameLayout
                LorlaRaParameterType.Password -> holder.passwordLayout
                LorlaRaParameterType.Pin -> holder.pinLayout
                LorlaRaParameterType.CustomerId -> null
                LorlaRaParameterType.CreditCard -> holder.creditCardLayout
                LorlaRaParameterType.BarcodeContent -> null
                LorlaRaParameterType.BarcodeId -> null
                LorlaRaParameterType.FirstName -> holder.firstNameLayout
                LorlaRaParameterType.LastName -> holder.lastNameLayout
                LorlaRaParameterType.PostalCode -> holder.postalCodeLayout
                LorlaRaParameterType.Birthday -> holder.birthdayLayout
                LorlaRaParameterType.Email -> holder.emailLayout
                LorlaRaParameterType.PhoneNumber -> holder.phoneNumberLayout
                LorlaRaParameterType.Cpf -> holder.cpfLayout
                LorlaRaParameterType.Region2 -> null
                is LorlaRaParameterType.CustomLoginParameter, null -> {
                    Logger.logError(Error("Requested unknown login parameter type: ${it.type}"))
                    null
                }
            })?.visibility = View.VISIBLE
        }

        // text form texts
        holder.loginTitle.text = HtmlCompat.fromHtml(loginForm?.introduction_text_override?.let { pickLocalized(it) } ?: context.getString(R.string.points_login_description, providerName), HtmlCompat.FROM_HTML_MODE_LEGACY)
        // LinkMovementMethod makes links in the HTML title clickable. The title text is the
        // localized introduction override when one is set, otherwise the default description
        // formatted with providerName.
        holder.loginTitle.movementMethod = LinkMovementMethod.getInstance()
        // The disclaimer follows the same pattern: the localized override if present, else the
        // default allow text, parsed as legacy-mode HTML.
        holder.loginDisclaimer.text = HtmlCompat.fromHtml(loginForm?.disclaimer_text_override?.let { pickLocalized(it) } ?: context.getString(R.string.points_allow_text), HtmlCompat.FROM_HTML_MODE_LEGACY)
        holder.loginDisclaimer.movementMethod = LinkMovementMethod.getInstance()

        // Visibility is decided on each bind from whether an action was passed in.
        holder.forgotPasswordButton.visibility = if (forgotPasswordAction != null) View.VISIBLE else View.GONE
        holder.forgotPasswordButton.setOnClickListener { forgotPasswordAction!!() }
        // A new listener is created on each bind, so it checks this bind's requiredParams rather
        // than a list from an earlier config.
        holder.loginButton.setOnClickListener(CredentialSubmitListener(holder, requiredParams, this))
    }

    /**
     * Validates and submits the form. It keeps the holder to read fields and show errors, and
     * keeps the model to reach loginButtonClicked.
     */
    class CredentialSubmitListener(
            private val holder: LoginHolder,
            private val requiredParams: List<LorlaRaParameter>,
            private val model: LorlaRaModel
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            var complete = true
            // Builds (type, text) pairs for every required type that has a field, blank ones
            // included. A blank entry only sets complete to false, and the pairs are used only
            // when complete stays true. Unsupported types return null here and are neither checked
            // nor sent.
            val values = requiredParams.mapNotNull {
                val (layout, field) = when (it.type) {
                    LorlaRaParameterType.Username -> holder.usernameLayout to holder.usernameField
                    LorlaRaParameterType.Password -> holder.passwordLayout to holder.passwordField
                    LorlaRaParameterType.Pin -> holder.pinLayout to holder.pinField
                    LorlaRaParameterType.CustomerId -> null
                    LorlaRaParameterType.CreditCard -> holder.creditCardLayout to holder.creditCardField
                    LorlaRaParameterType.BarcodeContent -> null
                    LorlaRaParameterType.BarcodeId -> null
                    LorlaRaParameterType.FirstName -> holder.firstNameLayout to holder.firstNameField
                    LorlaRaParameterType.LastName -> holder.lastNameLayout to holder.lastNameField
                    LorlaRaParameterType.PostalCode -> holder.postalCodeLayout to holder.postalCodeField
                    LorlaRaParameterType.Birthday -> holder.birthdayLayout to holder.birthdayField
                    LorlaRaParameterType.Email -> holder.emailLayout to holder.emailField
                    LorlaRaParameterType.PhoneNumber -> holder.phoneNumberLayout to holder.phoneNumberField
                    LorlaRaParameterType.Cpf -> holder.cpfLayout to holder.cpfField
                    LorlaRaParameterType.Region2 -> null
                    is LorlaRaParameterType.CustomLoginParameter, null -> null
                } ?: return@mapNotNull null
                val content = field.text.toString()
                // every shown field has to be filled in before the credentials are submitted
                if (content.isBlank()) {
                    layout.error = holder.fillInText
                    complete = false
                } else {
                    // Clears an error left over from an earlier tap once the field has content.
                    layout.error = null
                }
                it.type to content
            }
            // Example: with [Username, Password] required and the password blank, the password
            // layout gets the fill-in error and nothing is submitted. Filling the field and
            // tapping again clears the error and submits.
            if (complete) {
                holder.setLoading(true)
                // Each entered value goes into the credentials field of its parameter type.
                val entered = values.toMap()
                // If the config lists a type twice, toMap keeps the later pair. Any type that is
                // not required stays null in the credentials.
                model.loginButtonClicked(PointsCredentials(
                    birthday = entered[LorlaRaParameterType.Birthday],
                    cpf = entered[LorlaRaParameterType.Cpf],
                    creditcard = entered[LorlaRaParameterType.CreditCard],
                    email = entered[LorlaRaParameterType.Email],
                    first_name = entered[LorlaRaParameterType.FirstName],
                    last_name = entered[LorlaRaParameterType.LastName],
                    password = entered[LorlaRaParameterType.Password],
                    phone_number = entered[LorlaRaParameterType.PhoneNumber],
                    pin = entered[LorlaRaParameterType.Pin],
                    postal_code = entered[LorlaRaParameterType.PostalCode],
                    username = entered[LorlaRaParameterType.Username]
                ))
            }
        }
    }

    override fun getDefaultLayout() = R.layout.card_detail_points_login
    override fun createNewHolder(viewParent: ViewParent) = LoginHolder()
}
