/*
 * Contract for a card-editing screen: callers push field values, colour, banner and input-id
 * patterns into it, switch optional inputs and the scan button on or off, and read the user's
 * edits back as Flowable streams. Dialogs, errors, the scanner and closing are also triggered
 * through it. The nested enums fix the options for logo style, input-id format, scan request type
 * and scan cancellation.
 */
package de.belnoza.ui.cards.edit

import android.graphics.Bitmap

import de.belnoza.common.data.WrappedProvider
import de.belnoza.services.card_processor.dtos.UnexpectedInputHint
import de.belnoza.syncclient.path.ResourcePath
import de.belnoza.util.pattern_formatter.FormattingPattern

import io.reactivex.Flowable

interface EditCardView {
    fun setInputId(replacement: String)
    fun setStoreName(replacement: String)
    fun setLabel(replacement: String)

    /**
     * The store-name and input-id feeds may emit null, while the label feed is typed non-null.
     */
    fun getStoreNameInputFeed(): Flowable<String?>
    fun getInputIdInputFeed(): Flowable<String?>
    fun getLabelInputFeed(): Flowable<String>

    fun setColor(color: Int)
    fun setBanner(bitmap: Bitmap, style: LogoStyle)

    fun setInputIdPatterns(patterns: List<FormattingPattern>)
    fun setInputIdFormat(format: InputIdFormat)

    fun displayCard(cardPath: ResourcePath)
    fun displayCustomPicInput(display: Boolean)
    fun displayLabelInput(display: Boolean)
    fun displayStoreNameInput(display: Boolean)
    fun displayStoreSuggestions(suggestions: List<WrappedProvider.PredefinedProvider>)
    fun displayScanButton(display: Boolean)

    /**
     * scanType tells the scanner whether this is the initial scan or a manually requested one.
     */
    fun startScanner(provider: WrappedProvider, scanType: ScanRequestType)
    fun showMalformedCardDialog(
        inputErrorHint: UnexpectedInputHint?,
        errorMsg: String?,
        callback: () -> Unit
    )
    fun setCustomLogoInputPreview(bitmap: Bitmap)
    fun showStoreNameRequiredError()
    fun showInputIdRequiredError()
    fun close()

    enum class LogoStyle {
        ROUNDED, BANNER
    }

    enum class InputIdFormat {
        NUMERIC, TEXT
    }

    enum class ScanRequestType {
        INITIAL_SCAN,
        MANUAL_SCAN
    }

    enum class ScanCancelMode {
        BACK, MANUAL_INPUT, CRASH, PERMISSION_MISSING
    }

}
