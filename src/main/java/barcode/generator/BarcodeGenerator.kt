/*
 * Turns a card number and barcode format into a BarcodeGeneratorResult holding a space-grouped
 * display id and, for supported formats, barcode data. The same class also acts as an a_2 whose
 * get builds a ConfigStore. Which role an instance fills depends on its constructor. The
 * AppComponent.Impl constructor stores what createBarcode reads, and the
 * ContextProvider/ConfigProvider constructor stores what get reads. Both fields are typed Any and
 * cast at use to the types their own constructor stored.
 */
package barcode.generator

import android.content.Context

import app.barcode2.BarcodeData
import app.barcode2.BarcodeFormat
import app.barcode2.FormattedValue

import appcontext.ContextProvider

import barcode.result.BarcodeGeneratorResult

import bl.a_2

import config.Config
import config.ConfigProvider
import config.ConfigStore

import onboarding2.AppComponent

import mfa.setup.mapping.MaskFormatter

import payments.cards.matching.CardTypeFactory

open class BarcodeGenerator : a_2<Any> {

    /**
     * Holds the supported-format list after the first constructor and the ContextProvider after
     * the second.
     */
    val formats: Any
    /**
     * Holds the AppComponent.Impl, which createBarcode casts to CardTypeFactory, or the
     * ConfigProvider that get unwraps.
     */
    val provider: Any

    constructor(provider: AppComponent.Impl) {
        this.provider = provider
        // Only these four formats get BarcodeData. GS1_128 also qualifies because it is mapped to
        // CODE_128 before the check, while EAN and UPC formats get a result without barcode data.
        formats = listOf(
            BarcodeFormat.QR_CODE,
            BarcodeFormat.PDF_417,
            BarcodeFormat.AZTEC,
            BarcodeFormat.CODE_128,
        )
    }

    // Used when this instance serves as the provider of a ConfigStore.
    constructor(contextProvider: ContextProvider, configProvider: ConfigProvider) {
        formats = contextProvider
        provider = configProvider
    }

    /**
     * Returns null only when the CardTypeFactory yields no provider id for inputId. Otherwise it
     * always returns a result, whose barcodeData may be null.
     */
    fun createBarcode(
        providerUrl: String,
        inputId: String,
        barcodeFormat: BarcodeFormat,
    ): BarcodeGeneratorResult<*>? {
        val providerId = (provider as CardTypeFactory).create(
            inputId = inputId,
            format = barcodeFormat,
        ) ?: return null
        // Each map pairs an index with a space for MaskFormatter, for example positions 1, 4, 7
        // and 10 for EAN_13. Any other format passes a null mask.
        val mask = when {
            barcodeFormat == BarcodeFormat.EAN_13 -> mapOf<Int, String>(
                1 to " ",
                4 to " ",
                7 to " ",
                10 to " ",
            )
            barcodeFormat == BarcodeFormat.EAN_8 -> mapOf<Int, String>(
                4 to " ",
            )
            barcodeFormat == BarcodeFormat.UPC_A -> mapOf<Int, String>(
                3 to " ",
                6 to " ",
                9 to " ",
            )
            else -> null
        }
        val maskFormatter = MaskFormatter(mask = mask)
        val formattedId = maskFormatter.insertMask(inputId)
        // Renders GS1_128 as CODE_128 so that it passes the supported-format check below.
        val targetBarcodeFormat = when {
            barcodeFormat == BarcodeFormat.GS1_128 -> BarcodeFormat.CODE_128
            else -> barcodeFormat
        }
        // Custom providers, recognised by this path segment in providerUrl, never get barcode
        // data. For example, AZTEC with a custom-provider URL yields null even though AZTEC is
        // supported.
        val barcodeData = when {
            !providerUrl.contains("/loyalty-card-custom-providers/") &&
                (formats as List<*>).contains(targetBarcodeFormat) -> {
                BarcodeData(
                    content = inputId,
                    format = targetBarcodeFormat,
                )
            }
            else -> null
        }
        // input keeps the raw inputId, while displayValue holds the masked form.
        return BarcodeGeneratorResult(
            providerUrl = providerUrl,
            providerId = providerId,
            formattedId = FormattedValue(
                input = inputId,
                displayValue = formattedId,
            ),
            barcodeData = barcodeData,
        )
    }

    /**
     * Needs the ContextProvider/ConfigProvider constructor. Each field is cast to a_2 and
     * unwrapped, and the results are cast to Context and Config to build the ConfigStore.
     */
    override fun get(): Any {
        val context = (formats as a_2<*>).get() as Context
        val config = (provider as a_2<*>).get()
        return ConfigStore(context, config as Config)
    }
}
