/*
 * Shows a developer status screen with one text line for each payment-related service: payment
 * application, card, onboarding verification, user profile, wallet, funding cards, transactions,
 * permissions and digitization. In onCreate the layout is set, views are bound lazily, and then
 * each source is wired to its view. Rx sources subscribe on the io scheduler and deliver on the
 * main thread. Flow sources are collected in coroutines on this activity's own main-thread scope.
 * Rx subscriptions share one CompositeDisposable and coroutines share one Job, and onDestroy ends
 * both. Most sources log errors through Logger.e, and a failed stream leaves its last text in
 * place.
 */
package de.belnoza.pay.ui.dev

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import wallet.WalletService
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textview.MaterialTextView
import de.belnoza.belnoza.pay.R
import app.config5.AppLock
import injection.InjectorHolder
import javax.inject.Inject
import k60.DevPayStatusBinding
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asObservable
import kotlinx.coroutines.rx3.rxMaybe
import funding.FundingCardRepository
import o50.UserProfileService
import q40.PermissionService
import logging.Logger
import ui.mvi.BaseActivity
import app.viewbinding.ViewLookup
import ty.PaymentService
import uy.DigitizationService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.schedulers.Schedulers
import xy.SignUpService

/**
 * The activity is its own CoroutineScope, so each launch in onCreate uses the coroutineContext
 * below and ends when its Job is cancelled.
 */
class DevPayStatusActivity : BaseActivity(), CoroutineScope {

    @Inject
    lateinit var payService: PaymentService

    @Inject
    lateinit var signUpService: SignUpService

    @Inject
    lateinit var walletService: WalletService

    @Inject
    lateinit var fundingSourceService: FundingCardRepository

    @Inject
    lateinit var userProfileService: UserProfileService

    @Inject
    lateinit var permissionService: PermissionService

    /**
     * This field has the same WalletService type as walletService, and onCreate uses it only for
     * the one-shot transaction fetch.
     */
    @Inject
    lateinit var transactionService: WalletService

    @Inject
    lateinit var payLockService: AppLock

    @Inject
    lateinit var digitizationService: DigitizationService

    /**
     * The lazy is read at once, so each instance gets one Job at construction. Coroutines launched
     * from this scope run on the main thread, as they write to views.
     */
    override val coroutineContext: CoroutineContext = lazy { Job() }.value + Dispatchers.Main

    // Binds the views of the content layout, failing on the first missing one.
    private val binding: DevPayStatusBinding by lazy {
        // The first child of android.R.id.content is the root view inflated by setContentView.
        val view = window.decorView.rootView.findViewById<View>(android.R.id.content)
        val group = view as? ViewGroup ?: throw AssertionError("not a ViewGroup")
        val childAt = group.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        // missingId is set to each id before its lookup, so the throw after the run block names
        // the view that failed. For example, if djm_card_status is absent, the toolbar,
        // digitization_status and djm_card_count lookups succeed and the message names
        // djm_card_status.
        var missingId = R.id.dev_pay_status_toolbar
        // A null lookup jumps only out of this run block to the throw below, while success returns
        // straight from the lazy initializer.
        run bind@{
            val toolbar = ViewLookup.findChildViewById(R.id.dev_pay_status_toolbar, childAt) as MaterialToolbar?
                ?: return@bind
            missingId = R.id.digitization_status
            val digitizationStatus = ViewLookup.findChildViewById(R.id.digitization_status, childAt) as MaterialTextView?
                ?: return@bind
            missingId = R.id.djm_card_count
            val djmCardCount = ViewLookup.findChildViewById(R.id.djm_card_count, childAt) as MaterialTextView?
                ?: return@bind
            missingId = R.id.djm_card_status
            val djmCardStatus = ViewLookup.findChildViewById(R.id.djm_card_status, childAt) as MaterialTextView?
                ?: return@bind
            missingId = R.id.djm_card_tokens
            val djmCardTokens = ViewLookup.findChildViewById(R.id.djm_card_tokens, childAt) as MaterialTextView?
                ?: return@bind
            missingId = R.id.funding_cards_status
            val fundingCardsStatus = ViewLookup.findChildViewById(R.id.funding_cards_status, childAt) as MaterialTextView?
                ?: return@bind
            missingId = R.id.pan_image
            val panImage = ViewLookup.findChildViewById(R.id.pan_image, childAt) as ImageView?
                ?: return@bind
            missingId = R.id.payment_application_status
            val paymentApplicationStatus = ViewLookup.findChildViewById(R.id.payment_application_status, childAt) as MaterialTextView?
                ?: return@bind
            missingId = R.id.payment_card_status
            val paymentCardStatus = ViewLookup.findChildViewById(R.id.payment_card_status, childAt) as MaterialTextView?
                ?: return@bind
            missingId = R.id.permission_status
            val permissionStatus = ViewLookup.findChildViewById(R.id.permission_status, childAt) as MaterialTextView?
                ?: return@bind
            missingId = R.id.transaction_list
            val transactionList = ViewLookup.findChildViewById(R.id.transaction_list, childAt) as MaterialTextView?
                ?: return@bind
            missingId = R.id.user_profile_status
            val userProfileStatus = ViewLookup.findChildViewById(R.id.user_profile_status, childAt) as MaterialTextView?
                ?: return@bind
            missingId = R.id.verification_status
            val verificationStatus = ViewLookup.findChildViewById(R.id.verification_status, childAt) as MaterialTextView?
                ?: return@bind
            missingId = R.id.wallet_status
            val walletStatus = ViewLookup.findChildViewById(R.id.wallet_status, childAt) as MaterialTextView?
                ?: return@bind
            // This cast throws ClassCastException when the root is not a LinearLayoutCompat, even
            // if every child view was found.
            childAt as LinearLayoutCompat
            return@lazy DevPayStatusBinding(
                toolbar, digitizationStatus, djmCardCount, djmCardStatus, djmCardTokens,
                fundingCardsStatus, panImage, paymentApplicationStatus, paymentCardStatus, permissionStatus,
                transactionList, userProfileStatus, verificationStatus, walletStatus
            )
        }
        throw NullPointerException("Missing required view with ID: " + childAt.resources.getResourceName(missingId))
    }

