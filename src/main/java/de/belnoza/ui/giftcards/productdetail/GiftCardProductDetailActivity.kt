/*
 * Hosts the gift card product detail screen. It creates its view model through
 * GiftCardProductViewModelFactory, draws ScreenContent inside AppTheme, and turns each
 * GiftCardProductDetailAction passed to onUiAction into a navigation step: launching account
 * registration, opening terms, MFA setup, a gift card link or transaction details, or finishing.
 * The factory reads viewModelFactory, which only injection fills, so inject has to run before the
 * view model is first read. Callers build the launch intent with IntentBuilder, and the factory
 * later reads those same extras back.
 */
package de.belnoza.ui.giftcards.productdetail

import auth.AuthSource
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelLazy
import app.base.MviActivity
import app.events.giftcard2.GiftCardProductDisplaySource
import app.injection.AppComponent
import app.designsystem.bubble.AppTheme
import app.ui.util.openUrlString
import auth.AuthMethod
import de.belnoza.belnoza.feature.account.ui.auth.register.AccountRegistrationContract
import de.belnoza.belnoza.feature.account.ui.mfa_setup.GalreTroNumberActivity
import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.ui.giftcards.overview.details.GiftCardTransactionsDetailsActivity
import de.belnoza.ui.termsandconditions.TermsAndConditionsActivity
import logging.Logger

class GiftCardProductDetailActivity :
    MviActivity<GiftCardProductDetailAction, GiftCardProductDetailUiState, GiftCardProductDetailViewModel>() {
    /**
     * Nothing is created until viewModel is first read. The view model is then kept in
     * viewModelStore, so it outlives configuration changes, and the factory lambda runs only while
     * the store holds no instance.
     */
    private val viewModelLazy = ViewModelLazy(
        GiftCardProductDetailViewModel::class,
        { viewModelStore },
        {
            GiftCardProductViewModelFactory(
                activity = this
            )
        },
        { defaultViewModelCreationExtras }
    )

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started. Both auth branches in onUiAction reuse this one launcher.
     */
    private val resultLauncher = registerForActivityResult(
        contract = AccountRegistrationContract()
    ) {
        // The screen follows the account state, so a finished sign-in shows the product by itself.
        Logger.log("GiftCardProductDetailActivity: account registration returned ${it.isSuccess()}")
    }

    override val viewModel: GiftCardProductDetailViewModel by viewModelLazy

    /**
     * Reading this before inject has run throws UninitializedPropertyAccessException.
     * GiftCardProductViewModelFactory reads it when it creates the view model.
     */
    lateinit var viewModelFactory: GiftCardProductDetailViewModel.ViewModelFactory

    override fun inject() {
        // Sets lockService and viewModelFactory.
        AppComponent.instance.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // ScreenContent is built and invoked at once. Inside it, activity.viewModel is
                // read, which creates the view model on first composition.
                ScreenContent(activity = this)()
            }
        }
    }

    /**
     * Every subtype of GiftCardProductDetailAction has its own branch here, so a new action needs
     * a new branch.
     */
    override fun onUiAction(action: GiftCardProductDetailAction) {
        when (val uiAction = action) {
            GiftCardProductDetailAction.BackClicked -> {
                resultLauncher.launch(
                    AuthMethod.Email(AuthSource.GIFT_CARDS)
                )
            }
            GiftCardProductDetailAction.NavigateUp -> {
                resultLauncher.launch(
                    AuthMethod.Google(AuthSource.GIFT_CARDS)
                )
            }
            is GiftCardProductDetailAction.OpenTermsLink -> {
                openUrlString(uiAction.url)
            }
            is GiftCardProductDetailAction.OpenTermsText -> {
                val termsTextInMarkdown = uiAction.text
                val intent = Intent(this, TermsAndConditionsActivity::class.java)
                // The redemption branch below uses the same key and adds only a title extra.
                intent.putExtra("extra_terms", termsTextInMarkdown)
                startActivity(intent)
            }
            GiftCardProductDetailAction.OpenMfaSetup -> {
                val intent = Intent(this, GalreTroNumberActivity::class.java)
                intent.putExtra("auth_source", AuthSource.GIFT_CARDS)
                startActivity(intent)
            }
            is GiftCardProductDetailAction.OpenRedemptionText -> {
                val termsTextInMarkdown = uiAction.text
                val intent = Intent(this, TermsAndConditionsActivity::class.java)
                intent.putExtra("extra_terms", termsTextInMarkdown)
                // string resource id of the screen title
                intent.putExtra("extra_title", 2131886799)
                startActivity(intent)
            }
            // Finishes the screen while letting any shared-element return transition play, unlike
            // the plain finish() calls in the link and transaction branches.
            GiftCardProductDetailAction.CloseClicked -> supportFinishAfterTransition()
            is GiftCardProductDetailAction.OpenGiftCardDetails -> {
                val giftCardIdentity = uiAction.path
                Logger.log(
                    "GiftCardProductDetailActivity: Opening the new gift card: $giftCardIdentity"
                )

                // The path is built from the identity's id. For example, an id of abc123 gives the
                // path /gift-cards/abc123.
                val gCDetailsPath = String.format("/gift-cards/%s", giftCardIdentity.id)

                val builder = Uri.Builder()
                // the app's own link scheme and the host its gift-card link processor takes
                builder.scheme("cardwallet")
                builder.authority("app.cards.example")
                builder.path(gCDetailsPath)
                val uri = builder.build()

                // The view intent goes to whichever activity handles this scheme and host. Calling
                // finish then drops this screen, so Back does not return to the product.
                startActivity(Intent(Intent.ACTION_VIEW, uri))
                finish()
            }
            is GiftCardProductDetailAction.OpenTransactionDetails -> {
                val orderIdentity = uiAction.orderIdentity
                val intent = Intent(this, GiftCardTransactionsDetailsActivity::class.java)
                intent.putExtra(
                    "GIFT_CARD_ORDER_IDENTITY",
                    orderIdentity
                )
                // The order path and a success flag travel as extras, and this screen then
                // finishes.
                intent.putExtra("GIFT_CARD_SUCCESS", true)
                startActivity(intent)
                finish()
            }
        }
    }

    /**
     * These two keys must match the ones GiftCardProductViewModelFactory reads. Renaming only one
     * side breaks view model creation.
     */
    object IntentBuilder {
        fun createIntent(
            fromContext: Context,
            giftCardProductIdentity: ResourcePath,
            displaySource: GiftCardProductDisplaySource
        ): Intent {
            val productDetailsIntent = Intent(
                fromContext,
                GiftCardProductDetailActivity::class.java
            )
            productDetailsIntent.putExtra(
                "param_gift_card_product_identity",
                giftCardProductIdentity
            )
            productDetailsIntent.putExtra(
                "extra_gift_card_product_display_source",
                displaySource
            )
            return productDetailsIntent
        }
    }
}
