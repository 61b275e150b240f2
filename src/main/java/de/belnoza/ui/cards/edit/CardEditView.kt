package de.belnoza.ui.cards.edit

import android.graphics.Bitmap
import barcodescan.BadFormatError
import de.belnoza.syncclient.path.ResourcePath
import dto.json.ResourceProvider

/**
 * What EditCardPresenter asks of its screen (EditCardActivity). The older screen contract of the
 * bind(view) generation is EditCardView.
 */
interface CardEditView {
    fun close()

    /**
     * Predefined providers whose names match a typed custom store name; null or empty hides them.
     */
    fun showProviders(providers: List<ResourceProvider.PredefinedProvider>?)

    fun showLogo(logo: Bitmap)

    fun setHeaderColor(color: Int)

    /**
     * Warns that inputId does not look like a number of this provider; saveAnyway stores it still.
     */
    fun showBadFormat(unexpectedInputHint: BadFormatError, inputId: String, saveAnyway: PersistStateAction)

    fun startScanner(provider: ResourceProvider, mode: ScanMode)

    fun setSaveAnywayVisible(visible: Boolean)

    fun openCardDetail(cardIdentity: ResourcePath)

    enum class ScanMode {
        INITIAL_SCAN,
        MANUAL_SCAN
    }

    enum class CancelMode {
        BACK, MANUAL_INPUT, CRASH, PERMISSION_MISSING
    }
}
