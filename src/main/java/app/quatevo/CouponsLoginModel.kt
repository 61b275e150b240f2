/*
 * Epoxy row that renders a provider login form. bind first styles the buttons and progress bar
 * from the style provider. setUpInputs then hides every input, and updateEnabledInputs shows only
 * those the synced config lists in requiredParams, so these two calls must run in that order. The
 * introduction and disclaimer texts come from the config's localized overrides or fall back to
 * string resources, and they are rendered as HTML with clickable links. The login button hands the
 * holder, the required params and this model to CredentialsClickListener. The dismiss button
 * appears only when a dismissAction is given.
 */
package app.quatevo

import android.content.res.ColorStateList
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewParent
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import app.base.BaseViewHolder
import app.coupon.CouponDetailState
import app.model.AlreLinConfig
import app.model.AlreLinLoginParameter
import app.model.AlreLinLoginResult
import app.model.ParameterType
import app.util.HtmlFormatter
import app.logging.Logger2
import app.util.StringResolver
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import sync.SyncedData

internal class CouponsLoginModel(
    private val providerName: String,
    private val syncedConfig: SyncedData<AlreLinConfig>,
    private val styleProvider: CouponDetailState,
    val loginButtonClicked: (credentials: AlreLinLoginResult) -> Unit,
    private val dismissAction: (() -> Unit)?
) : EpoxyModelWithHolder<CouponsLoginModel.CouponsLoginHolder>() {

    override fun getDefaultLayout(): Int = R.layout.view_coupons_loading

    override fun createNewHolder(parent: ViewParent): CouponsLoginHolder =
        CouponsLoginHolder()

    override fun bind(holder: CouponsLoginHolder) {
        val context = holder.rootView.context

        holder.loginButton.apply {
            setTextColor(styleProvider.textColor())
            backgroundTintList = ColorStateList.valueOf(styleProvider.primaryColor())
        }

        holder.dismissButton.apply {
            setTextColor(styleProvider.accentColor())
        }

        DrawableCompat.setTint(
            holder.progressBar.indeterminateDrawable,
            styleProvider.primaryColor()
        )

        setUpInputs(holder, styleProvider)

        // Each bind resets the row to its non-loading state: login button visible, progress bar
        // hidden.
        holder.setLoading(false)

        // The config is read once per bind, so the form shows the synced data as it was at this
        // bind.
        val couponConfig = syncedConfig.data

        Logger2.log("CardDetailCouponsLoginEpoxyModel: Updating Form")

        updateEnabledInputs(holder, couponConfig.requiredParams)

        val loginForm = couponConfig.loginForm

        // An override, when present, is localized and used as is; otherwise the resource string is
        // formatted with providerName. If loginForm is null, the fallback is used.
        val disclaimer = loginForm?.disclaimerTextOverride?.let { StringResolver.localize(it) }
            ?: context.getString(R.string.coupon_detail_coupons_disclaimer_provider, providerName)

        holder.disclaimerProviderText.apply {
            text = HtmlFormatter.fromHtml(disclaimer)
            // LinkMovementMethod makes the links in the HTML text clickable.
            movementMethod = LinkMovementMethod.getInstance()
        }

        val introduction = loginForm?.introductionTextOverride?.let { StringResolver.localize(it) }
            ?: context.getString(R.string.coupon_detail_coupons_login_description)

        holder.introductionProviderText.apply {
            text = HtmlFormatter.fromHtml(introduction)
            movementMethod = LinkMovementMethod.getInstance()
        }

        holder.dismissButton.apply {
            // GONE takes the button out of the layout entirely when there is no dismiss action.
            visibility = if (dismissAction == null) View.GONE else View.VISIBLE

            setOnClickListener { dismissAction?.invoke() }
        }

        // The listener captures the requiredParams list from this bind.
        holder.loginButton.setOnClickListener(
            CredentialsClickListener(holder, couponConfig.requiredParams, this)
        )
    }

    /**
     * Styles all eleven input layouts with the accent color for the box stroke and the hint, then
     * sets each to GONE so that updateEnabledInputs starts from an empty form.
     */
    private fun setUpInputs(holder: CouponsLoginHolder, styleProvider: CouponDetailState) {
        listOf(
            holder.username,
            holder.email,
            holder.phone,
            holder.cardNumbers,
            holder.password,
            holder.pin,
            holder.code,
            holder.country,
            holder.postalCode,
            holder.region,
            holder.birthday
        ).forEach { inputLayout ->
            inputLayout.boxStrokeColor = styleProvider.accentColor()
            inputLayout.hintTextColor = ColorStateList.valueOf(styleProvider.accentColor())
            inputLayout.visibility = View.GONE
        }
    }

    /**
     * setUpInputs hid every input first; this sets only the required ones to VISIBLE. A type
     * listed twice just shows the same field again.
     */
    private fun updateEnabledInputs(
        holder: CouponsLoginHolder,
        credentials: List<AlreLinLoginParameter>
    ) {
        credentials.forEach { credential ->
            when (credential.type) {
                ParameterType.Username -> holder.username
                ParameterType.Password -> holder.password
                ParameterType.Pin -> holder.pin
                ParameterType.CardNumber -> holder.cardNumbers
                ParameterType.Email -> holder.email
                ParameterType.Phone -> holder.phone
                ParameterType.Birthday -> holder.birthday
                ParameterType.Zip -> holder.postalCode
                ParameterType.Country -> holder.country
                ParameterType.Region -> holder.region
                // Other and NoInput map to null, and the safe call below skips null, so these
                // parameters show no field.
                ParameterType.Other -> null
                ParameterType.NoInput -> null
                ParameterType.Code -> holder.code
                is ParameterType.Unsupported -> {
                    // Reports the unknown type, shows nothing for it, and goes on with the
                    // remaining parameters.
                    Logger2.report(
                        Error("Requested unknown login parameter type: ${credential.type}")
                    )
                    null
                }
            }?.visibility = View.VISIBLE
        }
    }

    /**
     * Each credential field has a TextInputLayout and an EditText. setLoading switches between the
     * login button and the progress bar.
     */
    class CouponsLoginHolder : BaseViewHolder() {
        val username by bind<TextInputLayout>(R.id.input_username)
        val usernameEditText by bind<EditText>(2131297128)
        val password by bind<TextInputLayout>(R.id.input_password)
        val passwordEditText by bind<EditText>(2131296461)
        val pin by bind<TextInputLayout>(R.id.input_pin)
        val pinEditText by bind<EditText>(2131296687)
        val cardNumbers by bind<TextInputLayout>(R.id.input_card_numbers)
        val cardNumbersEditText by bind<EditText>(2131297144)
        val code by bind<TextInputLayout>(R.id.input_code)
        val codeEditText by bind<EditText>(2131297123)
        val email by bind<TextInputLayout>(R.id.input_email)
        val emailEditText by bind<EditText>(2131296738)
        val birthday by bind<TextInputLayout>(R.id.input_birthday)
        val birthdayEditText by bind<EditText>(2131297102)
        val postalCode by bind<TextInputLayout>(R.id.input_postal_code)
        val postalCodeEditText by bind<EditText>(2131297453)
        val country by bind<TextInputLayout>(R.id.input_country)
        val countryEditText by bind<EditText>(2131296591)
        val phone by bind<TextInputLayout>(R.id.input_phone)
        val phoneEditText by bind<EditText>(2131296853)
        val region by bind<TextInputLayout>(R.id.input_region)
        val regionEditText by bind<EditText>(2131296594)

        val disclaimerProviderText by bind<MaterialTextView>(2131296885)
        val disclaimerText by bind<TextView>(R.id.coupons_disclaimer_text)
        val loginButton by bind<MaterialButton>(2131296881)

        private val introductionText by bind<TextView>(R.id.coupons_introduction_text)
        val introductionProviderText by bind<MaterialTextView>(R.id.coupons_introduction_provider_text)
        val progressBar by bind<ProgressBar>(R.id.progress_bar)

        val dismissButton by bind<MaterialButton>(R.id.button_dismiss)

        /**
         * Resolved from the root view's context on every read.
         */
        val couponsText: String
            get() = rootView.context.getString(R.string.coupon_detail_coupons_coupons_section)

        /**
         * The button and the progress bar are never shown together.
         */
        fun setLoading(loading: Boolean) {
            loginButton.isVisible = !loading
            progressBar.isVisible = loading
        }
    }
}
