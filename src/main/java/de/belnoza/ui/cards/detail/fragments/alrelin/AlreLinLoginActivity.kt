/*
 * Shows the login form for linking a loyalty card's coupon account, built from a config that
 * arrives while the screen is resumed. Each resume composes the points and AlreLin states, and
 * only a RequestLogin state fills the form; any other state closes the screen. The form shows
 * inputs for the config's required parameters and picks one region and a password reset link from
 * the enabled regions. Two fields carry state between steps: requiredCredentials drives both
 * validation and credential collection, and alreLinLoginRegionParam feeds the REGION credential.
 * The login button works only after updateLoginForm has set its listener; submit, back and home
 * each report an analytics event and then close the screen.
 */
package de.belnoza.ui.cards.detail.fragments.alrelin

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import dagger.Lazy

import de.belnoza.common.R as CommonR
import de.belnoza.common.data.WrappedProvider
import de.belnoza.common.extensions.toDefaultLocale
import de.belnoza.common.extensions.valueForEnabledRegions
import de.belnoza.common.util.color.ColorHelper
import de.belnoza.dagger.BaseComponent
import de.belnoza.data.dtos.AlreLinConfig
import de.belnoza.data.dtos.AlreLinCredentials
import de.belnoza.data.dtos.AlreLinLoginParameter
import de.belnoza.data.dtos.AlreLinLoginParameterType
import de.belnoza.data.dtos.AlreLinLoginParameterType.BIRTHDAY
import de.belnoza.data.dtos.AlreLinLoginParameterType.CPF
import de.belnoza.data.dtos.AlreLinLoginParameterType.CREDITCARD
import de.belnoza.data.dtos.AlreLinLoginParameterType.EMAIL
import de.belnoza.data.dtos.AlreLinLoginParameterType.FIRST_NAME
import de.belnoza.data.dtos.AlreLinLoginParameterType.INPUT_ID
import de.belnoza.data.dtos.AlreLinLoginParameterType.LAST_NAME
import de.belnoza.data.dtos.AlreLinLoginParameterType.PASSWORD
import de.belnoza.data.dtos.AlreLinLoginParameterType.PHONE_NUMBER
import de.belnoza.data.dtos.AlreLinLoginParameterType.PIN
import de.belnoza.data.dtos.AlreLinLoginParameterType.POSTAL_CODE
import de.belnoza.data.dtos.AlreLinLoginParameterType.REGION
import de.belnoza.data.dtos.AlreLinLoginParameterType.USERNAME
import de.belnoza.data.dtos.Region
import de.belnoza.data.dtos.RegionLocalizedLink
import de.belnoza.markdown_to_spanned.Markdown
import de.belnoza.services.analytics.Analytics
import de.belnoza.services.analytics.events.AlreLinLoginCancelledEvent
import de.belnoza.services.analytics.events.AlreLinLoginDisplayedEvent
import de.belnoza.services.analytics.events.AlreLinLoginSubmittedEvent
import de.belnoza.services.cardlinkedcoupons.AlreLinService
import de.belnoza.services.cardlinkedcoupons.AlreLinState
import de.belnoza.services.priderel.LoyaltyCardPlus
import de.belnoza.services.points.PointsService
import de.belnoza.services.regions.RegionService
import de.belnoza.belnoza.R
import de.belnoza.syncclient.data.SyncedData
import de.belnoza.ui.cards.CardStyledActivity
import de.belnoza.util.TextInputLayoutErrorHelper
import de.belnoza.util.analytics.PointsAndAlreLinSingleComposer
import de.belnoza.util.transitions.helper.TransitionSetupHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.card_linked_coupon_login_screen.*

import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

import unnamed.cgk

class AlreLinLoginActivity : CardStyledActivity() {

    @Inject
    lateinit var alreLinService: AlreLinService

    @Inject
    lateinit var pointsService: PointsService

    /**
     * Dagger Lazy: the region service is created on the first get(), here only when a form is
     * built.
     */
    @Inject
    lateinit var regionService: Lazy<RegionService>

    @Inject
    lateinit var analytics: Lazy<Analytics>

