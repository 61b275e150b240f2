/*
 * Screen that lists gift card transactions. Injection sets viewModelFactory, which
 * TransactionsViewModelFactory reads when the view model is first created. Because of that, inject
 * must run before viewModel is first accessed. The screen content is drawn by
 * GiftCardTransactionsContent inside AppTheme. UI actions either open the details screen for one
 * order or open the gift card store.
 */
package de.belnoza.ui.giftcards.overview.transactions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.base.MviActivity
import app.injection.AppComponent
import app.designsystem.bubble.AppTheme
import app.ui.util.openUrl
import de.belnoza.ui.giftcards.overview.details.GiftCardTransactionsDetailsActivity

class GiftCardTransactionsActivity : MviActivity<TransactionsAction, TransactionsState, GiftCardTransactionsViewModel>() {

  /**
   * This is lateinit, so reading it before inject has set it throws
   * UninitializedPropertyAccessException.
   */
  lateinit var viewModelFactory: GiftCardTransactionsViewModel.HasViewModel

  /**
   * viewModels is lazy, so the factory runs only on first access and later reads return the same
   * instance.
   */
  private val transactionsViewModel by viewModels<GiftCardTransactionsViewModel> { TransactionsViewModelFactory(this) }

  override val viewModel get() = transactionsViewModel
  override fun inject() {
    // Sets lockService and viewModelFactory.
    AppComponent.instance.inject(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContent {
      AppTheme {
        GiftCardTransactionsContent(this@GiftCardTransactionsActivity)()
      }
    }
  }

  override fun onUiAction(action: TransactionsAction) {
    when (action) {
      is TransactionsAction.OpenTransactionDetails -> {
        val orderIdentity = action.orderIdentity
        val intent = Intent(this, GiftCardTransactionsDetailsActivity::class.java)
        // These keys must match the ones read in TransactionDetailsViewModelFactory. Passing false
        // opens the details screen as a non-preview.
        intent.putExtra("GIFT_CARD_ORDER_IDENTITY", orderIdentity)
        intent.putExtra("GIFT_CARD_SUCCESS", false)
        startActivity(intent)
      }

      TransactionsAction.OpenGiftCardStore -> {
        // Builds a custom-scheme URI for the store screen and hands it to openUrl.
        val uri = Uri.Builder().apply {
          scheme("walletapp")
          authority("app.walletapp.example")
          path("gift-cards-store")
        }.build()

        openUrl(uri)
      }
    }
  }
}
