/*
 * Renders a provider's coupon login form as an Epoxy model, styled by a ProviderStyleSource. bind
 * first resets every input layout to hidden and restyles it, then reveals only the layouts that
 * match the required parameters in the synced config. It then fills the title and disclaimer from
 * localized overrides or string resources, and wires the forgot-password and login buttons. The
 * holder exposes views through bindView delegates read via value, and setLoading swaps the login
 * button and the progress bar. The login click is handled by RequiredFieldsClickListener, which
 * gets the holder, the required parameters and this model.
 */
package app.cards.models

import android.content.Context
import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewParent
import android.widget.ProgressBar
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.R
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat
import app.localization.pickLocalized
import logging.Logger
import app.model.AlreLinConfig
import app.model.AlreLinCredentials
import app.model.LorlaRaParameterType as AlreLinLoginParameterType
import app.cards.base.ProviderStyleSource
import app.sync6.SyncedData
import ui.mvi.ViewBindingHolder

/**
 * providerName is only used to fill the default title, and syncedConfig supplies both the required
 * parameters and the text overrides. loginButtonClicked is not called in bind; it stays reachable
 * through the model reference given to the login listener. A null forgotPasswordAction hides the
 * forgot-password button.
 */
class CardDetailCouponsLoginEpoxyModel(
    val providerName: String,
    val syncedConfig: SyncedData<AlreLinConfig>,
    val styleProvider: ProviderStyleSource,
    val loginButtonClicked: (credentials: AlreLinCredentials) -> Unit,
    val forgotPasswordAction: (() -> Unit)?
) : EpoxyModelWithHolder<CardDetailCouponsLoginEpoxyModel.CouponLoginHolder>() {
    override fun getDefaultLayout(): Int {
        return R.layout.card_detail_coupons_login
    }

    /**
     * The parent is ignored; views are looked up by the holder's bindView delegates once the
     * layout is inflated.
     */
    override fun createNewHolder(parent: ViewParent): CouponLoginHolder {
        return CouponLoginHolder()
    }

    override fun bind(holder: CouponLoginHolder) = with(holder) {
        // All string resources below are resolved against the context of the holder's inflated
        // root view.
        val context: Context = rootView.context

        // The login button gets the provider's contrast tone as text color and its brand color as
        // background tint.
        loginButton.value.apply {
            setTextColor(styleProvider.getContrastToneColor())
            backgroundTintList = ColorStateList.valueOf(styleProvider.getBrandColor())
        }
        forgotPasswordButton.value.apply {
            setTextColor(styleProvider.getFooterHeight())
        }
        // The spinner's indeterminate drawable gets the same brand color, so it matches the button
        // it replaces while loading.
        DrawableCompat.setTint(loginProgress.value.indeterminateDrawable, styleProvider.getBrandColor())

        // Epoxy reuses holders, so each layout is reset here; without the reset, a field made
        // visible for an earlier config would stay visible.
        listOf(
            pinLayout.value,
            firstNameLayout.value,
            lastNameLayout.value,
            postalCodeLayout.value,
            birthdayLayout.value,
            emailLayout.value,
            phoneNumberLayout.value,
            cpfLayout.value,
            usernameLayout.value,
            creditCardLayout.value,
            passwordLayout.value
        ).forEach {
            it.boxStrokeColor = styleProvider.getFooterHeight()
            it.setHintTextColor(ColorStateList.valueOf(styleProvider.getFooterHeight()))
            it.visibility = View.GONE
        }

        // show the login button instead of the progress indicator
        setLoading(false)

        val config = syncedConfig.data
        Logger.log("CardDetailCouponsLoginEpoxyModel: Updating Form")
        // A null list is treated like an empty one: no input field is shown, and the login
        // listener gets an empty list.
        val requiredFormFields = config.requiredParams.orEmpty()
        // All input layouts were hidden above; this loop sets only the required fields to VISIBLE.
        requiredFormFields.forEach {
            val type = it.type
            // The when covers every parameter type plus null, so a type with no matching layout
            // yields null rather than a crash.
            val view: View? = when (type) {
                AlreLinLoginParameterType.Username -> usernameLayout.value
                AlreLinLoginParameterType.Email -> emailLayout.value
                AlreLinLoginParameterType.Password -> passwordLayout.value
                AlreLinLoginParameterType.Pin -> pinLayout.value
                AlreLinLoginParameterType.FirstName -> firstNameLayout.value
                AlreLinLoginParameterType.LastName -> lastNameLayout.value
                AlreLinLoginParameterType.PostalCode -> postalCodeLayout.value
                // Region and the input ids have no layout in the holder, so no field is shown for them.
                AlreLinLoginParameterType.Region2 -> null
                AlreLinLoginParameterType.Birthday -> birthdayLayout.value
                AlreLinLoginParameterType.Cpf -> cpfLayout.value
                AlreLinLoginParameterType.PhoneNumber -> phoneNumberLayout.value
                AlreLinLoginParameterType.BarcodeContent, AlreLinLoginParameterType.BarcodeId, AlreLinLoginParameterType.CustomerId -> null
                AlreLinLoginParameterType.CreditCard -> creditCardLayout.value
                is AlreLinLoginParameterType.CustomLoginParameter, null -> {
                    Logger.report(
                        Error("Requested unknown login parameter type: $type")
                    )
                    null
                }
            }
            // The safe call skips the null branches, so unsupported types leave every layout
            // hidden.
            view?.visibility = View.VISIBLE
        }

        // update the title for the login fields
        val loginTitle: String = config.loginForm?.introductionTextOverride
            ?.let { pickLocalized(it) }
            ?: context.getString(
                R.string.card_linked_coupon_login_description, providerName
            )
        // With no introductionTextOverride, the title is the description resource with
        // providerName inserted; with an override, pickLocalized chooses its text.
        loginTitleTextView.value.apply {
            // The text is parsed as HTML in legacy mode, and LinkMovementMethod makes any embedded
            // links tappable.
            text = HtmlCompat.fromHtml(loginTitle, HtmlCompat.FROM_HTML_MODE_LEGACY)
            movementMethod = LinkMovementMethod.getInstance()
        }

        // update the disclaimer of the login fields
        val disclaimer: String = config.loginForm?.disclaimerTextOverride
            ?.let { pickLocalized(it) }
            ?: context.getString(R.string.card_linked_coupon_allow_text)
        // The disclaimer follows the same rule as the title: a localized override if present,
        // otherwise the allow-text resource, rendered as HTML with tappable links.
        loginDisclaimer.value.apply {
            text = HtmlCompat.fromHtml(disclaimer, HtmlCompat.FROM_HTML_MODE_LEGACY)
            movementMethod = LinkMovementMethod.getInstance()
        }

        // add action to forgot password button
        forgotPasswordButton.value.apply {
            // The click listener below is set even when the button is hidden; with a null action,
            // its invoke is skipped.
            visibility =
                if (forgotPasswordAction != null) View.VISIBLE
                else View.GONE
            setOnClickListener {
                forgotPasswordAction?.invoke()
            }
        }

        // create the login function
        loginButton.value.setOnClickListener(
            RequiredFieldsClickListener(
                this,
                requiredFormFields,
                this@CardDetailCouponsLoginEpoxyModel
            )
        )
    }

    /**
     * Holds one TextInputLayout and its inner field for each supported login parameter, plus the
     * title, disclaimer, buttons and progress bar of the form.
     */
    class CouponLoginHolder : ViewBindingHolder() {
        val pinLayout = bindView<TextInputLayout>(R.id.pin_layout)
        val pinField = bindView<View>(R.id.pin_field)
        val firstNameLayout = bindView<TextInputLayout>(R.id.first_name_layout)
        val firstNameField = bindView<View>(R.id.first_name_field)
        val lastNameLayout = bindView<TextInputLayout>(R.id.last_name_layout)
        val lastNameField = bindView<View>(R.id.last_name_field)
        val postalCodeLayout = bindView<TextInputLayout>(R.id.postal_code_layout)
        val postalCodeField = bindView<View>(R.id.postal_code_field)
        val birthdayLayout = bindView<TextInputLayout>(R.id.birthday_layout)
        val birthdayField = bindView<View>(R.id.birthday_field)
        val emailLayout = bindView<TextInputLayout>(R.id.email_layout)
        val emailField = bindView<View>(R.id.email_field)
        val phoneNumberLayout = bindView<TextInputLayout>(R.id.phonenumber_layout)
        val phoneNumberField = bindView<View>(R.id.phonenumber_field)
        val cpfLayout = bindView<TextInputLayout>(R.id.cpf_layout)
        val cpfField = bindView<View>(R.id.cpf_field)
        val usernameLayout = bindView<TextInputLayout>(R.id.username_layout)
        val usernameField = bindView<View>(R.id.username_field)
        val creditCardLayout = bindView<TextInputLayout>(R.id.creditcard_layout)
        val creditCardField = bindView<View>(R.id.creditcard_field)
        val passwordLayout = bindView<TextInputLayout>(R.id.password_layout)
        val passwordField = bindView<View>(R.id.password_field)
        val registerStatus = bindView<View>(R.id.register_status)
        val loginButton = bindView<MaterialButton>(R.id.login_button)
        val loginTitleTextView = bindView<MaterialTextView>(R.id.login_title_textview)
        val termsTextView = bindView<View>(R.id.terms_textview)
        val loginDisclaimer = bindView<MaterialTextView>(R.id.login_disclaimer)
        val loginProgress = bindView<ProgressBar>(R.id.login_progress)
        val forgotPasswordButton = bindView<MaterialButton>(R.id.forgot_password_button)

        /**
         * Reads the points_fill_in string through the root view's context, so it needs the holder
         * to be bound to a view.
         */
        fun getPointsFillInText(): String {
            return rootView.context.getString(R.string.points_fill_in)
        }

        /**
         * Switches the submit button between its normal and its loading state
         */
        fun setLoading(loading: Boolean) {
            // Exactly one of the two views is visible at a time, so the button cannot be tapped
            // again while the progress bar shows.
            if (loading) {
                loginButton.value.visibility = View.GONE
                loginProgress.value.visibility = View.VISIBLE
            } else {
                loginButton.value.visibility = View.VISIBLE
                loginProgress.value.visibility = View.GONE
            }
        }
    }
}