    /**
     * Holds every Rx subscription made in onCreate so that onDestroy can end them together.
     */
    private val disposables = CompositeDisposable()

    override fun inject() {
        InjectorHolder.component().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dev_pay_status_activity)
        // This is the first read of binding, and it must come after setContentView. Otherwise the
        // content view has no child and the lazy throws the "Activity has not set a contentView"
        // AssertionError.
        setSupportActionBar(binding.devPayStatusToolbar)
        supportActionBar?.title = "Pay Status"

        // Each Rx chain below follows the same pattern. It subscribes on io, delivers on the main
        // thread because its handler writes views, sends errors to Logger.e, and treats completion
        // as a no-op.
        disposables.add(
            userProfileService.observeProfileDetails()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { (_, setButtonState) -> setButtonState.invoke() },
                    { error -> Logger.e(error) },
                    Functions.EMPTY_ACTION
                )
        )

        disposables.add(
            payService.observeState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { payList -> binding.paymentApplicationStatus.text = "cards: ${payList.size}" },
                    { Logger.e(it) },
                    Functions.EMPTY_ACTION
                )
        )

        // The coroutine runs on Dispatchers.Main from coroutineContext. The catch logs an upstream
        // error and ends collection, and the card text then keeps its last value.
        launch {
            payService.observeCard().catch { Logger.e(it) }.collect { card ->
                binding.paymentCardStatus.text = "card: ${card.lastDeviceToken}"
            }
        }

        disposables.add(
            signUpService.observeSignUpState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { verificationState -> binding.verificationStatus.text = "onboarding verification status: ${verificationState.description()}" },
                    { Logger.e(it) },
                    Functions.EMPTY_ACTION
                )
        )

        disposables.add(
            userProfileService.observeUserProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { profile -> binding.userProfileStatus.text = "user profile: $profile" },
                    { Logger.e(it) },
                    Functions.EMPTY_ACTION
                )
        )

        disposables.add(
            walletService.observeWalletState().asObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { setupState -> binding.walletStatus.text = "wallet setup: ${setupState.javaClass.simpleName.lowercase()}" },
                    { Logger.e(it) },
                    Functions.EMPTY_ACTION
                )
        )

        disposables.add(
            walletService.observeCardState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { status -> binding.djmCardStatus.text = "djm_card: ${status.name.lowercase()}" },
                    { Logger.e(it) },
                    Functions.EMPTY_ACTION
                )
        )

        // rxMaybe runs the suspending getTransactions(null) call once. If the call returns null,
        // the Maybe completes empty, the Observable emits nothing and the text stays unchanged.
        disposables.add(
            rxMaybe { transactionService.getTransactions(null) }.toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { transactions -> binding.transactionList.text = "transactions: ${transactions.size}" },
                    { Logger.e(it) },
                    Functions.EMPTY_ACTION
                )
        )

        disposables.add(
            fundingSourceService.observeSyncedFundingCards()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { fundingSources -> binding.fundingCardsStatus.text = "funding sources: ${fundingSources.size}" },
                    { Logger.e(it) },
                    Functions.EMPTY_ACTION
                )
        )

        val lockState = "lockable - ${lockService.get().isKeyguardSecure2};"
        val permissionStatus =
            "default pay app - ${permissionService.isDefaultPayApp()};"

        // This line is computed once in onCreate rather than observed, so it does not change while
        // the screen stays open.
        binding.permissionStatus.text =
            "$lockState $permissionStatus"

        launch {
            // The label uses the unmodified simple class name of each emitted digitization state.
            digitizationService.observeDigitizationState().collect { digitizationState ->
                binding.digitizationStatus.text = "digitization: ${digitizationState.javaClass.simpleName}"
            }
        }
    }

    /**
     * Disposing stops every Rx subscription, and cancelling the Job stops both launched
     * collectors. Both happen before super.onDestroy, so no handler writes to views afterwards.
     */
    override fun onDestroy() {
        disposables.dispose()
        coroutineContext[Job]?.cancel()
        super.onDestroy()
    }
}