    /**
     * Evaluated once, on first access, which is the toolbar title in onCreate; a null card throws
     * there.
     */
    private val loyaltyCard: LoyaltyCardPlus by lazy { card!! }
    /**
     * The cast throws ClassCastException if the card's provider is any other kind of
     * WrappedProvider.
     */
    private val provider by lazy { loyaltyCard.provider as WrappedProvider.PredefinedProvider }
    /**
     * onResume subscribes again on every resume, so this flag keeps the displayed event to one per
     * activity instance.
     */
    private var alreLinLoginDisplayedReported = false
    /**
     * Rewritten by updateLoginForm, then read later by validateInput and getParameterFromInput
     * when the user submits.
     */
    private val requiredCredentials = mutableListOf<AlreLinLoginParameter>()
    /**
     * Null when none of the enabled regions is supported, or when more than one is.
     */
    private var alreLinLoginRegionParam: Region? = null

    override fun inject(component: BaseComponent) {
        component.inject(this)
    }

    /**
     * Cleared in onPause, so subscriptions live only while resumed; clear() leaves the container
     * usable for the next onResume, unlike dispose().
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.card_linked_coupon_login_screen)
        setStatusBarColor(colorPrimaryDark)

        header.setBackgroundColor(colorPrimary)

        colorize()

        // transitions
        TransitionSetupHelper
                .forActivity(this)
                .checkWindowFlagsAreSet()
                .fixSharedElementTransitionForStatusAndNavigationBar()
                .setEnterTransition(R.transition.card_linked_coupon_login_enter_transition)


        // toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setBackgroundDrawable(ColorDrawable(colorPrimary))
            title = provider.name
        }

        // The form content is filled only later, when a RequestLogin state arrives in onResume.
        register_status.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // The composer's result destructures into a points state and an AlreLin state; both go
        // into the analytics event, and only the AlreLin state drives the form.
        PointsAndAlreLinSingleComposer.compose(loyaltyCard, pointsService, alreLinService)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (pointsState, alreLinState) ->
                    onNewCardLinkCouponState(alreLinState)

                    if (!alreLinLoginDisplayedReported) {
                        analytics.get().trigger(AlreLinLoginDisplayedEvent(loyaltyCard, pointsState, alreLinState))
                        alreLinLoginDisplayedReported = true
                    }
                }, {
                    // On an error this only logs, and the form stays as it was.
                    cgk.b(it, "error in card linked coupon state feed")
                }).addTo(disposables)
    }

    override fun onPause() {
        super.onPause()
        disposables.clear()
    }

    private fun onNewCardLinkCouponState(state: AlreLinState) {
        cgk.b("AlreLinLoginActivity: card linked coupon login: got a new card linked coupon state: $state")
        // Only RequestLogin carries the config needed for the form; every other state closes the
        // screen.
        if (state is AlreLinState.RequestLogin) {
            updateLoginForm(state.syncedConfig)
        } else {
            cgk.a(IllegalStateException("Card linked coupon login is not possible without a card linked coupon config!"))
            ActivityCompat.finishAfterTransition(this)
        }
    }

    /**
     * Can run again on each resume, and a field's visibility is only ever set to VISIBLE here, so
     * a field shown for an earlier config stays shown.
     */
    private fun updateLoginForm(syncedConfig: SyncedData<AlreLinConfig>) {
        val config = syncedConfig.data

        cgk.b("AlreLinLoginActivity: Updating Form")
        // save for validation
        requiredCredentials.clear()
        // Clearing first makes the list match the latest config exactly, with no duplicates from
        // an earlier state.
        requiredCredentials.addAll(config.required_params)

        makeInputFieldVisibleForParameters(config.required_params)
        updateAlreLinRegion(config.supported_regions)
        setupPasswordReset(config.password_reset_urls)

        // introduction_text_override and disclaimer_text_override
        val introText = config.login_form?.introduction_text_override?.toDefaultLocale()
                ?: getString(R.string.card_linked_coupon_login_description, provider.name)
        // The override falls back to the provider-named default when login_form, the override, or
        // its default-locale value is null; the text is Markdown, and the movement method makes
        // its links tappable.
        login_introduction.text = Markdown.fromMarkdown(introText)
        login_introduction.movementMethod = LinkMovementMethod.getInstance()

        val disclaimerText = config.login_form?.disclaimer_text_override?.toDefaultLocale()
                ?: getString(R.string.card_linked_coupon_allow_text)
        login_disclaimer.text = Markdown.fromMarkdown(disclaimerText)
        login_disclaimer.movementMethod = LinkMovementMethod.getInstance()

        // The listener captures this syncedConfig, and each form update replaces it, so submit
        // always uses the latest config.
        login_button.setOnClickListener { submitLogin(syncedConfig) }
    }

