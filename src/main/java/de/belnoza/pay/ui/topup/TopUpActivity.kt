/*
 * Renders a top-up screen from TopUpState values and carries out TopUpAction commands from the
 * view model. onUiState switches between a scroll container and a full-screen splash. The
 * container shows a card, bank transfer, Google Pay or no-method layout, and the splash covers
 * Google Pay tokenization loading or failure. onUiAction opens method selection, authentication or
 * links, copies values, or finishes with a result. Results return through onActivityResult: Google
 * Pay payment data is deserialized and passed to the view model, and a successful authentication
 * closes this screen with the same success code. Views are looked up lazily by id, so
 * setContentView must run in onCreate before the binding is first read.
 */
package de.belnoza.pay.ui.topup

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import android.widget.Toast
import app.account.clicks.LoadingSplashModel
import app.payment.form.DrawableWithAction
import app.payment.form.DrawableWithTransparency
import app.payment.form.FundingSourceItemState
import app.payment.form.FundingSourceItemView
import app.payment.form.StyledText
import app.tracking.EventSink
import app.ui.drawable.DrawableSpec
import app.viewbinding.ViewLookup
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import common.openUrl
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import databinding.TopUpBinding
import de.belnoza.belnoza.library.common_ui.common.view.LoadingSplashView
import de.belnoza.belnoza.library.common_ui.common.view.cutoutborderedlayout.CutoutBorderedLayout
import de.belnoza.pay.ui.topup.authentication.TopUpAuthenticationActivity
import de.belnoza.pay.ui.topup.bank.BankTransferView
import de.belnoza.pay.ui.topup.methodselection.TopUpMethodSelectionActivity
import de.belnoza.belnoza.pay.R
import fundingsource.FundingSourceMapper
import injection.InjectorHolder
import javax.inject.Inject
import navigation.NavigationHandler
import payment.PaymentResults
import ui.mvi.BaseMviActivity
import app.asset.LocalizedText
import de.belnoza.belnoza.R as BaseR

/**
 * Request code that onActivityResult routes to the Google Pay branch; unlike every other request
 * code, results under it never close the screen.
 */
private const val LOAD_PAYMENT_DATA_REQUEST_CODE = 2000

/**
 * Request code used when starting TopUpAuthenticationActivity; a success result under it closes
 * this screen with a success result.
 */
private const val GENERIC_ERROR_TOP_UP_REQUEST_CODE = 1000

/**
 * Same value as Activity.RESULT_OK; used both to test incoming result codes and as the result this
 * activity sets before finishing.
 */
private const val GENERIC_SUCCESS_TOP_UP_REQUEST_CODE = -1

class TopUpActivity : BaseMviActivity<TopUpAction, TopUpState, TopUpViewModel>() {

    @Inject
    lateinit var viewModelFactory: TopUpViewModel.Factory

    @Inject
    lateinit var tracker: EventSink

