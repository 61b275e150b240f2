/*
 * Runs the multi-step user-data sign-up in one container, swapping fragments for name, birthday,
 * address autocomplete, address, review and loading as the view model emits UserDataAction values
 * to onUiAction. Each step added by showFragment becomes a back stack entry named by its tag.
 * Hiding a step pops that name inclusively, which also drops every step added after it. Validation
 * errors roll the stack back to the steps to redo, while view state drives nothing. The Up button
 * pops one step, or leaves the activity once only the base name step is left.
 */
package de.belnoza.pay.ui.signup.userdata

import address.AddressFragment
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import autocomplete.AddressAutocompleteFragment
import ui.mvi.BaseMviActivity
import birthday.BirthdayFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import databinding.UserDataBinding
import de.belnoza.belnoza.pay.R
import injection.InjectorHolder
import javax.inject.Inject
import loading.LoadingFragment
import name.NameFragment
import navigation.NavigationHandler
import review.ReviewUserDataFragment
import state.UserDataViewState
import validation.ValidationErrorType
import app.viewbinding.ViewLookup

class PaySignUpUserDataActivity : BaseMviActivity<UserDataAction, UserDataViewState, UserDataViewModel>() {

    /**
     * Same lazy lookup as the other sign-up screens: it needs setContentView first and a
     * LinearLayout root. Only the toolbar is kept, and the container is only checked for presence.
     */
    private val binding: UserDataBinding by lazy {
        val content = window.decorView.rootView.findViewById<View>(android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val root = content.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // every view of the layout must be present, the last one looked up is reported when missing
        var missingId = R.id.appbar
        if (ViewLookup.findChildViewById(R.id.appbar, root) as AppBarLayout? != null) {
            missingId = R.id.sig_up_name_container
            if (ViewLookup.findChildViewById(R.id.sig_up_name_container, root) as FrameLayout? != null) {
                missingId = R.id.toolbar
                val toolbar = ViewLookup.findChildViewById(R.id.toolbar, root) as MaterialToolbar?
                if (toolbar != null) {
                    root as LinearLayout
                    return@lazy UserDataBinding(toolbar)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }
    /**
     * Created on first access by UserDataViewModelFactory(this) and kept across configuration
     * changes by the viewModels delegate.
     */
    override val viewModel: UserDataViewModel by viewModels { UserDataViewModelFactory(this) }

    @Inject
    lateinit var assistedFactory: UserDataViewModel.UserDataViewModelAssistedFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_sign_up_user_data)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.apply {
            title = null
            setDisplayHomeAsUpEnabled(true)
        }

        // A fresh start drops the whole back stack and starts the flow at name entry; after
        // recreation the restored fragments and back stack are kept.
        if (savedInstanceState == null) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry.
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            supportFragmentManager.commit {
                // This first name fragment is not added to the back stack, so it is the base that
                // appears again once every entry is popped.
                replace(R.id.sig_up_name_container, NameFragment(), "name_view_tag")
            }
        }
    }

    override fun onUiState(state: UserDataViewState) {
        // Only casts, so state changes never update this screen.
        state as UserDataViewState
    }

    override fun onUiAction(action: UserDataAction) {
        action as UserDataAction
        when (action) {
            UserDataAction.ShowReviewUserData -> showFragment(ReviewUserDataFragment(), "review_user_data_tag")
            UserDataAction.ShowNameEntry -> showFragment(NameFragment(), "name_view_tag")
            UserDataAction.ShowBirthdayEntry -> showFragment(BirthdayFragment(), "birthday_view_tag")
            UserDataAction.ShowAddressAutocomplete -> showFragment(AddressAutocompleteFragment(), "address_autocomplete_view_tag")
            UserDataAction.ShowAddressEntry -> showFragment(AddressFragment(), "address_view_tag")
            UserDataAction.ShowLoading -> showFragment(LoadingFragment(), "loading_view_tag")
            // Pops the birthday entry and every step added after it, for example autocomplete and
            // address.
            UserDataAction.HideBirthdayEntry -> supportFragmentManager.popBackStack("birthday_view_tag", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            UserDataAction.HideBirthdayEntryAlt -> supportFragmentManager.popBackStack("birthday_view_tag", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            UserDataAction.ClearAllFragments -> clearUserDataFragments()
            // Only this action ends the activity with RESULT_OK.
            UserDataAction.FinishWithResult -> {
                setResult(RESULT_OK)
                finish()
            }
            is UserDataAction.ShowValidationErrors -> {
                val errors = action.errors
                // Several error types may be present at once. The three checks below run one after
                // another, so a name error combined with an address error pops birthday and then
                // also clears the address steps.
                val birthdayError = errors.any { it.type == ValidationErrorType.MISSING_BIRTHDAY }
                val nameError = errors.any { it.type == ValidationErrorType.MISSING_NAME }
                val addressError = errors.any { it.type == ValidationErrorType.MISSING_ADDRESS }
                val countryError = errors.any { it.type == ValidationErrorType.MISSING_COUNTRY }

                when {
                    // Leaves the name step on top, either the base fragment or a ShowNameEntry
                    // entry added before birthday.
                    nameError || birthdayError -> {
                        supportFragmentManager.popBackStack("birthday_view_tag", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    }
                }

                when {
                    addressError -> {
                        clearUserDataFragments()
                    }
                }

                when {
                    countryError -> {
                        // Pops the loading entry and everything above it. If no entry has that
                        // name, nothing is popped.
                        supportFragmentManager.popBackStack("loading_view_tag", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            when {
                // At the base name step the count is 0, so Up leaves the activity instead of
                // popping.
                supportFragmentManager.backStackEntryCount > 0 -> supportFragmentManager.popBackStack()

                else -> NavigationHandler.Impl.navigateBack(this)
            }
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun clearUserDataFragments() {
        // Pops are queued, not run at once, so later checks still see fragments an earlier pop
        // will remove. Popping a name that is already gone then removes nothing.
        if (supportFragmentManager.findFragmentByTag("review_user_data_tag") != null) {
            supportFragmentManager.popBackStack("review_user_data_tag", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        if (supportFragmentManager.findFragmentByTag("address_autocomplete_view_tag") != null) {
            supportFragmentManager.popBackStack("address_autocomplete_view_tag", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        if (supportFragmentManager.findFragmentByTag("address_view_tag") != null) {
            supportFragmentManager.popBackStack("address_view_tag", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    private fun showFragment(fragment: Fragment, tag: String) {
        supportFragmentManager.commit {
            // Replace removes whatever is in the container, and the entry name equals the tag,
            // which lets the pops by tag work.
            replace(R.id.sig_up_name_container, fragment, tag)
            addToBackStack(tag)
        }
    }

    override fun inject() = InjectorHolder.get().inject(this)
}
