/*
 * Hosts the Compose screen for one customer support request and turns the view model's UI actions
 * into platform work: finishing, opening an email chooser, or finishing with RESULT_OK. Back
 * presses pop the view model's backStack and re-emit the popped action through backActionEvent,
 * and fall back to CloseAction once the stack is empty. Whenever the email chooser returns,
 * emailSentEvent is emitted with true.
 */
package de.belnoza.account.customer_support.request

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.google.android.material.datepicker.MaterialDatePicker
import base.BaseActivity
import base.BaseUiAction
import de.belnoza.belnoza.R
import injection.AppComponent
import injection.AppComponentImpl
import lock.LockServiceProvider
import app.designsystem.bubble.AppTheme

class CustomerSupportRequestActivity : BaseActivity<CustomerSupportRequestViewModel>() {

    /**
     * Assigned in inject; being lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: CustomerSupportRequestViewModel.ViewModelFactory

    /**
     * Built lazily on first access by RequestViewModelProvider, which is given this activity.
     */
    override val viewModel: CustomerSupportRequestViewModel by viewModels { RequestViewModelProvider(this) }
    /**
     * Dismissed in onStop whenever it is non-null.
     */
    var datePicker: MaterialDatePicker<Long>? = null
    /**
     * The result code is ignored, so a sent mail and a cancelled chooser both emit true.
     * Registering in a property initializer happens before the activity starts, as the Activity
     * Result API requires.
     */
    private val emailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
        viewModel.emailSentEvent.emit(true)
    }

    override fun inject() {
        // The cast throws ClassCastException if the instance is another AppComponent
        // implementation.
        val appcomp = AppComponent.instance as AppComponentImpl

        lockService = LockServiceProvider.create(appcomp.app)

        viewModelFactory = appcomp.customerSupportRequestViewModelFactory.instance
    }

    override fun onBackPressed() {
        // Go back one step, or close the screen when there is no previous step
        val lastAction = viewModel.backStack.removeLastOrNull()
        if (lastAction != null) {
            viewModel.backActionEvent.emit(lastAction)
        } else {
            viewModel.sendUiAction(CustomerSupportRequestAction.CloseAction)
        }
    }

    /**
     * Unchecked cast: any action that is not a CustomerSupportRequestAction throws here.
     */
    override fun onUiAction(action: BaseUiAction) = when (val requestAction = action as CustomerSupportRequestAction) {
        CustomerSupportRequestAction.CloseAction -> finish()
        is CustomerSupportRequestAction.SendEmailAction -> {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                // ACTION_SENDTO with a bare mailto: URI matches only email apps; recipient,
                // subject and body travel as extras.
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf(requestAction.email))
                putExtra(Intent.EXTRA_SUBJECT, requestAction.subject)
                putExtra(Intent.EXTRA_TEXT, requestAction.text)
            }
            val chooser = Intent.createChooser(intent, getString(R.string.share_mail_general))
            emailLauncher.launch(chooser)
        }
        CustomerSupportRequestAction.FinishAction -> {
            // Unlike CloseAction, which finishes without setting a result, this reports RESULT_OK
            // to the caller.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                RequestContent(this)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The state-loss variant avoids the IllegalStateException of committing a fragment
        // transaction after state may already be saved.
        datePicker?.dismissAllowingStateLoss()
    }
}
