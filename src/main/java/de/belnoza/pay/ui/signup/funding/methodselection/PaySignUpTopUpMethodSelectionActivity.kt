/*
 * Lets the user pick how to fund a sign-up top-up (funding card, bank transfer or Google Pay) and
 * returns the chosen funding source to the caller. Each MethodSelectionState is drawn onto the
 * cards, and each card and the confirm button get click listeners that call back into that state.
 * Each MethodSelectionAction is handled in onUiAction: most open a sub-screen. Its result goes to
 * viewModel.onFundingSourceSelected, through the result contract for prepaid and Google Pay, or
 * through onActivityResult for the bank. A FundingSourceSelected action sets the path as this
 * activity's result and finishes. The binding is lazy, so it must not be read before
 * setContentView.
 */
package de.belnoza.pay.ui.signup.funding.methodselection

import analytics.MethodSelectionDisplayedEvent
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.view.isVisible
import ui.mvi.BaseMviActivity
import android.transition.AutoTransition
import android.transition.TransitionManager
import androidx.core.content.ContextCompat
import com.google.android.material.shape.CornerFamily
import de.belnoza.syncclient.path.ResourcePath
import paths.SyncPath
import util.DisplayUtils
import navigation.NavigationHandler
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import contracts.FundingSourceResultContract
import databinding.ActivityBinding
import de.belnoza.pay.ui.signup.funding.bank.PaySignUpBankActivity
import de.belnoza.pay.ui.signup.funding.googlepay.PaySignUpGooglePayActivity
import de.belnoza.pay.ui.signup.funding.prepaid.PaySignUpPrepaidActivity
import de.belnoza.belnoza.pay.R
import injection.InjectorHolder
import javax.inject.Inject
import logging.Logger
import app.viewbinding.ViewLookup
import state.CardItemState
import state.MethodSelectionState
import text.TextResolver

/**
 * Renders MethodSelectionState and reacts to MethodSelectionAction for a MethodSelectionViewModel
 * built by the injected factory.
 */
class PaySignUpTopUpMethodSelectionActivity : BaseMviActivity<MethodSelectionAction, MethodSelectionState, MethodSelectionViewModel>() {

    /**
     * The view model is created from this factory on first access, so injection has to happen
     * before viewModel is first read.
     */
    @Inject
    lateinit var viewModelFactory: MethodSelectionViewModel.MethodSelectionViewModelFactory

    override fun inject() {
        InjectorHolder.get().inject(this)
    }

    /**
     * Registered in onCreate and null before that; launches through it use a safe call and do
     * nothing while it is null.
     */
    private var intentLauncher: ActivityResultLauncher<Intent>? = null

    // Layout text of the funding card description, kept so it can be shown again once an error clears
    private var fundingCardDefaultDescription: CharSequence? = null

    /**
     * viewModels creates the instance lazily and passes this activity to the factory's create.
     */
    override val viewModel: MethodSelectionViewModel by viewModels {
        viewModelFactory.create(this)
    }

