/*
 * Hosts the gift card detail screen. Compose content draws the view model's LiveData state, and
 * user callbacks become view actions sent back to the view model. The base activity delivers
 * one-off actions to onUiAction, which turns each into navigation, a URL launch or a toast. Intent
 * extras are keyed by plain strings, so the target activities must read the same keys. Launcher
 * builds the intent that opens this screen for one card identity and an optional origin.
 */
package de.belnoza.ui.giftcards.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.livedata.observeAsState
import app.base.MviActivity
import app.injection.AppComponent
import giftcard.origin.GiftCardDisplayOrigin
import app.designsystem.bubble.AppTheme
import app.ui.detail.DeleteDialogClickListener
import app.ui.detail.DialogCancelListener
import app.ui.util.openUrlString
import de.belnoza.belnoza.R
import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.ui.giftcards.scan.GiftCardScanningModeActivity
import de.belnoza.ui.termsandconditions.TermsAndConditionsActivity

class GiftCardDetailActivity : MviActivity<ViewAction, GiftCardDetailState, GiftCardDetailViewModel>() {
    lateinit var viewModelFactory: GiftCardDetailViewModel.Factory

    /**
     * The viewModels delegate creates this lazily on first access with a factory bound to this
     * activity. It keeps the instance in the activity's ViewModelStore, so it survives
     * configuration changes.
     */
    override val viewModel by viewModels<GiftCardDetailViewModel>(
        factoryProducer = { GiftCardDetailViewModelFactory(this) }
    )

    override fun inject() {
        // Sets lockService and viewModelFactory.
        AppComponent.instance.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // observeAsState recomposes the content whenever uiStates emits. Its value is null until
        // the first state arrives, so TabbedDetailContent receives a nullable state.
        setContent {
            AppTheme {
                TabbedDetailContent(
                    detailState = viewModel.uiStates.observeAsState().value,
                    onBackPressed = this::onBackPressed,
                    onRedeemClicked = { viewModel.sendAction(ViewAction.OpenUrl("https://partner.example/giftcards/")) },
                    onDeletePressed = this::showDeleteDialog,
                    null
                )
            }
        }
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Each of the five ViewAction subtypes has its own branch here.
     */
    override fun onUiAction(action: ViewAction) {
        when (val viewAction = action) {
            is ViewAction.ShowScanningMode -> {
                val intent = Intent(this, GiftCardScanningModeActivity::class.java)
                intent.putExtra("product_name", viewAction.productName)
                intent.putExtra("barcode_content", viewAction.barcodeContent)
                // The format is sent as its name string, so the receiver must turn it back into a
                // format by name.
                intent.putExtra("barcode_format", viewAction.barcodeFormat.name)
                // The color extra is added only when the color is non-null, so the receiver finds
                // it absent rather than null.
                viewAction.colorPrimary?.let {
                    intent.putExtra("card_primary_color", it)
                }
                startActivity(intent)
            }
            is ViewAction.OpenTerms -> {
                val intent = Intent(this, TermsAndConditionsActivity::class.java)
                intent.putExtra("extra_terms", viewAction.termsText)
                viewAction.primaryColor?.let {
                    intent.putExtra("extra_primary_color", it)
                }
                startActivity(intent)
            }
            is ViewAction.OpenUrl ->
                openUrlString(viewAction.url)
            is ViewAction.OpenRedemptionInfo -> {
                // When termsText is null, nothing opens. Otherwise the terms screen is reused,
                // with an extra title.
                viewAction.termsText?.let {
                    val intent = Intent(this, TermsAndConditionsActivity::class.java)
                    intent.apply {
                        putExtra("extra_terms", viewAction.termsText)
                        viewAction.primaryColor?.let {
                            putExtra("extra_primary_color", it)
                        }
                        // The title is sent as a string resource id, an Int, not as resolved text.
                        putExtra(
                            "extra_title",
                            R.string.redemption_information_title
                        )
                        // Inside apply, this refers to the intent, so the intent is what gets
                        // started.
                        startActivity(this)
                    }
                }
            }
            is ViewAction.ShowCopiedText -> {
                // The copied text fills the argument slot of the toast's string resource.
                Toast.makeText(
                    this,
                    getString(R.string.giftcard_detail_clipboard_toast, viewAction.text),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * setCancelable(false) stops back presses and outside taps from closing the dialog, so the
     * user must choose delete or cancel. show() returns the dialog, and its window may be null,
     * hence the safe call before the background is set.
     */
    private fun showDeleteDialog() {
        AlertDialog.Builder(this)
                .setTitle(R.string.giftcard_detail_delete_dialog_title)
                .setMessage(R.string.giftcard_detail_delete_dialog_message)
                .setCancelable(false)
                .setPositiveButton(
                    getString(R.string.giftcard_detail_delete_dialog_ok_button),
                    DeleteDialogClickListener(this)
                )
                .setNegativeButton(
                    getString(R.string.dialog_cancel_label),
                    DialogCancelListener()
                )
                .show()
                .window?.setBackgroundDrawableResource(R.color.dialog_background_giftcard)
    }

    object Launcher {
        @JvmStatic
        fun createIntent(
            fromContext: Context,
            giftCardIdentity: ResourcePath,
            source: GiftCardDisplayOrigin?
        ): Intent =
            Intent(
                fromContext,
                GiftCardDetailActivity::class.java
            ).also { intent ->
                intent.putExtra("GIFT_CARD_IDENTITY", giftCardIdentity)
                // Both extras use plain string keys that the reading side must match exactly.
                intent.putExtra("SOURCE", source)
            }
    }
}
