/*
 * Hosts the screen for one gift card order. The Compose content is set inside the app theme, and
 * user actions come back through onUiAction, which turns each action into navigation. Terms,
 * product pages and sharing start other activities with extras, and a URL opens through a helper.
 * Moving to the next order starts this same activity for that order and closes the current one.
 * The view model is obtained lazily from a factory built with this activity.
 */
package de.belnoza.ui.giftcards.overview.details

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.app.ShareCompat
import app.base.MviActivity
import app.events.giftcard2.GiftCardProductDisplaySource
import app.giftcard.GiftCardTransactionDetailsUiState
import de.belnoza.belnoza.R
import de.belnoza.ui.giftcards.productdetail.GiftCardProductDetailActivity
import de.belnoza.ui.termsandconditions.TermsAndConditionsActivity
import app.injection.AppComponent
import app.designsystem.bubble.AppTheme
import app.ui.util.openUrlString

/**
 * [GiftCardTransactionsDetailsActivity] presents a card order to the user
 */
class GiftCardTransactionsDetailsActivity :
    MviActivity<GiftCardTransactionsDetailsAction, GiftCardTransactionDetailsUiState, GiftCardTransactionDetailsViewModel>() {

    companion object {
        val ZERO_CODE = 0
    }

    lateinit var viewModelFactory: GiftCardTransactionDetailsViewModel.GiftCardTransactionDetailsViewModelFactory

    /**
     * Created on first access through a factory given this activity; the viewModels delegate keeps
     * the same instance across configuration changes.
     */
    override val viewModel by viewModels<GiftCardTransactionDetailsViewModel> {
        TransactionDetailsViewModelFactory(this)
    }

    override fun inject() {
        // Sets lockService and viewModelFactory.
        AppComponent.instance.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // The content object is built with this activity and then invoked straight away
                // inside the theme.
                TransactionDetailsContent(this@GiftCardTransactionsDetailsActivity)()
            }
        }
    }

    override fun onUiAction(action: GiftCardTransactionsDetailsAction) {
        when (action) {
            is GiftCardTransactionsDetailsAction.OpenTerms -> {
                val termsTextInMarkdown = action.termsText
                val intent = Intent(this, TermsAndConditionsActivity::class.java)
                intent.putExtra("extra_terms", termsTextInMarkdown)
                // The colour extra is added only when a colour is given.
                action.primaryColor?.let {
                    intent.putExtra("extra_primary_color", it)
                }
                startActivity(intent)
            }

            is GiftCardTransactionsDetailsAction.OpenUrl -> {
                openUrlString(action.url)
            }

            is GiftCardTransactionsDetailsAction.OpenBuyAgain -> {
                // A null product identity makes this action do nothing.
                action.productIdentity?.let {
                    val intent = Intent(this, GiftCardProductDetailActivity::class.java)
                    intent.putExtra("param_gift_card_product_identity", it)
                    intent.putExtra("extra_gift_card_product_display_source", GiftCardProductDisplaySource.PURCHASE_HISTORY_DETAILS)
                    startActivity(intent)
                }
            }

            is GiftCardTransactionsDetailsAction.Share -> {
                val text = action.link?.uri
                // Nothing is shared when the link or its URI is null.
                if (text != null) {
                    // The parsed URI is the format argument of the sharing text, and the result is
                    // a chooser intent titled with the subject string.
                    val extraText = Uri.parse(text).let {
                        ShareCompat.IntentBuilder(this)
                            .setText(this@GiftCardTransactionsDetailsActivity.getString(R.string.sharing_link, it))
                            .setSubject(this@GiftCardTransactionsDetailsActivity.getString(R.string.sharing_link_subject))
                            .setType("text/plain")
                            .setChooserTitle(R.string.sharing_link_subject)
                            .createChooserIntent()
                    }
                    startActivity(extraText)
                }
            }

            is GiftCardTransactionsDetailsAction.Next -> {
                val callingIntent = Intent(this,
                    GiftCardTransactionsDetailsActivity::class.java)
                callingIntent.putExtra("GIFT_CARD_ORDER_IDENTITY", action.orderIdentity)
                callingIntent.putExtra("GIFT_CARD_SUCCESS", false)
                startActivity(callingIntent)
                // Finishing keeps the previous order's screen off the back stack, so Back does not
                // return to it.
                finish()
            }
        }
    }
}
