/*
 * Drives the sign-up bank account screen, switching between a loading splash, the bank transfer
 * details and an error splash as view-model states arrive. User intents come back as actions.
 * Copying a value puts it on the clipboard with a confirmation toast, and learn-more opens a URL
 * taken from resources. An opened bank account ends the screen with RESULT_OK and the account path
 * under RESULT_KEY_OPENED_BANK_ACCOUNT_PATH. The binding is looked up lazily and is first used in
 * onCreate, after setContentView.
 */
package de.belnoza.pay.ui.signup.funding.bank

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.content.ClipData
import android.content.ClipboardManager
import android.widget.Toast
import common.openUrl
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import ui.mvi.BaseMviActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import databinding.PaySignUpBankBinding
import de.belnoza.belnoza.library.common_ui.common.view.LoadingSplashView
import de.belnoza.pay.ui.topup.bank.BankTransferView
import de.belnoza.belnoza.pay.R
import injection.InjectorHolder
import app.account.clicks.LoadingSplashModel
import app.viewbinding.ViewLookup
import javax.inject.Inject

class PaySignUpBankActivity : BaseMviActivity<PaySignUpBankAction, PaySignUpBankState, PaySignUpBankViewModel>() {

    @Inject
    lateinit var viewModelFactory: PaySignUpBankViewModel.Factory

    /**
     * The view model is created lazily by viewModels with BankViewModelFactory and is scoped to
     * this activity.
     */
    private val viewModelLazy: Lazy<PaySignUpBankViewModel> =
        this.viewModels { BankViewModelFactory(this) }

    override val viewModel by viewModelLazy

    // Binds the views of the content view set in onCreate.
    private val binding: PaySignUpBankBinding by lazy {
        // The lookup is valid only after setContentView; the layout root is the first child of
        // android.R.id.content.
        val view = window.decorView.rootView.findViewById<View>(android.R.id.content)
        val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val root = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // missingId is updated before each lookup, so the NullPointerException reports the first
        // missing ID. The app bar must exist but is not kept in the binding.
        var missingId = R.id.appbar
        if ((ViewLookup.findChildViewById(R.id.appbar, root) as AppBarLayout?) != null) {
            missingId = R.id.bank_splash
            val splash = ViewLookup.findChildViewById(R.id.bank_splash, root) as LoadingSplashView?
            if (splash != null) {
                missingId = R.id.bank_transfer_view
                val transferView = ViewLookup.findChildViewById(R.id.bank_transfer_view, root) as BankTransferView?
                if (transferView != null) {
                    missingId = R.id.bank_transver_view_container
                    val transferContainer = ViewLookup.findChildViewById(R.id.bank_transver_view_container, root) as NestedScrollView?
                    if (transferContainer != null) {
                        missingId = R.id.toolbar
                        val toolbar = ViewLookup.findChildViewById(R.id.toolbar, root) as MaterialToolbar?
                        if (toolbar != null) {
                            // the layout's root has to be a LinearLayout
                            root as LinearLayout
                            return@lazy PaySignUpBankBinding(splash, transferView, transferContainer, toolbar)
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(missingId)))
    }

    override fun inject() {
        InjectorHolder.getInjector().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_sign_up_bank)
        // This is the first access of binding, and it relies on the content view set on the
        // previous line.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setTitle(null)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Up finishes without setResult, so the caller sees a cancelled result rather than an opened
     * account.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onUiAction(action: PaySignUpBankAction) {
        action as PaySignUpBankAction
        // Copy places action.valueToCopy on the clipboard as plain text with a null label. It then
        // confirms with a short toast whose format string includes the copied value.
        when (action) {
            is PaySignUpBankAction.CopyValueAction -> {
                (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(null, action.valueToCopy))
                Toast.makeText(this,
                        getString(de.belnoza.belnoza.R.string.value_copied_to_clipboard,
                            action.valueToCopy), Toast.LENGTH_SHORT).show()
            }
            is PaySignUpBankAction.BankAccountOpenedAction -> {
                // The extra holds action.pathHashed converted with toPath. A caller that gets
                // RESULT_OK reads it under RESULT_KEY_OPENED_BANK_ACCOUNT_PATH.
                setResult(RESULT_OK, Intent().putExtra(
                    RESULT_KEY_OPENED_BANK_ACCOUNT_PATH, action.pathHashed.toPath()))
                finish()
            }
            PaySignUpBankAction.LearnMoreAction -> openUrl(this, getString(de.belnoza.belnoza.R.string.bank_top_up_learn_more_url))
        }
    }


    override fun onUiState(state: PaySignUpBankState) {
        state as PaySignUpBankState
        // Each branch sets the visibility of both the splash and the transfer container, so
        // exactly one of them shows, whatever the previous state was.
        when (state) {
            // Loading reuses the splash with the bank loading animation and the account-opening
            // message, and it hides any transfer details shown earlier.
            PaySignUpBankState.BankLoading -> {
                binding.bankTransverViewContainer.isVisible = false
                binding.bankSplash.setModel(
                    LoadingSplashModel(
                        lottieAnimation = de.belnoza.belnoza.R.raw.lottie_bank_loading,
                        title = R.string.pay_topup_bank_account_opening_message))
                binding.bankSplash.isVisible = true
            }
            is PaySignUpBankState.BankUiLoaded -> {
                binding.bankSplash.isVisible = false
                binding.bankTransverViewContainer.isVisible = true
                // The transfer view renders state.model; the same BankTransferView is refilled on
                // each BankUiLoaded state.
                binding.bankTransferView.setUiModel(state.model)
            }
            // The error hides the container and shows the splash with the no-payment content.
            PaySignUpBankState.BankNoPaymentError -> {
                binding.bankTransverViewContainer.isVisible = false
                binding.bankSplash.setModel(
                    LoadingSplashModel(
                        lottieAnimation = R.raw.lottie_no_payment,
                        title = de.belnoza.belnoza.R.string.pay_topup_method_error_generic))
                binding.bankSplash.isVisible = true
            }
        }
    }

    companion object {
        /**
         * This is the intent extra key for the opened bank account path, returned together with
         * RESULT_OK.
         */
        const val RESULT_KEY_OPENED_BANK_ACCOUNT_PATH = "result_key_opened_bank_account_path"
    }
}
