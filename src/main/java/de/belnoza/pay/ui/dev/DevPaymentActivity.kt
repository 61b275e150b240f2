/*
 * Developer screen with payment utilities, built on a view-binding layout. onCreate injects the
 * services, sets the layout and wires buttons to remove the application, reset the wallet state
 * and run an eligibility check, and it also runs one check right away. It follows two streams:
 * wallet state changes, each passed to WalletStateBlock, and the sign-up feed, which turns the
 * remove button on or off. Both Rx subscriptions share one CompositeDisposable that onDestroy
 * disposes.
 */
package de.belnoza.pay.ui.dev

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import ui.mvi.BaseActivity
import de.belnoza.belnoza.pay.R
import de.belnoza.belnoza.pay.databinding.DevPaymentActivityBinding
import devtools.DigitizeCardClickListener
import devtools.EligibilityCheckBlock
import devtools.RemoveApplicationClickListener
import injection.InjectorHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.asObservable
import de.belnoza.pay.data.wallet.WalletState
import logging.Logger
import signup.SignUpService
import wallet.WalletService

@SuppressLint("SetTextI18n")
class DevPaymentActivity : BaseActivity() {

    @Inject
    lateinit var walletService: WalletService

    @Inject
    lateinit var cardStore: WalletService

    @Inject
    lateinit var signUpService: SignUpService

    // Binds the view that setContentView placed below android.R.id.content
    val binding by lazy {
        // Lazy, so the first access must come after setContentView. Until then the content frame
        // has no child 0 and an AssertionError is thrown.
        val content = window.decorView.rootView.findViewById<View>(android.R.id.content) as? ViewGroup
            ?: throw AssertionError("not a ViewGroup")
        val root = content.getChildAt(0) ?: throw AssertionError("Activity has not set a contentView")
        DevPaymentActivityBinding.bind(root)
    }

    /**
     * Holds the wallet-state and sign-up-feed subscriptions so onDestroy can dispose them
     * together.
     */
    private val disposables = CompositeDisposable()

    override fun inject() {
        InjectorHolder.get().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dev_payment_activity)

        setSupportActionBar(binding.devPayToolbar)
        supportActionBar?.let {
            it.setTitle("Payment Utils")
        }

        binding.devPayRemoveApplication.setOnClickListener(RemoveApplicationClickListener(this))

        // Reset writes WalletState.NotInitialized through walletService in a GlobalScope
        // coroutine, off the click handler.
        binding.devPayReset.setOnClickListener {
            GlobalScope.launch {
                walletService.updateMpaState(WalletState.NotInitialized)
            }
        }

        binding.devPayCheckEligibility.setOnClickListener {
            GlobalScope.launch {
                checkEligibility()
            }
        }

        // Runs one eligibility check at startup without waiting for a click.
        GlobalScope.launch {
            checkEligibility()
        }

        // The wallet-state flow becomes an Rx Observable, subscribed on io and delivered on the
        // main thread. Each state starts a WalletStateBlock coroutine on Dispatchers.Main, and
        // errors are only logged.
        val walletSubscription = walletService.observeWalletState().asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ walletState ->
                GlobalScope.launch(Dispatchers.Main, block = WalletStateBlock(walletState, this))
            }, { Logger.error(it) })

        disposables += walletSubscription

        // Each feed item sets whether the remove-application button is enabled.
        disposables.add(signUpService.feed()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ signUpFeed ->
                Logger.info("application feed " + signUpFeed.message)
                binding.devPayRemoveApplication.isEnabled = signUpFeed.isEnabled
            }, { Logger.error(it) })
        )
    }

    /**
     * Builds a zero-based listing. Two cards give "There are 2 cards in this wallet:" followed by
     * "0. card: id - status" and "1. card: ...". It then attaches the digitize listener and
     * enables that button.
     */
    suspend fun showCards(cardStore: WalletService) {
        val cards = cardStore.getDigitalCards()
        Logger.debug("Cards in wallet:")
        val builder = StringBuilder("There are " + cards.size + " cards in this wallet:")
        cards.forEachIndexed { index, card ->
            builder.append("\n" + index + ". card: " + card.id + " - " + card.status)
        }
        binding.devPayCardsStatus.text = builder.toString()
        val digitizeButton: View = binding.devPayDigitizeCard
        digitizeButton.setOnClickListener(DigitizeCardClickListener(digitizeButton, this))
        digitizeButton.isEnabled = true
    }

    /**
     * Suspends until EligibilityCheckBlock, run with this activity as its receiver argument, and
     * any children it starts have finished.
     */
    private suspend fun checkEligibility() {
        coroutineScope(EligibilityCheckBlock(this))
    }

    override fun onDestroy() {
        // Disposes before super.onDestroy so no Rx callback updates the binding afterward.
        disposables.dispose()
        super.onDestroy()
    }
}
