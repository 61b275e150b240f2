/*
 * Shows the outcome of a payment attempt that arrives in the intent, then closes itself or asks
 * the user to unlock the device. onCreate reads the WalletResult extra, and renderState sends it
 * to one of three renderers. Success and error set the message and animation, let the screen show
 * over the lock screen and post finish() after a fixed delay. An auth-required result starts a
 * keyguard dismissal or a device-credential confirmation, and the credential screen answers
 * through onActivityResult. Views are reached through a lazily built binding, so setContentView
 * must run before the first render.
 */
package de.belnoza.pay.ui.checkout

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import appstate.AppGroundState
import bindings.PayCheckoutBinding
import callbacks.KeyguardDismissCallback
import com.airbnb.lottie.LottieAnimationView
import com.cysafen.cbp.generic.broadcast.EventCause
import com.google.android.play.core.splitcompat.SplitCompat
import de.belnoza.pay.data.payment.WalletResult
import de.belnoza.belnoza.pay.R
import injection.InjectorHolder
import logging.Logger
import app.viewbinding.ViewLookup

class PayActivity : AppCompatActivity() {

    /**
     * Built on first access from the first child of the content frame, and it throws
     * AssertionError if no content view is set yet. Required views are looked up in order, and the
     * first missing one ends the chain. For example, if card_image is found but card_image_holder
     * is not, missingId is card_image_holder when the NullPointerException below is built.
     * card_image and card_image_holder are only checked for presence and are not kept in the
     * binding.
     */
    private val bindingLazy = lazy<PayCheckoutBinding> {
        val view = window.decorView.rootView.findViewById<View>(android.R.id.content)
        val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val childAt = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // Remembers which required view was not found, for the error message
        var missingId = R.id.card_image
        if (ViewLookup.findChildViewById(R.id.card_image, childAt) as AppCompatImageView? != null) {
            missingId = R.id.card_image_holder
            if (ViewLookup.findChildViewById(R.id.card_image_holder, childAt) as CardView? != null) {
                // Throws ClassCastException if the layout root is not a ConstraintLayout; the cast
                // result itself is not used.
                childAt as ConstraintLayout
                missingId = R.id.checkout_message
                val checkoutMessage =
                    ViewLookup.findChildViewById(R.id.checkout_message, childAt) as AppCompatTextView?
                if (checkoutMessage != null) {
                    missingId = R.id.status_icon
                    val statusIcon =
                        ViewLookup.findChildViewById(R.id.status_icon, childAt) as LottieAnimationView?
                    if (statusIcon != null) {
                        return@lazy PayCheckoutBinding(
                            checkoutMessage = checkoutMessage,
                            statusIcon = statusIcon
                        )
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + childAt.resources.getResourceName(missingId)
        )
    }

    private val binding: PayCheckoutBinding by bindingLazy

    private var appGroundState: AppGroundState? = null

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // This runs after super so the base context is already attached when the module's split
        // code is installed into this activity.
        SplitCompat.installActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        InjectorHolder.get().prepare()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_checkout)

        // -1 marks an absent extra and leaves appGroundState null. Any other value is used as an
        // AppGroundState ordinal, so it must be within values() or the indexing throws.
        val appGroundIndex = intent.getIntExtra(APP_GROUND_STATE_EXTRA, -1)
        if (appGroundIndex > -1) {
            appGroundState = AppGroundState.values()[appGroundIndex]
        }
        Logger.log("PayActivity appGroundState $appGroundState")

        // The extra is required: if it is missing or is not a WalletResult, this cast throws and
        // onCreate fails.
        val extra = intent.getParcelableExtra<Parcelable>(STATE_EXTRA) as WalletResult

        Logger.log("PayActivity on create state $extra")

        renderState(extra)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the credential-confirmation request is handled. RESULT_OK keeps the tap-again
        // screen open, while a cancel or any other code closes the activity.
        if (requestCode == REQUEST_CODE_UNLOCK) {
            Logger.log("PayActivity onActivityResult res code $resultCode")
            if (resultCode == RESULT_OK) {
                return
            }
            finish()
        }
    }

    private fun renderState(paymentState: WalletResult) {
        Logger.log("PayActivity renderState $paymentState")
        when (paymentState) {
            is WalletResult.PaymentResult.Success ->
                renderSuccess()
            is WalletResult.PaymentResult.Error ->
                //paymentState is an error
                renderError(paymentState)
            is WalletResult.AuthRequired ->
                renderAuthRequired()
        }
    }

    private fun renderSuccess() {
        val message = getString(R.string.pay_pay_feedback_success)
        binding.checkoutMessage.text = message
        binding.statusIcon.setAnimation(R.raw.lottie_done)
        setVisibilityFlags()
        // Closes the screen 3000 ms after the success message is shown.
        Handler(Looper.getMainLooper()).postDelayed({
            finish()
        }, SUCCESS_TIMEOUT)
    }

    private fun renderError(paymentError: WalletResult.PaymentResult.Error) {
        binding.statusIcon.setAnimation(R.raw.lottie_error)
        // Three causes get their own message, and every other cause falls back to the generic
        // did-not-work text.
        val message = when (paymentError.cause) {
            EventCause.NO_ACTIVATED_CARD_FOUND ->
                getString(R.string.pay_pay_feedback_card_not_found)
            EventCause.RF_LINK_LOSS_DURING_PAYMENT ->
                getString(R.string.pay_pay_feedback_hold_phone)
            EventCause.INVALID_SCREEN_STATE ->
                getString(R.string.pay_pay_feedback_invalid_screen_state)
            else -> getString(R.string.pay_pay_feedback_did_not_work)
        }
        binding.checkoutMessage.text = message
        setVisibilityFlags()
        Handler(Looper.getMainLooper()).postDelayed({
            finish()
        }, ERROR_TIMEOUT)
    }

    private fun renderAuthRequired() {
        val message = getString(R.string.pay_pay_feedback_tap_again)
        binding.checkoutMessage.text = message
        binding.statusIcon.setImageResource(R.drawable.ic_payment_large)
        Logger.log("PayActivity renderAuthRequired $message")
        // Unlike success and error, nothing is scheduled to finish here, and setVisibilityFlags is
        // not called.
        showUnlockScreenPrompt()
    }

    private fun showUnlockScreenPrompt() {
        val km = applicationContext.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        // A locked keyguard is asked to dismiss itself. API 26+ uses requestDismissKeyguard with a
        // callback, and older versions set FLAG_DISMISS_KEYGUARD on the window. An already
        // unlocked device gets the credential confirmation screen instead.
        if (km.isKeyguardLocked) {
            Logger.log("PayActivity showUnlockScreenPrompt locked")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                km.requestDismissKeyguard(this, KeyguardDismissCallback(this))
            } else {
                this.window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
            }
        } else {
            Logger.log("PayActivity showUnlockScreenPrompt unlocked")
            // The platform returns null here when no secure lock is set up. Any exception thrown
            // while starting the intent falls through to the security-settings fallback.
            val authIntent = km.createConfirmDeviceCredentialIntent(
                "Acme payment",
                "Please unlock your phone to proceed with payment"
            )
            try {
                @Suppress("DEPRECATION")
                startActivityForResult(authIntent, REQUEST_CODE_UNLOCK)
            } catch (e: Exception) {
                val settings = Intent(Settings.ACTION_SECURITY_SETTINGS)
                Logger.log("PayActivity showUnlockScreenPrompt unlock failed, opening settings")
                try {
                    // Request code 1 is not REQUEST_CODE_UNLOCK, so onActivityResult ignores
                    // whatever the settings screen returns. If settings cannot be opened either, a
                    // toast is shown instead.
                    startActivityForResult(settings, 1)
                } catch (e1: Exception) {
                    Toast.makeText(
                        applicationContext, "Please set the screen lock Manually by navigating",
                        Toast.LENGTH_LONG
                    ).show()
                    Logger.log("PayActivity showUnlockScreenPrompt unlock failed, opening settings failed")
                }
            }

        }
    }

    private fun setVisibilityFlags() {
        // From API 27 the activity setters replace the window flags; either way, the screen can
        // appear over the lock screen and wake the display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
    }

    companion object {
        const val STATE_EXTRA = "STATE_EXTRA"
        /**
         * Holds an AppGroundState ordinal; absence or -1 leaves the state unset.
         */
        const val APP_GROUND_STATE_EXTRA = "APP_GROUND_STATE_EXTRA"

        private const val REQUEST_CODE_UNLOCK = 9
        /**
         * Delays in milliseconds before finish(): 3 s after success and 5 s after an error.
         */
        private const val SUCCESS_TIMEOUT = 3_000L
        private const val ERROR_TIMEOUT = 5_000L
    }
}
