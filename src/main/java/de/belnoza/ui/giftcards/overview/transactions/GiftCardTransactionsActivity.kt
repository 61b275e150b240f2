package de.belnoza.ui.giftcards.overview.transactions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import app.base.Action
import app.base.MviActivity
import app.giftcards.ui.transactionsContainer
import app.injection.AppComponent
import app.injection.FactoryHelper
import app.injection.Registry
import app.designsystem.bubble.AppTheme
import app.ui.util.UrlOpener
import de.belnoza.ui.giftcards.overview.details.GiftCardTransactionsDetailsActivity

class GiftCardTransactionsActivity : MviActivity() {

  lateinit var viewModelFactory: GiftCardTransactionsViewModel.HasViewModel

  /**
   * The factory reads viewModelFactory, so inject() must have run before this is first accessed.
   */
  private val transactionsViewModel by viewModels<GiftCardTransactionsViewModel> { TransactionsViewModelFactory(this) }

  override val viewModel get() = transactionsViewModel
  override fun inject() {
    // The cast throws unless the registry holds an AppComponent.
    val component = Registry.instance as AppComponent
    lockService = FactoryHelper.lazy(component.lockServiceProvider)
    viewModelFactory = component.giftCardTransactionsViewModelFactory.instance as GiftCardTransactionsViewModel.HasViewModel
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContent {
      AppTheme {
        val transactionsState = transactionsViewModel.uiState.collectAsState().value

        transactionsContainer(transactionsState, ::onBackPressed, null)
      }
    }
  }

  override fun onUiAction(action: Action) {
    // Any action that is not a TransactionsAction throws here.
    when (action as TransactionsAction) {
      is TransactionsAction.OpenTransactionDetails -> {
        val orderIdentity = action.orderIdentity
        val intent = Intent(this, GiftCardTransactionsDetailsActivity::class.java)
        // These keys must match the ones TransactionDetailsViewModelFactory reads. False opens the
        // plain details view, not the success view.
        intent.putExtra("GIFT_CARD_ORDER_IDENTITY", orderIdentity)
        intent.putExtra("GIFT_CARD_SUCCESS", false)
        startActivity(intent)
      }

      TransactionsAction.OpenGiftCardStore -> {
        val uri = Uri.Builder().apply {
          scheme("walletapp")
          authority("app.walletapp.example")
          path("gift-cards-store")
        }.build()

        UrlOpener.openUrl(this, uri)
      }
    }
  }
}
