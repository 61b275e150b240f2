/*
 * Shows the gift-card claim screen in Compose and turns the view model's effects into navigation.
 * Retry opens account registration for a result; only RESULT_OK for that request keeps this screen
 * open, and any other result closes it. OpenGiftCardDetails opens the card's detail screen with
 * the TRANSFER origin and then closes this one.
 */
package de.belnoza.ui.giftcards.claim

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.base.Action
import app.base.MviActivity
import giftcard.origin.GiftCardDisplayOrigin
import app.injection.AppComponent
import app.designsystem.bubble.AppTheme
import de.belnoza.ui.giftcards.account.GiftCardAccountRegistrationActivity
import de.belnoza.ui.giftcards.detail.GiftCardDetailActivity
import logging.Logger

class GiftCardClaimActivity : MviActivity<ClaimEffect, ClaimState, GiftCardClaimViewModel>() {

    /**
     * Must be injected before viewModel is first read, because ClaimViewModelFactory reads it when
     * it creates the view model.
     */
    lateinit var viewModelFactory: GiftCardClaimViewModel.Factory

    override val viewModel: GiftCardClaimViewModel by viewModels {
        ClaimViewModelFactory(this)
    }

    override fun inject() {
        AppComponent.instance.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                GiftCardClaimContent()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Example: closing registration with Back returns RESULT_CANCELED, so the else branch logs
        // a warning and finishes.
        if (requestCode == REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            Logger.info("GiftCardClaimActivity: onActivityResult was OK -> successfully registered")
        } else {
            Logger.warn("GiftCardClaimActivity: onActivityResult wasn't OK ($requestCode -> $resultCode)")
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onUiAction(action: ClaimEffect) {
        when (val effect = action) {
            ClaimEffect.Dismiss -> supportFinishAfterTransition()
            ClaimEffect.Retry -> startActivityForResult(
                Intent(this, GiftCardAccountRegistrationActivity::class.java),
                REQUEST_CODE_LOGIN
            )
            is ClaimEffect.OpenGiftCardDetails -> {
                val intent = Intent(this, GiftCardDetailActivity::class.java)
                intent.putExtra("GIFT_CARD_IDENTITY", effect.giftCardIdentity)
                intent.putExtra("SOURCE", GiftCardDisplayOrigin.TRANSFER)
                startActivity(intent)
                // Finishing here means Back from the details screen does not return to the claim
                // screen.
                finish()
            }
        }
    }

    companion object {
        /**
         * Request code for the registration launched on Retry; onActivityResult matches on it.
         */
        private const val REQUEST_CODE_LOGIN = 2
    }
}
