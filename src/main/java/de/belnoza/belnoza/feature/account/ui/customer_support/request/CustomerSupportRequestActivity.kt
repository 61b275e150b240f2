/*
 * Hosts the customer support request form as Compose content and carries out the side effects the
 * view model asks for. The view model is built lazily through ActivityViewModelFactory, which
 * reads the lateinit viewModelFactory, so inject() must have run before viewModel is first read.
 * View state is collected into renderRequestForm, whose callbacks come back here for back
 * navigation, date picking and closing the success message. onUiAction turns each
 * SupportRequestAction into finishing, launching an email chooser, or returning RESULT_OK.
 */
package de.belnoza.belnoza.feature.account.ui.customer_support.request

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import app.base.MviActivity
import app.designsystem.bubble.AppTheme
import com.google.android.material.datepicker.MaterialDatePicker
import customersupport.request.ui.renderRequestForm
import de.belnoza.belnoza.R
import app.injection.AppComponent
import app.settings3.AppComponentImpl
import dagger.internal.DoubleCheck

class CustomerSupportRequestActivity : MviActivity<
        SupportRequestAction,
        RequestState,
        CustomerSupportRequestViewModel
        >() {

    override val viewModel by viewModels<CustomerSupportRequestViewModel> {
        ActivityViewModelFactory(activity = this)
    }

    // Set in inject(); reading it earlier throws UninitializedPropertyAccessException.
    lateinit var viewModelFactory: CustomerSupportRequestViewModel.Factory

    // Holds the picker now shown, so a new picker or onStop can dismiss it.
    var datePicker: MaterialDatePicker<Long>? = null

    // Launches the email chooser; its result is ignored.
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { _ ->
    }

    override fun inject() {
        val component = AppComponent.instance as AppComponentImpl
        lockService = DoubleCheck.lazy(component.lockServiceProvider)
        viewModelFactory = component.customerSupportRequestViewModelFactoryProvider.get()
    }

    override fun onBackPressed() {
        val stack = viewModel.backStack
        // Takes the newest entry of the view model's back stack without removing it.
        val lastRequestedDismissalAttempt: CustomerSupportRequestViewModel.ScreenDismissalAttempt? = if (stack.isEmpty()) {
            null
        } else {
            stack.last()
        }
        // With an empty stack, back closes the screen through Dismiss; otherwise the latest
        // dismissal attempt goes to the navigation events instead.
        if (lastRequestedDismissalAttempt == null) {
            viewModel.handleAction(SupportRequestAction.Dismiss)
        } else {
            viewModel.navigationEvents.tryEmit(lastRequestedDismissalAttempt)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                val viewState = viewModel.viewState.collectAsState()
                renderRequestForm(
                    viewState = viewState.value,
                    onBackPressed = ::onBackPressed,
                    onOpenCalendar = ::openDatePicker,
                    onDismissSuccessMessage = viewModel::onCloseSuccessMessage,
                    null
                )
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Allowing state loss avoids the exception a plain dismiss would raise once the state has
        // been saved.
        datePicker?.dismissAllowingStateLoss()
    }

    private fun openDatePicker(
        tag: String,
        millisecondsCallback: (Long) -> Unit
    ) {
        // Closes any earlier picker so only one is tracked; today in UTC is preselected.
        datePicker?.dismiss()

        val picker = MaterialDatePicker.Builder.datePicker()
            .setTitleText(tag)
            .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
            .build()

        val onDatePickerChosen = { milliseconds: Long ->
            millisecondsCallback(milliseconds)
            Unit
        }

        // Only a confirmed choice reaches the callback, as UTC milliseconds.
        picker.addOnPositiveButtonClickListener(onDatePickerChosen)
        picker.show(supportFragmentManager, "date_picker_tag")

        datePicker = picker
    }

    override fun onUiAction(action: SupportRequestAction) {
        when (action) {
            SupportRequestAction.Dismiss -> {
                finish()
            }

            is SupportRequestAction.OpenSupportRequestEmail -> {
                val address = action.emailAddress
                val subject = action.emailSubject
                val body = action.emailBody
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    // SENDTO with a mailto URI limits the chooser to email apps; the recipient
                    // goes in EXTRA_EMAIL as an array.
                    data = android.net.Uri.parse("mailto:")
                    putExtra(android.content.Intent.EXTRA_EMAIL, arrayOf(address))
                    putExtra(android.content.Intent.EXTRA_SUBJECT, subject)
                    putExtra(android.content.Intent.EXTRA_TEXT, body)
                }

                val chooser = Intent.createChooser(intent, getString(R.string.send_email))
                resultLauncher.launch(chooser)
            }

            is SupportRequestAction.Success -> {
                // Reports success to the caller before closing.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}