    /**
     * Takes the first child of the content frame as the layout root; reading this before
     * setContentView leaves no child and ends in the AssertionError.
     */
    private val binding: ActivityBinding by lazy {
        val contentView = window.decorView.rootView.findViewById<View>(android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val rootView = contentView.getChildAt(0)
            ?: throw AssertionError("Activity has not set a contentView")
        bindViews(rootView)
    }

    // Looks up every view of the layout; fails with the id of the first one that is missing
    private fun bindViews(rootView: View): ActivityBinding {
        // missingId always holds the id being looked up, so an early return@lookup leaves run with
        // the id that failed and falls through to the throw; some views are looked up only to
        // check they exist and are not kept.
        var missingId = R.id.appbar
        run lookup@{
            ViewLookup.findChildViewById(R.id.appbar, rootView) as AppBarLayout? ?: return@lookup
            missingId = R.id.bank_transfer_item_description
            ViewLookup.findChildViewById(R.id.bank_transfer_item_description, rootView) as MaterialTextView? ?: return@lookup
            missingId = R.id.bank_transfer_item_title
            ViewLookup.findChildViewById(R.id.bank_transfer_item_title, rootView) as MaterialTextView? ?: return@lookup
            missingId = R.id.bank_transfer_item_view
            val bankTransferItemView =
                ViewLookup.findChildViewById(R.id.bank_transfer_item_view, rootView) as MaterialCardView? ?: return@lookup
            missingId = R.id.bank_transfer_selected_drawable
            val bankTransferSelectedDrawable =
                ViewLookup.findChildViewById(R.id.bank_transfer_selected_drawable, rootView) as ShapeableImageView? ?: return@lookup
            missingId = R.id.confirm_button
            val confirmButton = ViewLookup.findChildViewById(R.id.confirm_button, rootView) as MaterialButton? ?: return@lookup
            missingId = R.id.funding_card_item_description
            val fundingCardDescription =
                ViewLookup.findChildViewById(R.id.funding_card_item_description, rootView) as MaterialTextView? ?: return@lookup
            missingId = R.id.funding_card_item_title
            ViewLookup.findChildViewById(R.id.funding_card_item_title, rootView) as MaterialTextView? ?: return@lookup
            missingId = R.id.funding_card_item_view
            val fundingCardItemView =
                ViewLookup.findChildViewById(R.id.funding_card_item_view, rootView) as MaterialCardView? ?: return@lookup
            missingId = R.id.funding_card_selected_drawable
            val fundingCardSelectedDrawable =
                ViewLookup.findChildViewById(R.id.funding_card_selected_drawable, rootView) as ShapeableImageView? ?: return@lookup
            missingId = R.id.google_pay_item_description
            ViewLookup.findChildViewById(R.id.google_pay_item_description, rootView) as MaterialTextView? ?: return@lookup
            missingId = R.id.google_pay_item_title
            ViewLookup.findChildViewById(R.id.google_pay_item_title, rootView) as MaterialTextView? ?: return@lookup
            missingId = R.id.google_pay_item_view
            val googlePayItemView =
                ViewLookup.findChildViewById(R.id.google_pay_item_view, rootView) as MaterialCardView? ?: return@lookup
            missingId = R.id.google_pay_selected_drawable
            val googlePaySelectedDrawable =
                ViewLookup.findChildViewById(R.id.google_pay_selected_drawable, rootView) as ShapeableImageView? ?: return@lookup
            missingId = R.id.method_selection_subtitle
            ViewLookup.findChildViewById(R.id.method_selection_subtitle, rootView) as MaterialTextView? ?: return@lookup
            missingId = R.id.method_selection_title
            ViewLookup.findChildViewById(R.id.method_selection_title, rootView) as MaterialTextView? ?: return@lookup
            missingId = R.id.toolbar
            val toolbar = ViewLookup.findChildViewById(R.id.toolbar, rootView) as MaterialToolbar? ?: return@lookup
            // Checked only after every id was found; a root of another type throws
            // ClassCastException.
            rootView as LinearLayout
            return ActivityBinding(
                bankTransferItemView,
                bankTransferSelectedDrawable,
                confirmButton,
                fundingCardDescription,
                fundingCardItemView,
                fundingCardSelectedDrawable,
                googlePayItemView,
                googlePaySelectedDrawable,
                toolbar
            )
        }
        // Reached only when a lookup returned null, since a complete lookup returns from inside
        // run; for example, a missing toolbar reports the resource name of R.id.toolbar.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.signup_top_up_method_selection_activity)
        // Runs on every onCreate, so a recreated activity tracks the event again.
        viewModel.tracker.track(MethodSelectionDisplayedEvent())

        setSupportActionBar(binding.toolbar)
        // The toolbar shows no title; the up arrow it enables is handled as android.R.id.home in
        // onOptionsItemSelected.
        supportActionBar?.title = null
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Registration must happen before the activity is started, which is why it sits in
        // onCreate.
        intentLauncher = registerForActivityResult(
            FundingSourceResultContract()
        ) { fundingSourcePathResult ->
            val (fundingSourcePath, isNewFundingSource) = fundingSourcePathResult
            // A null path is ignored; a parsed path that is not a ResourcePath throws
            // ClassCastException at the cast.
            fundingSourcePath?.let {
                viewModel.onFundingSourceSelected(SyncPath.parse(it) as ResourcePath, isNewFundingSource)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK result for the bank request code is handled here; every other pair,
        // including a bank result with another result code, goes to super.
        if (Pair(requestCode, resultCode) == Pair(REQUEST_CODE_OPEN_BANK_ACCOUNT, Activity.RESULT_OK)) {
            val openedBankAccountPath = data?.getStringExtra("result_key_opened_bank_account_path")
            if (openedBankAccountPath != null) {
                // Bank results are always forwarded with isNewFundingSource false.
                viewModel.onFundingSourceSelected(SyncPath.parse(openedBankAccountPath) as ResourcePath, false)
            } else {
                // A missing extra is only logged, so the screen stays open with no selection.
                Logger.error("PaySignUpTopUpMethodSelectionActivity: opened bank account path was empty")
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                NavigationHandler.Impl.navigateUp(this)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onUiAction(uiAction: MethodSelectionAction) {
        when (val action = uiAction as MethodSelectionAction) {
            // Prepaid and Google Pay go through the contract launcher, while the bank screen uses
            // startActivityForResult with REQUEST_CODE_OPEN_BANK_ACCOUNT and is answered in
            // onActivityResult.
            MethodSelectionAction.PrepaidClicked -> {
                intentLauncher?.launch(
                    Intent(this, PaySignUpPrepaidActivity::class.java)
                )
            }
            MethodSelectionAction.BankTransferClicked -> {
                val openBankAccountIntent = Intent(this, PaySignUpBankActivity::class.java)
                startActivityForResult(openBankAccountIntent, REQUEST_CODE_OPEN_BANK_ACCOUNT)
            }
            MethodSelectionAction.GooglePayClicked -> {
                intentLauncher?.launch(
                    Intent(this, PaySignUpGooglePayActivity::class.java)
                )
            }
            is MethodSelectionAction.FundingSourceSelected -> {
                // The caller reads the selected source as a string extra under this key; finish
                // then closes this screen.
                setResult(Activity.RESULT_OK,
                    Intent()
                        .putExtra(
                            "funding_source_resource_path_selected",
                            action.fundingSource.asString()
                        )
                )
                finish()
            }
        }
    }

    /**
     * Rebinds every view for each state and replaces all click listeners, so clicks always call
     * the callbacks of the latest state.
     */
    override fun onUiState(uiState: MethodSelectionState) {
        val state = uiState as MethodSelectionState
        with(binding) {
            state.apply {
                fundingCardItemView.apply {
                    loadCardItem(fundingItem)
                    if (fundingItem.selected) {
                        showSelectionIndicator(fundingCardSelectedDrawable)
                    } else {
                        fundingCardSelectedDrawable.isVisible = false
                    }

                    // The description shows the error when present and its layout text otherwise.
                    if (fundingCardDefaultDescription == null) {
                        fundingCardDefaultDescription = fundingCardDescription.text
                    }
                    fundingCardDescription.text = fundingItem.fieldError?.let {
                        TextResolver.resolve(it, this@PaySignUpTopUpMethodSelectionActivity.resources)
                    } ?: fundingCardDefaultDescription
                }
                // A null bank item hides its card completely; a non-null one shows it again.
                bankTransferItem?.let {
                    bankTransferItemView.apply {
                        isVisible = true
                        loadCardItem(it)

                        if (it.selected) {
                            showSelectionIndicator(bankTransferSelectedDrawable)
                        } else {
                            bankTransferSelectedDrawable.isVisible = false
                        }
                    }
                } ?: run {
                    bankTransferItemView.isVisible = false
                }
                // Google Pay follows the same rule: null hides the card, non-null shows and styles
                // it.
                googlePayItem?.let {
                    googlePayItemView.apply {
                        isVisible = true
                        loadCardItem(it)

                        if (it.selected) {
                            showSelectionIndicator(googlePaySelectedDrawable)
                        } else {
                            googlePaySelectedDrawable.isVisible = false
                        }
                    }
                } ?: run {
                    googlePayItemView.isVisible = false
                }

                // The listener captures this state, so confirm acts on the most recently bound
                // state.
                confirmButton.setOnClickListener {
                    state.onConfirmClicked()
                }
            }
        }
    }

    /**
     * strokeColor and backgroundColor are color resource ids resolved to ColorStateLists;
     * elevation and strokeWidth are used as given, and the click listener forwards to the item's
     * onClick.
     */
    private fun MaterialCardView.loadCardItem(cardItem: CardItemState) {
        invalidate()
        elevation = cardItem.elevation
        strokeWidth = cardItem.strokeWidth
        setStrokeColor(ContextCompat.getColorStateList(context, cardItem.strokeColor))
        setCardBackgroundColor(ContextCompat.getColorStateList(context, cardItem.backgroundColor))

        setOnClickListener {
            cardItem.onClick()
        }
    }

    /**
     * Squares the top-left and bottom-right corners and rounds the top-right one by 20 dp, leaving
     * bottom-left as it was. It then shows the indicator through a 200 ms AutoTransition on its
     * parent, which must be a ViewGroup or the cast throws.
     */
    private fun showSelectionIndicator(it: ShapeableImageView) {
        it.shapeAppearanceModel = it.shapeAppearanceModel
            .toBuilder()
            .setTopLeftCorner(CornerFamily.ROUNDED, 0f)
            .setBottomRightCorner(CornerFamily.ROUNDED, 0f)
            .setTopRightCorner(CornerFamily.ROUNDED, DisplayUtils.dpToPx(20).toFloat())
            .build()

        val transition = AutoTransition().apply {
            duration = 200
        }
        val root = it.parent as ViewGroup

        TransitionManager.beginDelayedTransition(root, transition)
        // The indicator becomes visible only after the parent has been passed to beginDelayedTransition with the
        // transition.
        it.isVisible = true
    }

    companion object {
        const val DEFAULT_ARG = 0
        /**
         * Shared by the bank launch in onUiAction and the request-code check in onActivityResult;
         * both must use the same value.
         */
        private const val REQUEST_CODE_OPEN_BANK_ACCOUNT = 2
    }
}
