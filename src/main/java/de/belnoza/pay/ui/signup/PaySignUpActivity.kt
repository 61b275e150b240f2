/*
 * Hosts the pay sign-up flow and has no UI of its own. The view model emits PaySignUpAction
 * values, and onUiAction starts the matching step activity for a result under that step's request
 * code. onActivityResult handles each step when it returns, and any step that returns something
 * other than RESULT_OK finishes this host too, which ends the flow. After the secure-device step,
 * the device's security state is read again and published to the view model. Dependencies are
 * supplied through inject(), and the view model is created lazily by its provider factory.
 */
package de.belnoza.pay.ui.signup

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import androidx.activity.viewModels
import de.belnoza.pay.ui.signup.benefits.PaySignUpBenefitsActivity
import de.belnoza.pay.ui.signup.card.PaySignUpPaymentCardActivity
import de.belnoza.pay.ui.signup.securedevice.PaySignUpSecureDeviceActivity
import de.belnoza.pay.ui.signup.userdata.PaySignUpUserDataActivity
import de.belnoza.pay.ui.signup.verification.PaySignUpUserVerificationExplanationActivity
import de.belnoza.ui.pay.signup.account.PaySignUpAccountRegistrationActivity
import dz.PayNavigator
import injection.InjectorHolder
import j10.ProductType
import javax.inject.Inject
import ui.mvi.BaseMviActivity
import wz.NoUiState
import navigation.NavigationHandler

/**
 * A wrapper activity to host all pay signup side-effects. Each step is started as its own activity for a result.
 */
class PaySignUpActivity : BaseMviActivity<PaySignUpAction, NoUiState, PaySignUpViewModel>() {

    /**
     * onActivityResult only checks REQUEST_SECURE_DEVICE by name; the other codes just have to be
     * distinct from it and from each other.
     */
    companion object {
        // request codes of the sign up steps
        private const val REQUEST_SECURE_DEVICE = 1
        private const val REQUEST_ACCOUNT_REGISTRATION = 2
        private const val REQUEST_USER_DATA = 3
        private const val REQUEST_PAY_NAVIGATOR = 4
        private const val REQUEST_BENEFITS = 5
        private const val REQUEST_PAYMENT_CARD = 6
        private const val REQUEST_USER_VERIFICATION = 7
    }

    /**
     * Created lazily on first access, using a factory that receives this activity.
     */
    override val viewModel by viewModels<PaySignUpViewModel>(factoryProducer = { PaySignUpViewModelProviderFactory(this) })

    @Inject
    lateinit var viewModelFactory: PaySignUpViewModel.Factory

    @Inject
    lateinit var payNavigator: PayNavigator

    override fun inject() {
        InjectorHolder.get().injectPaySignUp(this)
    }

    /**
     * Passing 0, 0 to overridePendingTransition removes the enter and exit animations, so moving
     * between steps shows no transition.
     */
    fun <T> launchActivity(clazz: Class<T>, requestCode: Int) {
        startActivityForResult(Intent(this, clazz), requestCode)
        overridePendingTransition(0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This runs before the result-code check, so the view model gets the current security
        // state even when the step ends without RESULT_OK, for example after pressing back, which
        // gives RESULT_CANCELED.
        if (requestCode == REQUEST_SECURE_DEVICE) {
            val isDeviceSecure = viewModel.deviceSecurityProvider.isDeviceSecure()
            viewModel.deviceSecureUpdates.publish(isDeviceSecure)
        }
        // This applies to every request code. For example, resultCode 0 (RESULT_CANCELED) coming
        // back from REQUEST_USER_DATA finishes this activity and so ends the whole sign-up.
        if (resultCode != Activity.RESULT_OK) {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // the toolbar's up button
            android.R.id.home -> {
                NavigationHandler.Impl.navigateUp(this)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onUiAction(uiAction: PaySignUpAction) {
        when (uiAction) {
            PaySignUpAction.ShowAccountRegistration -> launchActivity(PaySignUpAccountRegistrationActivity::class.java, REQUEST_ACCOUNT_REGISTRATION)
            PaySignUpAction.ShowSecureDevice -> launchActivity(PaySignUpSecureDeviceActivity::class.java, REQUEST_SECURE_DEVICE)
            PaySignUpAction.ShowUserData -> launchActivity(PaySignUpUserDataActivity::class.java, REQUEST_USER_DATA)
            PaySignUpAction.OpenPayNavigator -> {
                // This step's intent comes from the injected PayNavigator for ProductType.PAY, not
                // from a class, so it is started here directly with the same zero transition that
                // launchActivity uses.
                startActivityForResult(payNavigator.createIntent(this, ProductType.PAY), REQUEST_PAY_NAVIGATOR)
                overridePendingTransition(0, 0)
            }
            PaySignUpAction.ShowBenefits -> launchActivity(PaySignUpBenefitsActivity::class.java, REQUEST_BENEFITS)
            PaySignUpAction.ShowPaymentCard -> launchActivity(PaySignUpPaymentCardActivity::class.java, REQUEST_PAYMENT_CARD)
            PaySignUpAction.ShowUserVerificationExplanation -> launchActivity(PaySignUpUserVerificationExplanationActivity::class.java, REQUEST_USER_VERIFICATION)
            // This finishes without calling setResult, so whoever started this host gets no result
            // data.
            PaySignUpAction.Close -> finish()
        }
    }

    override fun onUiState(uiState: NoUiState) {
        // this activity does not have an UI state
    }
}
