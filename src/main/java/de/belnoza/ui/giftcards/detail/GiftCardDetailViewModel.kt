/*
 * Turns one stored gift card into the detail screen's state and routes the user's taps to view
 * actions. The init block builds an Rx chain: look up the card by resource path, load its logo if
 * one is referenced, and record the displayed event and usage once. It then maps each emission
 * through buildState on the main thread into the LiveData the view observes. The callbacks inside
 * each built state call back into the private helpers, which copy text, render barcodes or send
 * actions such as opening a URL or the scanning mode. Feed errors are logged and then end the
 * stream.
 */
package de.belnoza.ui.giftcards.detail

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.viewModelScope
import barcode3.Barcode
import barcode2.BarcodeEncoder
import app.base.BaseViewModel
import de.belnoza.syncclient.path.ResourcePath
import analytics.events.GiftCardDisplayedEvent
import analytics.events.GiftCardScanningModeDisplayedEvent
import app.util.DenominationFormatter
import app.factory.GiftCardService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import logging.Logger
import app.model.BarcodeFormat
import app.model.GiftCard
import common.monad.Option
import giftcard.origin.GiftCardDisplayOrigin
import app.tracking.EventSink
import app.usage.UsageTrackingService

@Suppress("ktlint:standard:no-blank-line-before-rbrace")
class GiftCardDetailViewModel(
    private val analytics: dagger.Lazy<EventSink>,
    private val clipboardManager: dagger.Lazy<ClipboardManager>,
    private val giftCardService: dagger.Lazy<GiftCardService>,
    private val barcodeManager: dagger.Lazy<BarcodeEncoder>,
    private val usageTrackingService: dagger.Lazy<UsageTrackingService>,
    private val resourcePath: ResourcePath,
    private val purpose: GiftCardDisplayOrigin,
) : BaseViewModel<ViewAction, GiftCardDetailState>() {
    /**
     * Backed by the Rx feed built in init; it has no value until the first card, with its logo
     * when one is referenced, has been emitted.
     */
    private val state: LiveData<GiftCardDetailState>
    /**
     * Read and set in doOnNext, so the displayed event and usage tracking fire for the first
     * emission only, not for later emissions or resubscriptions.
     */
    private var viewTracked: Boolean = false

    override val uiStates: LiveData<GiftCardDetailState>
        get() = state

    init {
        // switchMap drops the logo load for an older card emission as soon as a newer one arrives,
        // so each state pairs the latest card with its own logo.
        val giftCardDetailsFeed =
            giftCardService
                .get()
                .findGiftCard(
                    resourcePath,
                ).switchMap { giftCardPlus ->
                    when (giftCardPlus) {
                        // A missing card emits nothing, so the screen keeps whatever state it last
                        // received.
                        Option.None -> Flowable.empty()
                        is Option.Some -> {
                            val logoReference = giftCardPlus.value.giftCard.data.logo
                            if (logoReference == null) {
                                // Pairs the card with a null logo so the rest of the chain handles
                                // one shape for both cases.
                                Flowable.just(giftCardPlus.value to null)
                            } else {
                                // Each logo emission re-pairs the same card, so the state is
                                // rebuilt whenever this logo stream emits.
                                giftCardService
                                    .get()
                                    .getLogo(logoReference)
                                    .map { logo -> giftCardPlus.value to logo.value as Bitmap? }
                            }
                        }
                    }
                }.doOnNext { (giftCardPlus, _) ->
                    val card = giftCardPlus.giftCard.data
                    if (!viewTracked) {
                        viewTracked = true
                        val event =
                            GiftCardDisplayedEvent(
                                card,
                                purpose == GiftCardDisplayOrigin.PURCHASE,
                                resourcePath,
                                purpose,
                            )
                        // The displayed event flags a purchase origin separately from passing the
                        // origin itself.
                        analytics.get().dispatch(event)
                        // Usage tracking runs in viewModelScope on the default dispatcher; a
                        // failure is only logged and does not touch the feed, and the job is
                        // cancelled with the view model.
                        viewModelScope.launch(Dispatchers.Default + CoroutineExceptionHandler { _, error ->
                            Logger.e(error, "GiftCardDetailViewModel: usage tracking failed")
                        }) {
                            usageTrackingService.get().trackGiftCardUsage(resourcePath).await()
                        }
                    }
                }.map { (giftCardPlus, logo) ->
                    buildState(giftCardPlus.giftCard.data, logo)
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        // Errors from the lookup, logo loading or buildState reach FeedErrorHandler, which ends
        // the stream instead of letting them reach the LiveData.
        val alpha =
            giftCardDetailsFeed
                .onErrorResumeNext(FeedErrorHandler())
                .unsubscribeOn(Schedulers.computation())
        // toLiveData subscribes while the LiveData has an active observer and cancels when it has
        // none, so the chain can restart; viewTracked keeps such a restart from repeating the
        // displayed event.
        state = alpha.toLiveData()
    }

    /**
     * Maps one card and its optional logo to a full screen state; each usage section is null when
     * the card's redemption details lack it, and every callback captures the card values of this
     * build.
     */
    private fun buildState(
        card: GiftCard,
        logo: Bitmap?,
    ): GiftCardDetailState {
        // Colour channels are converted with toInt and packed by Color.rgb, e.g. red 255, green
        // 128, blue 0 gives opaque 0xFFFF8000; without a primary colour the screen falls back to
        // black.
        val colorPrimary =
            card.logoColorScheme?.colorPrimary?.run {
                Color.rgb(red.toInt(), green.toInt(), blue.toInt())
            } ?: Color.BLACK
        // Unlike the primary colour this has no fallback, so null is passed on to the state.
        val colorOnPrimary =
            card.logoColorScheme?.colorOnPrimary?.run {
                Color.rgb(red.toInt(), green.toInt(), blue.toInt())
            }
        val headerState = GiftCardDetailState.HeaderState(DenominationFormatter.format(card.denomination), logo)
        val usage = card.redemptionDetails

        // The copy callbacks re-check the nullable code and pin, so tapping copy with nothing
        // present does nothing.
        val online = usage?.online
        val onlineUsage =
            if (online != null) {
                GiftCardDetailState.OnlineItemState(
                    code = online.code,
                    pin = online.pin,
                    onCodeCopyClicked = { online.code?.let { copyToClipboard(it) } },
                    onPinCopyClicked = { online.pin?.let { copyToClipboard(it) } },
                    redemptionLink = online.redemptionLink?.uri,
                    onRedemptionLinkClicked = {
                        online.redemptionLink?.uri?.let { sendAction(ViewAction.OpenUrl(it)) }
                    },
                )
            } else {
                null
            }

        val common = usage?.common
        val commonUsage =
            if (common != null) {
                val barcodeContent = common.barcodeContent
                val barcodeFormat = common.barcodeFormat
                // Rendered once per state build, and only when both content and format are
                // present; otherwise the section has no barcode.
                val barcode =
                    if (barcodeContent != null && barcodeFormat != null) {
                        generateBarcode(barcodeContent, barcodeFormat)
                    } else {
                        null
                    }
                val redemptionLink = common.redemptionLink
                GiftCardDetailState.CommonItemState(
                    barcode = barcode,
                    barcodeId = common.barcodeId,
                    code = common.code,
                    pin = common.pin,
                    onCodeCopyClicked = { common.code?.let { copyToClipboard(it) } },
                    onPinCopyClicked = { common.pin?.let { copyToClipboard(it) } },
                    onBarcodeDoubleTapped = {
                        if (barcodeContent != null && barcodeFormat != null) {
                            // Double tap opens the scanning mode with the same content and format
                            // as the rendered barcode.
                            showOnlineCode(card, barcodeContent, barcodeFormat)
                        }
                    },
                    onRedemptionLinkClicked =
                        redemptionLink?.let { link ->
                            val openLink: () -> Unit = { link.uri?.let { sendAction(ViewAction.OpenUrl(it)) } }
                            openLink
                        },
                )
            } else {
                null
            }

        // Built like the common section's barcode, but with only a pin to copy and no code or
        // link.
        val inStore = usage?.inStore
        val inStoreUsage =
            if (inStore != null) {
                val barcodeContent = inStore.barcodeContent
                val barcodeFormat = inStore.barcodeFormat
                val barcode =
                    if (barcodeContent != null && barcodeFormat != null) {
                        generateBarcode(barcodeContent, barcodeFormat)
                    } else {
                        null
                    }
                GiftCardDetailState.InStoreItemState(
                    barcode = barcode,
                    barcodeId = inStore.barcodeId,
                    onBarcodeDoubleTapped = {
                        if (barcodeContent != null && barcodeFormat != null) {
                            showOnlineCode(card, barcodeContent, barcodeFormat)
                        }
                    },
                    onPinCopyClicked = { inStore.pin?.let { copyToClipboard(it) } },
                    pin = inStore.pin,
                )
            } else {
                null
            }

        // Builds the date from its year, month and day fields and formats it in the long style of
        // the default locale; an invalid combination makes LocalDate.of throw, which ends the feed
        // through FeedErrorHandler.
        val validity =
            card.expirationDate?.let { date ->
                LocalDate
                    .of(date.year.toInt(), date.month.toInt(), date.day.toInt())
                    .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG))
            }

        // A terms link wins; terms text is used only when the link is missing, and with neither
        // the terms callback stays null.
        val termsUrl = card.termsLink?.uri
        var onTermsClicked: (() -> Unit)? =
            termsUrl?.let { url ->
                val openLink: () -> Unit = { sendAction(ViewAction.OpenUrl(url)) }
                openLink
            }
        val infoStyle = card.interactableElementsColorScheme
        if (onTermsClicked == null) {
            val terms = card.termsText
            onTermsClicked =
                if (terms == null) {
                    null
                } else {
                    // The colour comes from the interactable-elements scheme, not the logo scheme,
                    // and may be null.
                    val textColor =
                        infoStyle?.colorPrimary?.run {
                            Color.rgb(red.toInt(), green.toInt(), blue.toInt())
                        }
                    val showTerms: () -> Unit = { sendAction(ViewAction.OpenTerms(terms, textColor)) }
                    showTerms
                }
        }

        // Redemption info opens like the terms text, with the same optional colour from the
        // interactable-elements scheme.
        val redemptionInfo = usage?.information
        val onRedemptionInfoClicked: (() -> Unit)? =
            if (redemptionInfo == null) {
                null
            } else {
                val textColor =
                    infoStyle?.colorPrimary?.run {
                        Color.rgb(red.toInt(), green.toInt(), blue.toInt())
                    }
                val showRedemptionInfo: () -> Unit = {
                    sendAction(ViewAction.OpenRedemptionInfo(redemptionInfo, textColor))
                }
                showRedemptionInfo
            }
        val informationState =
            GiftCardDetailState.InformationItemState(validity, onTermsClicked, onRedemptionInfoClicked)

        // The same purchase check also sets the purchase flag of the displayed event.
        val showGiftCardAddedHint = purpose == GiftCardDisplayOrigin.PURCHASE

        // The common usage barcode takes precedence over the in-store one for the scanning mode.
        val (scanContent, scanFormat) =
            if (common != null) {
                common.barcodeContent to common.barcodeFormat
            } else {
                inStore?.barcodeContent to inStore?.barcodeFormat
            }
        // Offered only when the chosen source has both content and format, so a common section
        // lacking them hides scanning mode even if the in-store section has a barcode.
        val onScanningModeClicked: (() -> Unit)? =
            if (scanContent != null && scanFormat != null) {
                { showOnlineCode(card, scanContent, scanFormat) }
            } else {
                null
            }

        return GiftCardDetailState(
            colorPrimary,
            colorOnPrimary,
            headerState,
            onlineUsage,
            inStoreUsage,
            commonUsage,
            informationState,
            showGiftCardAddedHint,
            onScanningModeClicked,
        )
    }

    /**
     * Removes the gift card shown here; the screen closes afterwards.
     */
    fun deleteGiftCard() {
        giftCardService.get().deleteGiftCard(resourcePath)
    }

    private fun copyToClipboard(string: String) {
        // The clip label is null, so only the plain text is stored.
        clipboardManager.get().setPrimaryClip(
            ClipData.newPlainText(null, string),
        )
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) { // up to API 32 the copy is confirmed by the app itself
            sendAction(ViewAction.ShowCopiedText(string))
        }
    }

    /**
     * Tries the card's own format first; if that returns null it logs at debug level and falls
     * back to encodeAny with Code 128 and QR code as candidates, whose result may still be null.
     */
    private fun generateBarcode(
        barcodeContent: String,
        barcodeFormat: BarcodeFormat,
    ): Barcode? {
        val barcode = barcodeManager.get().encode(barcodeFormat, barcodeContent)
        if (barcode == null) {
            Logger.d(
                IllegalStateException(
                    "GiftCardDetailViewModel: Gift card barcode generated is null",
                ),
            )
        }
        return barcode ?: barcodeManager.get().encodeAny(
            barcodeContent,
            arrayOf(BarcodeFormat.Code128Format.instance, BarcodeFormat.QrCodeFormat.instance),
        )
    }

    /**
     * Records a scanning-mode event on every call, then sends the action with the product name
     * (empty when missing) and the logo primary colour, which here has no black fallback.
     */
    private fun showOnlineCode(
        card: GiftCard,
        code: String,
        barcodeFormat: BarcodeFormat,
    ) {
        val event = GiftCardScanningModeDisplayedEvent(card, resourcePath)
        analytics.get().dispatch(event)
        val primaryColor =
            card.logoColorScheme?.colorPrimary?.run {
                Color.rgb(red.toInt(), green.toInt(), blue.toInt())
            }
        val merchant = card.productName.orEmpty()
        sendAction(
            ViewAction.ShowScanningMode(
                merchant,
                code,
                barcodeFormat,
                primaryColor,
            ),
        )
    }

    /**
     * originUsage becomes purpose, which drives the displayed event's origin and the added-card
     * hint.
     */
    interface Factory {
        fun create(
            resourcePath: ResourcePath,
            originUsage: GiftCardDisplayOrigin,
        ): GiftCardDetailViewModel
    }

    /**
     * Used by onErrorResumeNext: logs the failure and returns an empty Flowable, so the state feed
     * completes and the LiveData keeps its last value.
     */
    class FeedErrorHandler : Function<Throwable, Flowable<GiftCardDetailState>> {
        override fun apply(e: Throwable): Flowable<GiftCardDetailState> {
            Logger.error(e, "${GiftCardDetailState::class.java} feed failed")

            Logger.error(e, "GiftCardDetailViewModel: fetching gift card details state feed error")
            return Flowable.empty()
        }
    }
}