    /**
     * Reads the current field contents at call time, so it must run after validateInput has
     * passed, as submitLogin does.
     */
    private fun getParameterFromInput(): AlreLinCredentials {
        // Credentials are immutable, so each step copies. Fields for parameters that are not
        // required keep their defaults. An Unknown type is only reported, as in
        // makeInputFieldVisibleForParameters.
        var credentials = AlreLinCredentials()
        requiredCredentials.forEach { requiredParameter ->
            when(requiredParameter.type) {
                // Taken from the card itself; there is no input field for this parameter.
                INPUT_ID -> credentials = credentials.copy(input_id = loyaltyCard.inputId())
                BIRTHDAY -> credentials = credentials.copy(birthday = readBirthday())
                CPF -> credentials = credentials.copy(cpf = cpf_field.text.toString())
                CREDITCARD -> credentials = credentials.copy(creditcard = creditcard_field.text.toString())
                EMAIL -> credentials = credentials.copy(email = email_field.text.toString())
                FIRST_NAME -> credentials = credentials.copy(first_name = first_name_field.text.toString())
                LAST_NAME -> credentials = credentials.copy(last_name = last_name_field.text.toString())
                PASSWORD -> credentials = credentials.copy(password = password_field.text.toString())
                PHONE_NUMBER -> credentials = credentials.copy(phone_number = phonenumber_field.text.toString())
                PIN -> credentials = credentials.copy(pin = pin_field.text.toString())
                POSTAL_CODE -> credentials = credentials.copy(postal_code = postal_code_field.text.toString())
                // Null when updateAlreLinRegion found no single matching region.
                REGION -> credentials = credentials.copy(region = alreLinLoginRegionParam?.value)
                USERNAME -> credentials = credentials.copy(username = username_field.text.toString())
                is AlreLinLoginParameterType.Unknown -> cgk.a(Error("Unknown parameter: ${requiredParameter.type}"))
            }
        }

        return credentials
    }

    private fun readBirthday(): String {
        val date = birthday_field.date
        // Example: 5 March 1990 becomes "1990-03-05"; Locale.US keeps ASCII digits whatever the
        // device locale is.
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
    }

    private fun updateAlreLinRegion(supportedRegions: List<Region>) {
        // singleOrNull example: enabled [DE, AT] with supported [DE] gives DE; supported [DE, AT]
        // gives null because two match; no match also gives null.
        val enabledRegions = regionService.get().regionStateFeed.g().b().enabledRegions
        alreLinLoginRegionParam = enabledRegions.singleOrNull { region -> region in supportedRegions }
    }

    /**
     * The when yields the view to show, or null for parameters without an input, and the safe call
     * skips those nulls; INPUT_ID and REGION come from the card and the region check instead.
     */
    private fun makeInputFieldVisibleForParameters(requiredParameters: List<AlreLinLoginParameter>) {
        requiredParameters.forEach { parameter ->
            when (parameter.type) {
                INPUT_ID -> null
                BIRTHDAY -> birthday_field
                CPF -> cpf_layout
                CREDITCARD -> creditcard_layout
                EMAIL -> email_layout
                FIRST_NAME -> first_name_layout
                LAST_NAME -> last_name_layout
                PASSWORD -> password_layout
                PHONE_NUMBER -> phonenumber_layout
                PIN -> pin_layout
                POSTAL_CODE -> postal_code_layout
                REGION -> null
                USERNAME -> username_layout
                is AlreLinLoginParameterType.Unknown -> {
                    cgk.a(Error("Requested unknown login parameter type: ${parameter.type}"))
                    null
                }
            }?.visibility = View.VISIBLE
        }
    }

