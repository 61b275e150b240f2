/*
 * Builds a points-program login form as an Epoxy model. Each bind styles every input, hides them
 * all, then reveals only the fields whose types appear in the synced config's requiredParams. The
 * intro and disclaimer texts come from the config's login form overrides, or else from string
 * resources. On submit, the handler clears old errors and reads each required parameter's text
 * from its matching field into PointsCredentials. It then either hands them to loginButtonClicked
 * or marks each missing field with a prompt. LoginHolder holds the view handles and swaps the
 * submit button for the progress bar.
 */
package app.card.login

import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewParent
import android.widget.ProgressBar
import android.widget.TextView
import app.base.BaseViewHolder
import app.model.PointsConfig
import app.model.PointsCredentials
import app.model.LorlaRaParameter
import app.model.LorlaRaParameterType
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import graphics.Drawables
import html.HtmlFormatter
import localization.StringResolver
import logging.Logger
import style.StyleProvider
import sync.SyncedData

/**
 * The config is read from syncedConfig.data when bind runs, not when the model is built. The two
 * callbacks are the model's only outputs, and a null onDetailsClicked hides the cancel button.
 */
class CardDetailLoginModel(
    private val providerName: String,
    private val syncedConfig: SyncedData<PointsConfig>,
    private val styleProvider: StyleProvider,
    private val loginButtonClicked: (credentials: PointsCredentials) -> Unit,
    private val onDetailsClicked: (() -> Unit)?
) : EpoxyModelWithHolder<CardDetailLoginModel.LoginHolder>() {

    override fun getDefaultLayout(): Int {
        return R.layout.model_card_detail_points_login
    }

    /**
     * The parent is not used; each call returns a fresh holder.
     */
    override fun createNewHolder(viewParent: ViewParent): LoginHolder {
        return LoginHolder()
    }

    /**
     * Bind resets colours, field visibility, the loading state, texts and click listeners. It does
     * not clear text typed into the fields or errors shown on them. Errors are cleared only when
     * submit is pressed.
     */
    override fun bind(holder: LoginHolder) {
        val context = holder.rootView.context
        val style = styleProvider

        // The submit button uses the secondary sheet colour for its text and the primary one for
        // its background. The progress bar, which takes the button's place while loading, is
        // tinted with the same primary colour.
        holder.submitButton.value.setTextColor(style.getBarcodeSheetBackgroundColorSecondary())
        holder.submitButton.value.backgroundTintList =
            ColorStateList.valueOf(style.getBarcodeSheetBackgroundColorPrimary())

        holder.cancelButton.value.setTextColor(style.getAccentColor())
        Drawables.ProgressBarTint.setTint(
            holder.progressBar.value.indeterminateDrawable,
            style.getBarcodeSheetBackgroundColorPrimary()
        )

        // These locals alias the holder's layouts, so the styling loop and the type-to-field
        // mapping below act on the same views.
        val emailEditTextField = holder.emailLayout.value
        val passwordEditTextField = holder.passwordLayout.value
        val cardIdEditTextField = holder.cardNumberLayout.value
        val pinEditTextField = holder.pinLayout.value
        val memberIdEditTextField = holder.memberIdLayout.value
        val birthdayEditTextField = holder.birthdayLayout.value
        val zipEditTextField = holder.zipLayout.value
        val phoneEditTextField = holder.phoneLayout.value
        val lastNameEditTextField = holder.lastNameLayout.value
        val firstNameEditTextField = holder.firstNameLayout.value
        val usernameEditTextField = holder.usernameLayout.value

        // Every input gets the accent colour, whether or not this config shows it, and starts
        // hidden until the config below shows it.
        for (editTextField in arrayOf(
            emailEditTextField,
            passwordEditTextField,
            cardIdEditTextField,
            pinEditTextField,
            memberIdEditTextField,
            birthdayEditTextField,
            zipEditTextField,
            phoneEditTextField,
            lastNameEditTextField,
            firstNameEditTextField,
            usernameEditTextField
        )) {
            editTextField.setBoxStrokeColor(style.getAccentColor())
            editTextField.hintTextColor = ColorStateList.valueOf(style.getAccentColor())
            editTextField.visibility = View.GONE
        }

        // Each bind starts in the not-loading state: submit button shown, progress bar hidden.
        holder.setLoading(false)

        // Data Binding
        val pointsConfig: PointsConfig = syncedConfig.data
        Logger.debug("CardDetailLorlaRaEpoxyModel: Updating Form")

        val configuredParams = pointsConfig.requiredParams

        // Configure form fields.
        for (parameter in configuredParams) {
            // BarcodeId, CreditCard, Region and Cpf have no input in this form, so such a
            // parameter reveals nothing. For example, requiredParams of [Email, Password, Region]
            // shows only the email and password fields.
            val layout = when (parameter.type) {
                LorlaRaParameterType.BarcodeId -> null
                LorlaRaParameterType.BarcodeContent -> cardIdEditTextField
                LorlaRaParameterType.CustomerId -> memberIdEditTextField
                LorlaRaParameterType.Email -> emailEditTextField
                LorlaRaParameterType.Password -> passwordEditTextField
                LorlaRaParameterType.Username -> usernameEditTextField
                LorlaRaParameterType.Pin -> pinEditTextField
                LorlaRaParameterType.PostalCode -> zipEditTextField
                LorlaRaParameterType.Birthday -> birthdayEditTextField
                LorlaRaParameterType.LastName -> lastNameEditTextField
                LorlaRaParameterType.FirstName -> firstNameEditTextField
                LorlaRaParameterType.CreditCard -> null
                LorlaRaParameterType.Region -> null
                LorlaRaParameterType.PhoneNumber -> phoneEditTextField
                LorlaRaParameterType.Cpf -> null
                is LorlaRaParameterType.CustomLoginParameter -> {
                    // Custom parameter types are logged as errors and get no field.
                    Logger.error(Error("Requested unknown login parameter type: ${parameter.type}"))
                    null
                }
            }
            // This only sets VISIBLE. Fields not listed in requiredParams stay hidden.
            layout?.visibility = View.VISIBLE
        }

        // loginForm may be null; then both texts below fall back to string resources.
        val loginForm = pointsConfig.loginForm
        // An override is passed through StringResolver. Without one, the template resource is
        // formatted with providerName.
        val introductionText = loginForm?.introductionTextOverride?.let { StringResolver.resolve(it) }
            ?: context.getString(R.string.card_detail_points_introduction_text_template_2, providerName)
        // The text is parsed as HTML, and LinkMovementMethod is set so links inside it respond to
        // taps.
        holder.legalText.value.text = HtmlFormatter.fromHtml(introductionText)
        holder.legalText.value.movementMethod = LinkMovementMethod.getInstance()

        // Same fallback pattern as the introduction, but the default disclaimer resource takes no
        // arguments.
        val disclaimerText = loginForm?.disclaimerTextOverride?.let { StringResolver.resolve(it) }
            ?: context.getString(R.string.card_detail_points_disclaimer)

        holder.privacyText.value.text = HtmlFormatter.fromHtml(disclaimerText)
        holder.privacyText.value.movementMethod = LinkMovementMethod.getInstance()

        // The cancel button is shown only when a callback exists. The listener below still uses a
        // safe call, so tapping does nothing without one.
        holder.cancelButton.value.visibility = if (onDetailsClicked != null) View.VISIBLE else View.GONE

        holder.cancelButton.value.setOnClickListener {
            onDetailsClicked?.invoke()
        }

        // Clears all eleven field errors first, so only the current attempt's missing fields end
        // up marked.
        holder.submitButton.value.setOnClickListener { view ->
            holder.usernameLayout.value.error = null
            holder.passwordLayout.value.error = null
            holder.emailLayout.value.error = null
            holder.cardNumberLayout.value.error = null
            holder.pinLayout.value.error = null
            holder.memberIdLayout.value.error = null
            holder.birthdayLayout.value.error = null
            holder.zipLayout.value.error = null
            holder.phoneLayout.value.error = null
            holder.lastNameLayout.value.error = null
            holder.firstNameLayout.value.error = null

            // The prompt placed on each missing field is looked up anew on every click.
            val errorText = holder.getFallbackText()

            // Produces one LorlaRaParameter per configured parameter, in the same order. Types
            // with no field are included with an empty value.
            val credentials = PointsCredentials(
                configuredParams.map {
                    // This read mapping must agree with the visibility mapping above. A type given
                    // a field there needs the same field here, or its input would be shown but
                    // never read.
                    val value = when (it.type) {
                        LorlaRaParameterType.BarcodeId -> null
                        LorlaRaParameterType.BarcodeContent -> holder.cardNumberLayout.value.editText?.text.toString()
                        LorlaRaParameterType.CustomerId -> holder.memberIdLayout.value.editText?.text.toString()
                        LorlaRaParameterType.Email -> holder.emailLayout.value.editText?.text.toString()
                        LorlaRaParameterType.Password -> holder.passwordLayout.value.editText?.text.toString()
                        LorlaRaParameterType.Birthday -> holder.birthdayLayout.value.editText?.text.toString()
                        LorlaRaParameterType.CreditCard -> null
                        LorlaRaParameterType.LastName -> holder.lastNameLayout.value.editText?.text.toString()
                        LorlaRaParameterType.FirstName -> holder.firstNameLayout.value.editText?.text.toString()
                        LorlaRaParameterType.Pin -> holder.pinLayout.value.editText?.text.toString()
                        LorlaRaParameterType.Username -> holder.usernameLayout.value.editText?.text.toString()
                        LorlaRaParameterType.PostalCode -> holder.zipLayout.value.editText?.text.toString()
                        LorlaRaParameterType.Region -> null
                        LorlaRaParameterType.PhoneNumber -> holder.phoneLayout.value.editText?.text.toString()
                        LorlaRaParameterType.Cpf -> null
                        is LorlaRaParameterType.CustomLoginParameter -> {
                            Logger.error(Error("Requested unknown login parameter type: ${it.type}"))
                            null
                        }
                    }
                    // Null or blank values become the empty string, so "   " is sent as "".
                    // Non-blank values are kept untrimmed, so " abc " is sent as is.
                    LorlaRaParameter(it.type, if (value.isNullOrBlank()) "" else value)
                }
            )

            // In debug builds the credentials go to the callback even with missing values.
            // Otherwise they go only when missingParams() returns an empty list.
            if (BuildConfig.DEBUG || credentials.missingParams().isEmpty()) {
                loginButtonClicked(credentials)
            } else {
                // Nothing is sent in this branch. Each missing parameter's field gets the prompt;
                // CreditCard, BarcodeId and Cpf mark nothing, and Region marks the zip field.
                credentials.missingParams().forEach {
                    when (it.type) {
                        LorlaRaParameterType.Username -> holder.usernameLayout.value.error = errorText
                        LorlaRaParameterType.Password -> holder.passwordLayout.value.error = errorText
                        LorlaRaParameterType.Email -> holder.emailLayout.value.error = errorText
                        LorlaRaParameterType.Pin -> holder.pinLayout.value.error = errorText
                        LorlaRaParameterType.PostalCode -> holder.zipLayout.value.error = errorText
                        LorlaRaParameterType.Birthday -> holder.birthdayLayout.value.error = errorText
                        LorlaRaParameterType.LastName -> holder.lastNameLayout.value.error = errorText
                        LorlaRaParameterType.FirstName -> holder.firstNameLayout.value.error = errorText
                        LorlaRaParameterType.CreditCard -> {}
                        LorlaRaParameterType.BarcodeId -> {}
                        LorlaRaParameterType.BarcodeContent -> holder.cardNumberLayout.value.error = errorText
                        LorlaRaParameterType.CustomerId -> holder.memberIdLayout.value.error = errorText
                        LorlaRaParameterType.Region -> holder.zipLayout.value.error = errorText
                        LorlaRaParameterType.PhoneNumber -> holder.phoneLayout.value.error = errorText
                        LorlaRaParameterType.Cpf -> {}
                        is LorlaRaParameterType.CustomLoginParameter -> {
                            // Custom types have no field to mark, so they are only logged.
                            Logger.error(Error("Handling unknown login parameter type: ${it.type}"))
                        }
                    }
                }
            }
        }
    }

    /**
     * Each field holds a handle from BaseViewHolder.bind for the given view id, read through
     * .value.
     */
    class LoginHolder : BaseViewHolder() {
        val emailLayout = bind<TextInputLayout>(R.id.card_detail_email_layout)
        val emailErrorLayout = bind<TextView>(R.id.card_detail_email_error_message_text)
        val passwordLayout = bind<TextInputLayout>(R.id.card_detail_password_layout)
        val passwordErrorLayout = bind<TextView>(R.id.card_detail_password_error_message_text)
        val cardNumberLayout = bind<TextInputLayout>(R.id.card_detail_card_number_layout)
        val cardNumberErrorLayout = bind<TextView>(R.id.card_detail_card_number_error_message_text)
        val pinLayout = bind<TextInputLayout>(R.id.card_detail_pin_layout)
        val pinErrorLayout = bind<TextView>(R.id.card_detail_pin_error_message_text)
        val memberIdLayout = bind<TextInputLayout>(R.id.card_detail_member_id_layout)
        val memberIdErrorLayout = bind<TextView>(R.id.card_detail_member_id_error_message_text)
        val birthdayLayout = bind<TextInputLayout>(R.id.card_detail_birthday_layout)
        val birthdayErrorLayout = bind<TextView>(R.id.card_detail_birthday_error_message_text)
        val zipLayout = bind<TextInputLayout>(R.id.card_detail_zip_layout)
        val zipErrorLayout = bind<TextView>(R.id.card_detail_zip_error_message_text)
        val phoneLayout = bind<TextInputLayout>(R.id.card_detail_phone_layout)
        val phoneErrorLayout = bind<TextView>(R.id.card_detail_phone_error_message_text)
        val lastNameLayout = bind<TextInputLayout>(R.id.card_detail_last_name_layout)
        val lastNameErrorLayout = bind<TextView>(R.id.card_detail_last_name_error_message_text)
        val firstNameLayout = bind<TextInputLayout>(R.id.card_detail_first_name_layout)
        val firstNameErrorLayout = bind<TextView>(R.id.card_detail_first_name_error_message_text)
        val usernameLayout = bind<TextInputLayout>(R.id.card_detail_username_layout)
        val usernameErrorLayout = bind<TextView>(R.id.card_detail_error_message_text)
        val legalText = bind<MaterialTextView>(R.id.card_detail_legal_text)

        init {
            // Bound, but not used by this holder.
            bind<View>(2131297175)
        }

        val submitButton = bind<MaterialButton>(R.id.card_detail_login_button)

        init {
            // Bound, but not used by this holder.
            bind<View>(2131297359)
        }

        val privacyText = bind<MaterialTextView>(R.id.card_detail_privacy_text)
        val progressBar = bind<ProgressBar>(R.id.login_in_progress)
        val cancelButton = bind<MaterialButton>(R.id.card_detail_cancel_button)

        /**
         * This prompt is shown as the error on each missing field after a rejected submit.
         */
        fun getFallbackText(): String {
            return rootView.context.getString(R.string.card_detail_points_enter_details)
        }

        /**
         * Keeps exactly one of the submit button and the progress bar visible.
         */
        fun setLoading(loading: Boolean) {
            if (loading) {
                submitButton.value.visibility = View.GONE
                progressBar.value.visibility = View.VISIBLE
            } else {
                submitButton.value.visibility = View.VISIBLE
                progressBar.value.visibility = View.GONE
            }
        }
    }
}
