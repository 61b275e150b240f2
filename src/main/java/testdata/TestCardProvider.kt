/*
 * Builds twenty fixed sample loyalty cards, indexed 0 to 19. Each card has a card record, a
 * predefined provider, a usage profile and a BarcodeFormatCode128 barcode. Every identifier is
 * derived from "TestBarcode" plus the index, mostly through String.hashCode, which is fixed for a
 * given string. The same index therefore yields the same ids on every call; only the usage
 * timestamp, taken from the current time, differs.
 */
package testdata

import app.loyalty.LoyaltyCardPlus
import app.result.FormattedNumber
import app.sync6.SyncedData
import app.usage.UsageProfile
import barcode2.Barcode
import barcode2.EncodedBarcode
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import dto.json.ResourceProvider
import java.util.BitSet
import app.model.BarcodeFormat
import app.model.LoyaltyCard
import app.model.LoyaltyCardInputType
import app.model.LoyaltyCardProvider
import app.model.LoyaltyKeyboardType
import app.model.LoyaltyProviderInputType
import app.model.Region2
import app.model.SyncObjectReference

/**
 * Holds no state, so every getCards call builds a fresh list of new objects.
 */
class TestCardProvider : CardProvider {
    /**
     * buildList returns a read-only list, and cards are appended in index order, so card i sits at
     * position i.
     */
    override fun getCards(): List<LoyaltyCardPlus> = buildList {
        // Create 20 test cards with distinct barcode values
        for (i in 0 until 20) {
            // For i = 3 this is "TestBarcode3", reused as the card id, the barcode data and the
            // displayed card number.
            val barcodeValue = "TestBarcode$i"
            val cardName = "Test Card $i"
            // Because cardId is the same string, cardId.hashCode() equals barcodeValue.hashCode().
            // The card path, provider path, usage hash and both barcodeId values therefore share
            // one number.
            val cardId = barcodeValue

            // The provider path is written twice: once as the SyncObjectReference string on the
            // card and once as the provider's own path. Changing the collection name or id in only
            // one place makes the card refer to a path other than the provider supplied beside it.
            // The encoded barcode is 10 by 10 with an empty BitSet, so every cell is clear.
            val x = LoyaltyCardPlus(
                card = SyncedData(
                    path = ResourcePath(
                        CollectionPath(listOf("test-loyalty-cards")),
                        "cardId${cardId.hashCode()}"
                    ),
                    data = LoyaltyCard(
                        barcodeId = barcodeValue.hashCode().toString(),
                        barcodeType = BarcodeFormat.BarcodeFormatCode128,
                        note = "Test Card $i",
                        cardImageId = null,
                        provider = SyncObjectReference(
                            ResourcePath(
                                CollectionPath(listOf("test-loyalty-card-providers")),
                                "providerId${barcodeValue.hashCode()}"
                            ).asString()
                        ),
                        inputType = LoyaltyCardInputType.ManualInput,
                    ),
                ),
                cardProvider = ResourceProvider.PredefinedProvider(
                    dataCtx = SyncedData(
                        path = ResourcePath(
                            CollectionPath(listOf("test-loyalty-card-providers")),
                            "providerId${barcodeValue.hashCode()}"
                        ),
                        data = LoyaltyCardProvider(
                            name = cardName,
                            color = null,
                            inputType = LoyaltyProviderInputType.BarcodeScanner2,
                            keyboardType = LoyaltyKeyboardType.NumericType.NUMERIC,
                            commonSearchTerms = listOf(cardName),
                            shortDescriptions = null,
                            regions = listOf(Region2.Airline, Region2.Germany),
                            isUpdated = true,
                            customerApiKey = null,
                            unknownFields = emptyMap(),
                        )
                    )
                ),
                dataViews = null,
                usageProfile = UsageProfile(
                    cardIdHash = cardId.hashCode(),
                    lastUsageStamp = System.currentTimeMillis(),
                    usageLocations = emptyList(),
                ),
                note = "This is a test note for card with barcode: $barcodeValue",
                imageSource = null,
                barcode = Barcode(
                    format = BarcodeFormat.BarcodeFormatCode128,
                    barcodeData = barcodeValue,
                    encoded = EncodedBarcode(
                        width = 10,
                        height = 10,
                        data = BitSet(),
                    ),
                ),
                cardId = FormattedNumber(
                    original = barcodeValue,
                    display = barcodeValue,
                ),
                barcodeId = FormattedNumber(
                    original = cardId.hashCode().toString(),
                    display = cardId.hashCode().toString(),
                )
            )
            // No deduplication is done here; the index alone keeps each barcode value distinct.
            add(x)
        }
    }
}
