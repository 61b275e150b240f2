/*
 * Shows a login form that links a loyalty card to a points account, built from the points config
 * the points service publishes for that card. On each resume the activity subscribes to the
 * combined points and AlreLin states. A ShowLogin state rebuilds the form, and any other state
 * ends the screen. The config's required parameters are kept in requiredCredentials, which decides
 * which inputs are shown, which are checked for emptiness and which values go into the submitted
 * credentials. Submitting or cancelling re-reads the combined states so the analytics event can
 * carry them, then closes the screen. Every subscription is added to one bag, which is cleared on
 * pause.
 */
package de.belnoza.ui.cards.detail.fragments.points

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import de.belnoza.common.data.WrappedProvider
import de.belnoza.common.extensions.toDefaultLocale
import de.belnoza.common.extensions.valueForEnabledRegions
import de.belnoza.common.util.color.ColorHelper
import de.belnoza.dagger.BaseComponent
import de.belnoza.data.dtos.Link
import de.belnoza.data.dtos.PointsConfig
import de.belnoza.data.dtos.PointsCredentials
import de.belnoza.data.dtos.LorlaRaParameter
import de.belnoza.data.dtos.LorlaRaParameterType
import de.belnoza.data.dtos.Region
import de.belnoza.data.dtos.RegionLocalizedLink
import de.belnoza.services.analytics.Analytics
import de.belnoza.services.analytics.events.LorlaRaCancelledEvent
import de.belnoza.services.analytics.events.LorlaRaDisplayedEvent
import de.belnoza.services.analytics.events.LorlaRaSubmittedEvent
import de.belnoza.services.cardlinkedcoupons.AlreLinService
import de.belnoza.services.points.PointsService
import de.belnoza.services.points.PointsState
import de.belnoza.services.regions.RegionService
import de.belnoza.syncclient.data.SyncedData
import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.ui.cards.CardStyledActivity
import de.belnoza.util.TextInputLayoutErrorHelper.clearError
import de.belnoza.util.TextInputLayoutErrorHelper.setError
import de.belnoza.util.analytics.PointsAndAlreLinSingleComposer
import de.belnoza.util.transitions.helper.TransitionSetupHelper

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.android.synthetic.main.points_screen.*

import unnamed.DisposableBag
import unnamed.LazyProvider
import unnamed.UiSchedulers
import logging.Logger
import unnamed.ViewTint
import unnamed.plusAssign

import de.belnoza.belnoza.R

class LorlaRaActivity : CardStyledActivity() {

    companion object {
        private const val LOG_TAG = "LorlaRaActivity"
    }

    /**
     * Assigned through component.inject(this). The two LazyProvider fields defer getting their
     * services until get() is first called.
     */
    lateinit var pointsService: PointsService
    lateinit var regionService: LazyProvider<RegionService>
    lateinit var alreLinService: AlreLinService
    lateinit var analytics: LazyProvider<Analytics>

    private val disposables = DisposableBag()

    /**
     * Resolved on first use and throws if card is null at that moment, so nothing may touch it
     * before the card is set. The provider cast below likewise throws for any provider that is not
     * a PredefinedProvider.
     */
    private val loyaltyCard by lazy { card!! }
    private val provider by lazy { loyaltyCard.provider as WrappedProvider.PredefinedProvider }

    /**
     * Written only by updateLoginForm and read by validateInput and getParameterFromInput, so the
     * form checks and submits exactly the parameters of the most recent config.
     */
    private val requiredCredentials = mutableListOf<LorlaRaParameter>()

    /**
     * Keeps the displayed event to one per activity instance, even though onResume subscribes
     * again after every pause.
     */
    private var lorlaRaDisplayedReported = false
    /**
     * Null when no enabled region, or more than one, appears in the config's supported regions. It
     * is submitted as it stands for a REGION parameter.
     */
    private var lorlaRaRegionParam: Region? = null

    override fun inject(component: BaseComponent) = component.inject(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.points_screen)

        setStatusBarColor(colorPrimaryDark)
        header.setBackgroundColor(colorPrimary)
        colorize()

        TransitionSetupHelper.forActivity(this)
            .checkWindowFlagsAreSet()
            .fixSharedElementTransitionForStatusAndNavigationBar()
            .setEnterTransition(R.transition.points_enter_transition)

