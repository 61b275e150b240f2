/*
 * Hosts the bank account opening screen and hands the opened account's path back to the caller.
 * The activity only reacts to states from its view model. A loading state leaves the screen
 * unchanged, and a failure shows a short error toast and closes. On success it sets RESULT_OK with
 * the account path under RESULT_KEY_OPENED_BANK_ACCOUNT_PATH before closing. The toolbar binding
 * is resolved lazily from the content view, so it may only be read after setContentView in
 * onCreate.
 */
package de.belnoza.pay.ui.topup.bankaccount

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import databinding.ActivityBankAccountOpeningBinding
import de.belnoza.belnoza.pay.R
import injection.InjectorHolder
import app.viewbinding.ViewLookup
import ui.mvi.BaseMviActivity
import ui.mvi.UiAction
import ui.mvi.UiState

class BankAccountOpeningActivity :
    BaseMviActivity<UiAction, UiState, BankAccountOpeningViewModel>() {

    companion object {
        /**
         * The extra key that callers read from the result Intent to get the path of the opened
         * account.
         */
        const val RESULT_KEY_OPENED_BANK_ACCOUNT_PATH = "result_key_opened_bank_account_path"
    }

    lateinit var viewModelFactory: BankAccountOpeningViewModel.Factory

    /**
     * Scoped to this activity through viewModels, so the same instance is kept across
     * configuration changes.
     */
    override val viewModel: BankAccountOpeningViewModel by viewModels {
        BankAccountOpeningViewModelFactory(this)
    }

    private val binding by lazy {
        // Takes the first child of the android.R.id.content container, which is the view set by
        // setContentView; reading binding before that call throws the AssertionError below.
        val content = window.decorView.rootView.findViewById<View>(android.R.id.content)
        val group = content as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val root = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // Looks up every view of the layout; the id searched last is reported when one is missing
        var missingId = R.id.appbar
        val bound = run bind@{
            // These four views are only checked for presence; only the toolbar is kept in the
            // binding.
            ViewLookup.findChildViewById(missingId, root) as AppBarLayout? ?: return@bind null
            missingId = R.id.center_vertical_guideline
            ViewLookup.findChildViewById(missingId, root) as Guideline? ?: return@bind null
            missingId = R.id.explanation_animation
            ViewLookup.findChildViewById(missingId, root) as LottieAnimationView? ?: return@bind null
            missingId = R.id.explanation_title
            ViewLookup.findChildViewById(missingId, root) as MaterialTextView? ?: return@bind null
            missingId = R.id.toolbar
            val toolbar = ViewLookup.findChildViewById(missingId, root) as MaterialToolbar? ?: return@bind null
            // the layout root has to be a ConstraintLayout
            root as ConstraintLayout
            ActivityBankAccountOpeningBinding(toolbar)
        }
        bound ?: throw NullPointerException(
            "Missing required view with ID: " + root.resources.getResourceName(missingId)
        )
    }

    override fun inject() {
        InjectorHolder.graph.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_account_opening)

        // This is the first read of binding, placed after setContentView so that the lazy lookup
        // finds the inflated layout.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            // The title is cleared and the home arrow is enabled; a tap on the arrow is handled in
            // onOptionsItemSelected.
            title = null
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onUiState(uiState: UiState) {
        // Any state that is not a BankAccountOpeningUiState fails this cast with a
        // ClassCastException.
        val state = uiState as BankAccountOpeningUiState
        when (state) {
            BankAccountOpeningUiState.Loading -> Unit
            BankAccountOpeningUiState.Failed -> {
                Toast.makeText(this, de.belnoza.belnoza.R.string.pay_topup_method_error_generic, Toast.LENGTH_SHORT).show()
                finish()
            }
            is BankAccountOpeningUiState.Opened -> {
                setResult(
                    Activity.RESULT_OK,
                    Intent()
                        .putExtra(RESULT_KEY_OPENED_BANK_ACCOUNT_PATH, state.bankAccountRef.path)
                )
                finish()
            }
        }
    }

    override fun onUiAction(action: UiAction) = Unit

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Closes without calling setResult, so the caller receives RESULT_CANCELED and no path
            // extra.
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

}