    private fun colorize() {
        // Button, password field and spinner take the card's colors, which also tint the progress
        // drawable.
        login_button.setTextColor(primaryAccentTextColor)
        ViewCompat.setBackgroundTintList(login_button, ColorStateList.valueOf(colorPrimary))
        password_field.setHighlightColor(accentedTextColorForWhiteBg)
        password_field.setHintTextColor(accentedTextColorForWhiteBg)
        login_progress.indeterminateDrawable.setColorFilter(accentedTextColorForWhiteBg, PorterDuff.Mode.SRC_IN)
    }

    /**
     * super is not called; the screen closes through cancelLogin after the cancel event has been
     * reported.
     */
    override fun onBackPressed() {
        cancelLogin()
    }

    /**
     * The toolbar's up arrow takes the same cancel path as back; any other item is left unhandled
     * by returning false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            cancelLogin()
            true
        }
        else -> {
            false
        }
    }

    /**
     * Reads both states fresh so that the cancel event carries the current points and AlreLin
     * state.
     */
    private fun cancelLogin() {
        PointsAndAlreLinSingleComposer.compose(loyaltyCard, pointsService, alreLinService)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (pointsState, alreLinState) ->
                    analytics.get().trigger(AlreLinLoginCancelledEvent(loyaltyCard, pointsState, alreLinState))
                    ActivityCompat.finishAfterTransition(this)
                }, {
                    // On error this logs, and the screen still closes.
                    cgk.a(it)
                    ActivityCompat.finishAfterTransition(this)
                }).addTo(disposables)
    }

    /**
     * When validation fails, nothing is sent and the first empty required field shows its error.
     */
    private fun submitLogin(syncedDataConfig: SyncedData<AlreLinConfig>) {
        if (validateInput()) {
            // The button turns invisible while the spinner shows, so a second tap cannot submit
            // twice.
            showProgress(true)
            val parameters = getParameterFromInput()
            // The account request uses the config captured when the listener was set, and the
            // credentials for the currently required parameters.
            alreLinService.createAlreLinAccount(loyaltyCard, syncedDataConfig, parameters)
            PointsAndAlreLinSingleComposer.compose(loyaltyCard, pointsService, alreLinService)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ (pointsState, alreLinState) ->
                        analytics.get().trigger(AlreLinLoginSubmittedEvent(loyaltyCard, pointsState, alreLinState))
                        ActivityCompat.finishAfterTransition(this)
                    }, {
                        // Even if reporting fails, the screen closes just as it does on success.
                        cgk.b(it, "$LOG_TAG: Reporting card linked coupon login failed")
                        ActivityCompat.finishAfterTransition(this)
                    }).addTo(disposables)
        } else {
            cgk.d("$LOG_TAG: Input is not valid.")
        }

    }

    /**
     * Checks the required parameters in config order and returns false at the first empty one.
     * Example: [PASSWORD, PIN] with a filled password and an empty PIN clears the password error,
     * sets the PIN error and returns false. Fields after the failing one keep their previous error
     * state, and types without a branch here pass unchecked.
     */
    private fun validateInput(): Boolean {
        requiredCredentials.forEach { parameter ->
            when (parameter.type) {
                is PASSWORD -> {
                    if (password_field.text.toString().isEmpty()) {
                        TextInputLayoutErrorHelper.setError(findViewById(R.id.password_layout), getString(R.string.points_fill_in))
                        return false
                    } else {
                        TextInputLayoutErrorHelper.clearError(findViewById(R.id.password_layout))
                    }
                }

                is PIN -> {
                    if (pin_field.text.toString().isEmpty()) {
                        TextInputLayoutErrorHelper.setError(findViewById(R.id.pin_layout), getString(R.string.points_fill_in))
                        return false
                    } else {
                        TextInputLayoutErrorHelper.clearError(findViewById(R.id.pin_layout))
                    }
                }

                is LAST_NAME -> {
                    if (last_name_field.text.toString().isEmpty()) {
                        TextInputLayoutErrorHelper.setError(findViewById(R.id.last_name_layout), getString(R.string.points_fill_in))
                        return false
                    } else {
                        TextInputLayoutErrorHelper.clearError(findViewById(R.id.last_name_layout))
                    }
                }

                is POSTAL_CODE -> {
                    if (postal_code_field.text.toString().isEmpty()) {
                        TextInputLayoutErrorHelper.setError(findViewById(R.id.postal_code_layout), getString(R.string.points_fill_in))
                        return false
                    } else {
                        TextInputLayoutErrorHelper.clearError(findViewById(R.id.postal_code_layout))
                    }
                }

                is BIRTHDAY -> {
                    if (birthday_field.text.toString().isEmpty()) {
                        // The birthday input has no layout wrapper here, so its error is set on
                        // the field itself.
                        birthday_field.error = getString(R.string.points_fill_in)
                        return false
                    } else {
                        birthday_field.error = null
                    }
                }

                is EMAIL -> {
                    if (email_field.text.toString().isEmpty()) {
                        TextInputLayoutErrorHelper.setError(findViewById(R.id.email_layout), getString(R.string.points_fill_in))
                        return false
                    } else {
                        TextInputLayoutErrorHelper.clearError(findViewById(R.id.email_layout))
                    }
                }

                is PHONE_NUMBER -> {
                    if (phonenumber_field.text.toString().isEmpty()) {
                        TextInputLayoutErrorHelper.setError(findViewById(R.id.phonenumber_layout), getString(R.string.points_fill_in))
                        return false
                    } else {
                        TextInputLayoutErrorHelper.clearError(findViewById(R.id.phonenumber_layout))
                    }
                }

                is CPF -> {
                    if (cpf_field.text.toString().isEmpty()) {
                        TextInputLayoutErrorHelper.setError(findViewById(R.id.cpf_layout), getString(R.string.points_fill_in))
                        return false
                    } else {
                        TextInputLayoutErrorHelper.clearError(findViewById(R.id.cpf_layout))
                    }
                }

                is USERNAME -> {
                    if (username_field.text.toString().isEmpty()) {
                        TextInputLayoutErrorHelper.setError(findViewById(R.id.username_layout), getString(R.string.points_fill_in))
                        return false
                    } else {
                        TextInputLayoutErrorHelper.clearError(findViewById(R.id.username_layout))
                    }
                }

                is CREDITCARD -> {
                    if (creditcard_field.text.toString().isEmpty()) {
                        TextInputLayoutErrorHelper.setError(findViewById(R.id.creditcard_layout), getString(R.string.points_fill_in))
                        return false
                    } else {
                        TextInputLayoutErrorHelper.clearError(findViewById(R.id.creditcard_layout))
                    }
                }

                // unknown parameters are not validated
                is AlreLinLoginParameterType.Unknown -> {
                }
            }
        }

        return true
    }

    /**
     * INVISIBLE rather than GONE keeps the space of the hidden view, so swapping button and
     * spinner does not move the layout.
     */
    private fun showProgress(visible: Boolean) {
        if (visible) {
            login_progress.visibility = View.VISIBLE
            login_button.visibility = View.INVISIBLE
        } else {
            login_progress.visibility = View.INVISIBLE
            login_button.visibility = View.VISIBLE
        }
    }

    private fun setupPasswordReset(passwordResetLinks: RegionLocalizedLink?) {
        // Null when the config has no links, or when valueForEnabledRegions finds none for the
        // enabled regions; either way the button is hidden.
        val validPasswordResetLink = passwordResetLinks?.let {
            val enabledRegions = regionService.get().regionStateFeed.g().b().enabledRegions
            it.valueForEnabledRegions(enabledRegions)
        }
        if (validPasswordResetLink == null) {
            forgot_password_button.visibility = View.GONE
        } else {
            forgot_password_button.visibility = View.VISIBLE

            // A dark primary color is used for the text as it is; otherwise the text takes the
            // common text color.
            if (ColorHelper.isDarkColor(colorPrimary)) {
                forgot_password_button.setTextColor(colorPrimary)

            } else {
                forgot_password_button.setTextColor(ContextCompat.getColor(forgot_password_button.context, CommonR.color.belnoza_text))
            }

            // validPasswordResetLink is a val and checked above, so it is non-null inside the
            // listener; the URI opens with ACTION_VIEW.
            forgot_password_button.setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(validPasswordResetLink.uri)
                })
            }
        }
    }


    companion object {
        /**
         * Prefixes the log messages of submitLogin.
         */
        private const val LOG_TAG = "AlreLinLoginActivity"
    }
}