        setSupportActionBar(points_toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setBackgroundDrawable(ColorDrawable(colorPrimary))
            title = provider.name
        }
        // The register status view is hidden here and not touched again in this class.
        points_register_status.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Each resume starts a fresh subscription, because the one from before the last pause was
        // removed when onPause cleared the bag.
        disposables += PointsAndAlreLinSingleComposer.compose(loyaltyCard, pointsService, alreLinService)
            .observeOn(UiSchedulers.mainThread())
            .subscribe({ (pointsState, clcState) ->
                onNewPointsState(pointsState)
                if (!lorlaRaDisplayedReported) {
                    analytics.get().trigger(LorlaRaDisplayedEvent(loyaltyCard, pointsState, clcState))
                    lorlaRaDisplayedReported = true
                }
            }, {
                // Errors are only logged: the form keeps whatever it last showed, and no displayed
                // event is sent.
                Logger.logException(it, "error in points state feed")
            })
    }

    override fun onPause() {
        super.onPause()
        // The bag also holds the subscriptions from cancelLogin and submitLogin, so a pause clears
        // those as well.
        disposables.clear()
    }

    private fun onNewPointsState(pointsState: PointsState) {
        Logger.logInfo("$LOG_TAG: Points login: got a new points state: $pointsState")
        // Only ShowLogin carries a config to build the form from. Any other state is reported as
        // an exception and closes the screen through the overridden finish.
        when (pointsState) {
            is PointsState.ShowLogin -> {
                updateLoginForm(pointsState.syncedConfig)
            }
            else -> {
                Logger.reportException(IllegalStateException("Points login is not possible without a points config!"))
                finish()
            }
        }
    }

    private fun updateLoginForm(syncedPointsConfig: SyncedData<PointsConfig>) {
        val config = syncedPointsConfig.data
        Logger.logInfo("LorlaRaActivity: Updating Form")
        // Cleared first so that a repeated ShowLogin replaces the parameter list rather than
        // appending to it. The input views are only ever made visible and never hidden, so fields
        // shown for an earlier config stay on screen.
        requiredCredentials.clear()
        requiredCredentials.addAll(config.required_params)
        makeInputFieldVisibleForParameters(config.required_params)
        updatePointsRegion(config.supported_regions)
        setupPasswordReset(config.password_reset_urls)

        // set intro text
        val introduction = config.login_form
                ?.introduction_text_override?.toDefaultLocale()
                ?: getString(R.string.points_login_description, provider.name)
        // The config's override text wins when present; otherwise a default string built with the
        // provider name is used.
        points_login_introduction.text = introduction
        // set disclaimer text
        val disclaimer = config.login_form
                ?.disclaimer_text_override?.toDefaultLocale()
                ?: getString(R.string.points_allow_text)
        points_login_disclaimer.text = disclaimer

        // setup login button
        points_login_button.setOnClickListener {
            submitLogin(syncedPointsConfig.path)
        }
    }

    private fun getParameterFromInput(): PointsCredentials {
        // The credentials are built up immutably: each required parameter copies one value in, and
        // anything not required keeps its default from the no-argument constructor. Barcode
        // content, barcode id and customer id come from the card, region comes from the resolved
        // region, and the rest come from their text fields. An unknown type is reported and adds
        // nothing.
        var credentials = PointsCredentials()
        for (field in requiredCredentials) {
            when (field.type) {
                LorlaRaParameterType.BARCODE_CONTENT -> credentials =
                        credentials.copy(barcodeContent = loyaltyCard.barcode.content)
                LorlaRaParameterType.BARCODE_ID -> credentials =
                        credentials.copy(barcodeId = loyaltyCard.barcodeId.raw)
                LorlaRaParameterType.BIRTHDAY -> credentials =
                        credentials.copy(birthday = readBirthday())
                LorlaRaParameterType.CPF -> credentials =
                        credentials.copy(cpf = points_cpf_field.text.toString())
                LorlaRaParameterType.CREDITCARD -> credentials =
                        credentials.copy(creditCard = points_creditcard_field.text.toString())
                LorlaRaParameterType.CUSTOMER_ID -> {
                    credentials = credentials.copy(customerId = loyaltyCard.customerId?.raw)
                }
                LorlaRaParameterType.EMAIL -> credentials =
                        credentials.copy(email = points_email_field.text.toString())
                LorlaRaParameterType.FIRST_NAME -> credentials =
                        credentials.copy(firstName = points_first_name_field.text.toString())
                LorlaRaParameterType.LAST_NAME -> credentials =
                        credentials.copy(lastName = points_last_name_field.text.toString())
                LorlaRaParameterType.PASSWORD -> credentials =
                        credentials.copy(password = points_password_field.text.toString())
                LorlaRaParameterType.PHONE_NUMBER -> credentials =
                        credentials.copy(phoneNumber = points_phonenumber_field.text.toString())
                LorlaRaParameterType.PIN -> credentials =
                        credentials.copy(pin = points_pin_field.text.toString())
                LorlaRaParameterType.POSTAL_CODE -> credentials =
                        credentials.copy(postalCode = points_postal_code_field.text.toString())
                LorlaRaParameterType.REGION -> credentials =
                        credentials.copy(region = lorlaRaRegionParam?.value)
                LorlaRaParameterType.USERNAME -> credentials =
                        credentials.copy(username = points_username_field.text.toString())
                is LorlaRaParameterType.Unknown -> Logger.reportException(Error("Unknown parameter: ${field.type}"))
            }
        }
        return credentials
    }

    private fun readBirthday(): String {
        val date = points_birthday_field.date
        // Locale.US keeps the digits ASCII whatever the device locale is. For example, 5 March
        // 1990 formats as "1990-03-05".
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        return sdf.format(date)
    }

    private fun updatePointsRegion(pointsRegions: List<Region>) {
        val activeRegions: List<Region> = regionService.get().regionStateFeed.current().value().enabledRegions
        // singleOrNull with a predicate yields null for zero matches or several. With enabled
        // regions [A, B] and supported [A] the result is A; with supported [A, B] it is null.
        lorlaRaRegionParam = activeRegions.singleOrNull { it in pointsRegions }
    }

    private fun makeInputFieldVisibleForParameters(parameters: List<LorlaRaParameter>) {
        // Barcode, customer id and region need no input, because their values come from the card
        // or the region service. An unknown type is only reported.
        parameters.forEach {
            when (it.type) {
                LorlaRaParameterType.BARCODE_CONTENT,
                LorlaRaParameterType.BARCODE_ID -> {
                    /* No input necessary */
                }
                LorlaRaParameterType.BIRTHDAY -> {
                    points_birthday_field.visibility = View.VISIBLE
                }
                LorlaRaParameterType.CPF -> {
                    points_cpf_layout.visibility = View.VISIBLE
                }
                LorlaRaParameterType.CREDITCARD -> {
                    points_creditcard_layout.visibility = View.VISIBLE
                }
                LorlaRaParameterType.CUSTOMER_ID -> {
                    /* No input necessary */
                }
                LorlaRaParameterType.EMAIL -> {
                    points_email_layout.visibility = View.VISIBLE
                }
                LorlaRaParameterType.FIRST_NAME -> {
                    points_first_name_layout.visibility = View.VISIBLE
                }
                LorlaRaParameterType.LAST_NAME -> {
                    points_last_name_layout.visibility = View.VISIBLE
                }
                LorlaRaParameterType.PASSWORD -> {
                    points_password_layout.visibility = View.VISIBLE
                }
                LorlaRaParameterType.PHONE_NUMBER -> {
                    points_phonenumber_layout.visibility = View.VISIBLE
                }
                LorlaRaParameterType.PIN -> {
                    points_pin_layout.visibility = View.VISIBLE
                }
                LorlaRaParameterType.POSTAL_CODE -> {
                    points_postal_code_layout.visibility = View.VISIBLE
                }
                LorlaRaParameterType.REGION -> {
                    /* No input necessary */
                }
                LorlaRaParameterType.USERNAME -> {
                    points_username_layout.visibility = View.VISIBLE
                }
                is LorlaRaParameterType.Unknown -> {
                    Logger.reportException(Error("Requested unknown login parameter type: ${it.type}"))
                }
            }
        }
    }

    /**
     * Called once from onCreate before any config arrives, so it styles the button, password field
     * and progress spinner whether or not they end up visible.
     */
    private fun colorize() {
        points_login_button.setTextColor(primaryAccentTextColor)
        ViewTint.setBackgroundTintList(points_login_button, ColorStateList.valueOf(colorPrimary))
        points_password_field.setHighlightColor(accentedTextColorForWhiteBg)
        points_password_field.setHintTextColor(accentedTextColorForWhiteBg)
        points_login_progress.indeterminateDrawable.setColorFilter(accentedTextColorForWhiteBg, PorterDuff.Mode.SRC_IN)
    }

    /**
     * Back never reaches the default handling. The screen closes only when cancelLogin's
     * subscription finishes it.
     */
    override fun onBackPressed() = cancelLogin()

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                cancelLogin()
                true
            }
            else -> false
        }
    }

    private fun cancelLogin() {
        // Cancelling waits for the composed states so the cancel event can carry them. The
        // activity closes once they arrive; on error it is reported and the activity still
        // closes.
        disposables += PointsAndAlreLinSingleComposer.compose(loyaltyCard, pointsService, alreLinService)
            .observeOn(UiSchedulers.mainThread())
            .subscribe({ (pointsState, clcState) ->
                analytics.get().trigger(LorlaRaCancelledEvent(loyaltyCard, pointsState, clcState))
                // finishAfterTransition lets the return transition play before the activity goes
                // away.
                ActivityCompat.finishAfterTransition(this)
            }, {
                Logger.reportException(it)
                ActivityCompat.finishAfterTransition(this)
            })
    }

    /**
     * Every close path that calls finish, including the state check and submitLogin, runs the
     * transition helper after the framework finish.
     */
    override fun finish() {
        super.finish()
        TransitionSetupHelper.forActivity(this)
            .handleRobinReturnTransitionOnFinish()
    }

    private fun submitLogin(path: ResourcePath) {
        // Nothing is sent when validation fails. The only results are the log warning and the
        // error shown on the first empty field.
        if (validateInput()) {
            showProgress(true)
            val credentials = getParameterFromInput()
            // The register call is followed by a fresh read of the combined states, and the
            // submitted event carries whatever that read returns. The screen closes whether the
            // read succeeds or fails.
            pointsService.registerPoints(loyaltyCard, path, credentials)
            disposables += PointsAndAlreLinSingleComposer.compose(loyaltyCard, pointsService, alreLinService)
                .subscribe({ (pointsState, clcState) ->
                    analytics.get().trigger(LorlaRaSubmittedEvent(loyaltyCard, pointsState, clcState))
                    finish()
                }, {
                    Logger.logException(it, "$LOG_TAG: Reporting points login failed")
                    finish()
                })
        } else {
            Logger.logWarning("$LOG_TAG: Input is not valid.")
        }
    }

    /**
     * map is inline, so each return false leaves validateInput itself at the first empty field, in
     * requiredCredentials order. Fields after that one keep whatever error state they had. If the
     * loop completes, let discards the mapped list and returns true. Only zero length counts as
     * empty, so a value made only of spaces passes.
     */
    private fun validateInput(): Boolean = requiredCredentials.map {
        when (it.type) {
            LorlaRaParameterType.PASSWORD ->
                when (points_password_field.text.toString().length) {
                    0 -> {
                        setError(points_password_layout, getString(R.string.points_fill_in))
                        return false
                    }
                    else -> clearError(points_password_layout)
                }
            LorlaRaParameterType.BARCODE_ID, LorlaRaParameterType.BARCODE_CONTENT -> {
                // everything is fine
            }
            LorlaRaParameterType.PIN ->
                when (points_pin_field.text.toString().length) {
                    0 -> {
                        setError(points_pin_layout, getString(R.string.points_fill_in))
                        return false
                    }
                    else -> clearError(points_pin_layout)
                }
            LorlaRaParameterType.LAST_NAME ->
                when (points_last_name_field.text.toString().length) {
                    0 -> {
                        setError(points_last_name_layout, getString(R.string.points_fill_in))
                        return false
                    }
                    else -> clearError(points_last_name_layout)
                }
            LorlaRaParameterType.POSTAL_CODE ->
                when (points_postal_code_field.text.toString().length) {
                    0 -> {
                        setError(points_postal_code_layout, getString(R.string.points_fill_in))
                        return false
                    }
                    else -> clearError(points_postal_code_layout)
                }
            // The birthday view takes its error directly rather than through a TextInputLayout,
            // and passing null clears it.
            LorlaRaParameterType.BIRTHDAY ->
                when (points_birthday_field.text.toString().length) {
                    0 -> {
                        points_birthday_field.setError(getString(R.string.points_fill_in))
                        return false
                    }
                    else -> points_birthday_field.setError(null)
                }
            LorlaRaParameterType.EMAIL ->
                when (points_email_field.text.toString().length) {
                    0 -> {
                        setError(points_email_layout, getString(R.string.points_fill_in))
                        return false
                    }
                    else -> clearError(points_email_layout)
                }
            LorlaRaParameterType.PHONE_NUMBER ->
                when (points_phonenumber_field.text.toString().length) {
                    0 -> {
                        setError(points_phonenumber_layout, getString(R.string.points_fill_in))
                        return false
                    }
                    else -> clearError(points_phonenumber_layout)
                }
            LorlaRaParameterType.CPF ->
                when (points_cpf_field.text.toString().length) {
                    0 -> {
                        setError(points_cpf_layout, getString(R.string.points_fill_in))
                        return false
                    }
                    else -> clearError(points_cpf_layout)
                }
            LorlaRaParameterType.USERNAME ->
                when (points_username_field.text.toString().length) {
                    0 -> {
                        setError(points_username_layout, getString(R.string.points_fill_in))
                        return false
                    }
                    else -> clearError(points_username_layout)
                }
            LorlaRaParameterType.CREDITCARD ->
                when (points_creditcard_field.text.toString().length) {
                    0 -> {
                        setError(points_creditcard_layout, getString(R.string.points_fill_in))
                        return false
                    }
                    else -> clearError(points_creditcard_layout)
                }
            // Customer id, region, first name and unknown types are accepted without any check,
            // just like the barcode types above.
            LorlaRaParameterType.CUSTOMER_ID -> {
                // everything is fine
            }
            LorlaRaParameterType.REGION -> {
                // everything is fine
            }
            LorlaRaParameterType.FIRST_NAME -> {
                // everything is fine
            }
            is LorlaRaParameterType.Unknown -> {
                // everything is fine
            }
        }
    }.let { true }

    /**
     * INVISIBLE rather than GONE keeps the hidden view's space, so the button and spinner swap in
     * place. This class only uses the true branch, because submitting ends in finish.
     */
    private fun showProgress(visible: Boolean) = when {
        visible -> {
            points_login_progress.visibility = View.VISIBLE
            points_login_button.visibility = View.INVISIBLE
        }
        else -> {
            points_login_progress.visibility = View.INVISIBLE
            points_login_button.visibility = View.VISIBLE
        }
    }

    private fun setupPasswordReset(regionlinks: RegionLocalizedLink?) {
        // The reset button is hidden when there is no link map or when valueForEnabledRegions
        // returns null for the currently enabled regions.
        val regionActiveLink: Link? = regionlinks?.let {
            it.valueForEnabledRegions(regionService.get().regionStateFeed.current().value().enabledRegions)
        }

        if (regionActiveLink == null) {
            forgot_password_button.visibility = View.GONE
        } else {
            forgot_password_button.visibility = View.VISIBLE
            // A dark primary colour is used directly as the text colour; otherwise the common text
            // colour is used.
            when {
                ColorHelper.isDarkColor(colorPrimary) -> forgot_password_button.setTextColor(colorPrimary)
                else -> forgot_password_button.setTextColor(ContextCompat.getColor(
                    forgot_password_button.context, de.belnoza.common.R.color.belnoza_text))
            }
            // The captured link cannot be null here, because this branch runs only when
            // regionActiveLink is set. Its URI is opened by whichever app handles ACTION_VIEW.
            forgot_password_button.setOnClickListener {
                val passwordResetIntent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(regionActiveLink.uri)
                }

                startActivity(passwordResetIntent)
            }
        }
    }

}