    /**
     * Built on first access by looking up each view by id under the first child of the content
     * frame, which is the inflated layout; reading it before setContentView fails with the
     * AssertionError if the frame has no child yet.
     */
    private val binding: TopUpBinding by lazy {
        val contentView = window.decorView.rootView.findViewById<View>(android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val rootView = contentView.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // Holds the id of the view being looked up, so a missing one can be reported
        var missingId = R.id.appbar
        // Each lookup sets missingId before it runs, so a null result exits the block with
        // missingId naming that view; appbar and bordered_container_layout are only checked for
        // presence and are not kept.
        run lookup@{
            ViewLookup.findChildViewById(R.id.appbar, rootView) as AppBarLayout? ?: return@lookup
            missingId = R.id.bank_transfer_view
            val bankTransferView = ViewLookup.findChildViewById(R.id.bank_transfer_view, rootView) as BankTransferView?
                ?: return@lookup
            missingId = R.id.bordered_container_layout
            ViewLookup.findChildViewById(R.id.bordered_container_layout, rootView) as CutoutBorderedLayout?
                ?: return@lookup
            missingId = R.id.funding_source_item_view
            val fundingSourceItemView =
                ViewLookup.findChildViewById(R.id.funding_source_item_view, rootView) as FundingSourceItemView?
                    ?: return@lookup
            missingId = R.id.google_pay_tokenization
            val googlePayTokenization =
                ViewLookup.findChildViewById(R.id.google_pay_tokenization, rootView) as LoadingSplashView?
                    ?: return@lookup
            missingId = R.id.toolbar
            val toolbar = ViewLookup.findChildViewById(R.id.toolbar, rootView) as MaterialToolbar?
                ?: return@lookup
            missingId = R.id.top_up_bank_account
            val topUpBankAccount = ViewLookup.findChildViewById(R.id.top_up_bank_account, rootView) as LinearLayout?
                ?: return@lookup
            missingId = R.id.top_up_card_view
            val topUpCardView = ViewLookup.findChildViewById(R.id.top_up_card_view, rootView) as TopUpCardView?
                ?: return@lookup
            missingId = R.id.top_up_container
            val topUpContainer = ViewLookup.findChildViewById(R.id.top_up_container, rootView) as NestedScrollView?
                ?: return@lookup
            missingId = R.id.top_up_no_method_selected
            val topUpNoMethodSelected =
                ViewLookup.findChildViewById(R.id.top_up_no_method_selected, rootView) as TopUpNoMethodSelectedView?
                    ?: return@lookup
            missingId = R.id.top_up_title
            val topUpTitle = ViewLookup.findChildViewById(R.id.top_up_title, rootView) as MaterialTextView?
                ?: return@lookup
            // The root must be a LinearLayout; any other type throws ClassCastException here,
            // after every child has been found.
            rootView as LinearLayout
            return@lazy TopUpBinding(
                bankTransferView,
                fundingSourceItemView,
                googlePayTokenization,
                toolbar,
                topUpBankAccount,
                topUpCardView,
                topUpContainer,
                topUpNoMethodSelected,
                topUpTitle
            )
        }
        // Reached only when a lookup returned null; for example, a layout without top_up_title
        // fails here with that view's resource name in the message.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun inject() {
        // Fills the two @Inject fields from the shared component.
        InjectorHolder.component().inject(this)
    }

    /**
     * Created on first access with a factory built from this activity; the viewModels delegate
     * keeps it across configuration changes.
     */
    override val viewModel: TopUpViewModel by viewModels { TopUpViewModelFactory(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the binding is first read on the next line, because the lazy lookup
        // needs the inflated layout.
        setContentView(R.layout.top_up_activity)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            // The screen title is shown in topUpTitle, so the toolbar title is cleared; the up
            // arrow arrives below as android.R.id.home.
            setTitle(null)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up arrow goes through NavigationHandler rather than finish(), and the event
                // is consumed.
                NavigationHandler.Impl.navigateBack(this)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only Google Pay results keep this screen open; any other request code falls into the
        // branches that finish.
        if (requestCode == LOAD_PAYMENT_DATA_REQUEST_CODE) {
            when (resultCode) {
                GENERIC_SUCCESS_TOP_UP_REQUEST_CODE -> {
                    // If the intent or the byte extra is absent, nothing is sent to the view
                    // model.
                    data?.let { intent ->
                        intent
                            .getByteArrayExtra("com.google.android.gms.wallet.PaymentData")
                            ?.let { SafeParcelableSerializer.deserializeFromBytes(it, PaymentData.CREATOR) }
                            ?.let { viewModel.paymentResultErrorUpdate.accept(PaymentResults.Success(it)) }
                    }
                }
                // Google Pay errors are reported as a selection error; other result codes, such as
                // a cancel, leave the state unchanged.
                AutoResolveHelper.RESULT_ERROR -> {
                    viewModel.selectionErrorUpdate.accept(true)
                }
                else -> {
                    /** Do nothing.*/
                }
            }
        } else if (requestCode == GENERIC_ERROR_TOP_UP_REQUEST_CODE && resultCode == GENERIC_SUCCESS_TOP_UP_REQUEST_CODE) {
            // Authentication succeeded, so the success code is passed up to the caller before
            // closing.
            setResult(GENERIC_SUCCESS_TOP_UP_REQUEST_CODE)
            finish()
        } else {
            // Any other request code, or an authentication result other than success, closes the
            // screen without setting a result here.
            finish()
        }
    }

    /**
     * Each action maps to one side effect; the when is used as an expression with no else branch,
     * so it must cover every TopUpAction subtype.
     */
    override fun onUiAction(uiAction: TopUpAction) = when (uiAction) {
        is TopUpAction.OpenMethodSelection -> {
            val startMethodSelectionIntent = Intent(this, TopUpMethodSelectionActivity::class.java).apply {
                // The title is passed as a string resource id, not as resolved text, and the
                // screen is started without a result, so nothing returns through onActivityResult.
                putExtra("title", BaseR.string.pay_topup_method_selection_title)
                putExtra("display_only_credit_cards", false)
            }
            startActivity(startMethodSelectionIntent)
        }
        is TopUpAction.Finish -> {
            // Finish and Complete both report success to the caller; Cancel only closes.
            setResult(GENERIC_SUCCESS_TOP_UP_REQUEST_CODE)
            finish()
        }
        is TopUpAction.Cancel -> {
            finish()
        }
        is TopUpAction.StartAuthentication -> {
            val startAuthenticationIntent = Intent(this, TopUpAuthenticationActivity::class.java).apply {
                putExtra("transaction_identity", uiAction.transactionIdentity)
            }
            // Started for a result so that onActivityResult can close this screen once
            // authentication reports success.
            startActivityForResult(startAuthenticationIntent, GENERIC_ERROR_TOP_UP_REQUEST_CODE)
        }
        is TopUpAction.CopyValue -> {
            (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(null, uiAction.value))
            // The copied text is also formatted into the toast message.
            Toast.makeText(this, getString(BaseR.string.value_copied_to_clipboard, uiAction.value), Toast.LENGTH_SHORT).show()
        }
        is TopUpAction.Complete -> {
            setResult(GENERIC_SUCCESS_TOP_UP_REQUEST_CODE)
            finish()
        }
        is TopUpAction.LearnMore -> {
            openUrl(this, getString(BaseR.string.bank_top_up_learn_more_url))
            // Makes this branch's value Unit regardless of what openUrl returns.
            Unit
        }
        is TopUpAction.OpenLink -> {
            openUrl(this, uiAction.url)
        }
    }

    /**
     * Each state first picks one of two top-level areas: the scroll container, through
     * showTopUpContainer, or the tokenization splash. Inside the container, exactly one of the
     * card view, the bank account section or the no-method view is made visible.
     */
    override fun onUiState(uiState: TopUpState) {
        when (uiState) {
            is TopUpState.CardSelected -> {
                binding.topUpTitle.setText(R.string.pay_topup_title_credit_card)
                showTopUpContainer()
                binding.topUpBankAccount.visibility = View.GONE
                binding.topUpNoMethodSelected.visibility = View.GONE
                binding.topUpCardView.visibility = View.VISIBLE
                // The arrow on the method row calls onEditMethodSelection from the state.
                binding.topUpCardView.bind(
                    fundingSourceItemState = FundingSourceItemState(
                        title = FundingSourceMapper.title(uiState.selectedMethod),
                        subtitle = FundingSourceMapper.subtitle(uiState.selectedMethod),
                        drawableWithTransparency = FundingSourceMapper.icon(uiState.selectedMethod),
                        drawableWithAction = DrawableWithAction(DrawableSpec.ResDrawable(BaseR.drawable.ic_right_arrow_small_24dp, null), uiState.onEditMethodSelection)
                    ),
                    topUpMoney = uiState.topUpMoney,
                    topUpAmountChanged = uiState.onAmountChanged,
                    onConfirm = uiState.onConfirm
                )
                // Reports the shown method back to the view model every time this state is
                // rendered; the bank transfer and Google Pay branches do the same.
                viewModel.selectMethod(uiState.selectedMethod)
            }
            is TopUpState.BankTransferSelected -> {
                binding.topUpTitle.setText(R.string.pay_topup_title_bank_transfer)
                showTopUpContainer()
                binding.topUpNoMethodSelected.visibility = View.GONE
                binding.topUpCardView.visibility = View.GONE

                binding.topUpBankAccount.visibility = View.VISIBLE
                // Starts from the shared bank transfer row and replaces only its arrow action;
                // copy leaves the mapper's default value unchanged.
                binding.fundingSourceItemView.setFundingSourceItemState(FundingSourceMapper.bankTransfer.copy(
                    drawableWithAction = DrawableWithAction(DrawableSpec.ResDrawable(BaseR.drawable.ic_right_arrow_small_24dp, null), uiState.onEditMethodSelection)
                ))
                binding.bankTransferView.setUiModel(uiState.bankTransferUiModel)
                viewModel.selectMethod(uiState.selectedMethod)
            }
            is TopUpState.GooglePay.Selected -> {
                binding.topUpTitle.setText(R.string.pay_topup_title_google_pay)
                showTopUpContainer()
                binding.topUpBankAccount.visibility = View.GONE
                binding.topUpNoMethodSelected.visibility = View.GONE
                binding.topUpCardView.visibility = View.VISIBLE
                // Google Pay reuses the card view, but its row is built from fixed resources with
                // a logo background instead of coming from the mapper.
                binding.topUpCardView.bind(
                    fundingSourceItemState = FundingSourceItemState(
                        title = StyledText(LocalizedText.ResourceText(BaseR.string.pay_topup_google_pay_method)),
                        drawableWithTransparency = DrawableWithTransparency(DrawableSpec.ResDrawable(BaseR.drawable.ic_google_pay_mark_logo, null)),
                        background = DrawableSpec.ResDrawable(BaseR.drawable.funding_source_logo_rounded_background, null),
                        drawableWithAction = DrawableWithAction(DrawableSpec.ResDrawable(BaseR.drawable.ic_right_arrow_small_24dp, null), uiState.onEditPaymentMethodSelection)
                    ),
                    topUpMoney = uiState.topUpMoney,
                    topUpAmountChanged = uiState.onAmountChanged,
                    onConfirm = uiState.onConfirm
                )
                viewModel.selectMethod(uiState.selectedMethod)
            }
            is TopUpState.NoMethodSelected -> {
                showTopUpContainer()
                binding.topUpCardView.visibility = View.GONE
                binding.topUpBankAccount.visibility = View.GONE
                binding.topUpNoMethodSelected.visibility = View.VISIBLE
                // Only the arrow's action is replaced; if the default row has no arrow, the
                // safe-call copy leaves drawableWithAction null.
                binding.topUpNoMethodSelected.binding.fundingSourceItemView.setFundingSourceItemState(
                    FundingSourceMapper.noMethodSelected.copy(
                        drawableWithAction = FundingSourceMapper.noMethodSelected.drawableWithAction?.copy(action = uiState.onSelectMethod)
                    ))
            }
            TopUpState.GooglePay.Loading -> {
                val view = binding.googlePayTokenization
                // The model is set only when the splash is not already visible, so repeated
                // Loading states do not call setModel again.
                if (view.visibility != View.VISIBLE) {
                    binding.topUpContainer.visibility = View.GONE
                    view.visibility = View.VISIBLE
                    val splashModel = LoadingSplashModel(
                        lottieAnimation = BaseR.raw.lottie_bank_loading,
                        title = R.string.pay_auto_top_up_talking_to_your_bank,
                    )
                    binding.googlePayTokenization.setModel(splashModel)
                }
            }
            is TopUpState.GooglePay.Failed -> {
                // Unlike Loading, the error model is applied on every Failed state and replaces
                // any loading model in the same view.
                binding.topUpContainer.visibility = View.GONE
                binding.googlePayTokenization.visibility = View.VISIBLE
                // Both the button and the end of the animation trigger the same retry callback.
                val errorSplashModel = LoadingSplashModel(
                    lottieAnimation = R.raw.lottie_error_auto_top_up,
                    title = R.string.pay_top_up_failure,
                    positiveAction = Pair(R.string.pay_top_up_successfully_positive_action, uiState.onRetryButtonClick),
                    onAnimationEnd = uiState.onRetryButtonClick,
                )
                binding.googlePayTokenization.setModel(errorSplashModel)
            }
        }
    }

    /**
     * Called by every state that shows a form; hiding the splash here ends a loading or failed
     * display once another state arrives.
     */
    private fun showTopUpContainer() {
        binding.topUpContainer.visibility = View.VISIBLE
        binding.googlePayTokenization.visibility = View.GONE
    }
}
