/*
 * Builds twenty LoyaltyCardPlus test entries from one string per index, such as "TestBarcode3".
 * Each entry bundles a card, a predefined provider, a usage profile, a Code128 barcode and two
 * formatted numbers. The string's hashCode keys both resource paths, the stored card number, the
 * usage value and the second formatted number, so every part of an entry traces back to the same
 * index. Nothing is cached: each getCards call builds a new list.
 */
package debug.testdata

import app.model.AchievementReference
import app.model.BarcodeFormat
import app.model.LoyaltyCard
import app.model.LoyaltyCardInputType
import app.model.LoyaltyCardProvider
import app.model.LoyaltyKeyboardType
import app.model.LoyaltyProviderInputType
import app.model.Region2
import app.paths.segmentsOf
import app.sync.resources.ResourceProvider
import app.usage.UsageProfile
import barcode3.Barcode
import barcode3.EncodedBarcode
import barcodescan.FormattedNumber
import de.belnoza.syncclient.path.CollectionPath
import de.belnoza.syncclient.path.ResourcePath
import priderel.LoyaltyCardPlus
import sync.SyncedData
import java.util.BitSet

/**
 * Data source for cards containing test data
 */
internal class TestCardSource : CardSource {

    override fun getCards(): List<LoyaltyCardPlus> = buildList {
        // Indices 0 to 19; the index is the only input that differs between entries.
        for (i in 0 until 20) {
            //create some dummy barcode
            val data = "TestBarcode$i"
            // Title and store name carry the same text, and the title is used twice more in the
            // provider below.
            val cardTitle = "Test Card $i"
            val storeName = "Test Card $i"

            // Card and provider ids both end in data.hashCode(), and the card's
            // AchievementReference holds the provider path string, linking each card to its own
            // provider.
            val cardPath = ResourcePath(
                    CollectionPath(segmentsOf("test-loyalty-cards")),
                    "cardId${data.hashCode()}"
            )
            val providerPath = ResourcePath(
                    CollectionPath(segmentsOf("test-loyalty-card-providers")),
                    "providerId${data.hashCode()}"
            )

            // The card stores the hash as its number text, not the raw string that the barcode
            // below encodes.
            val card = SyncedData(
                    cardPath,
                    LoyaltyCard(
                            BarcodeFormat.Code128Format,
                            data.hashCode().toString(),
                            AchievementReference(providerPath.toPathString()),
                            LoyaltyCardInputType.Manual,
                            storeName
                    )
            )

            val provider = ResourceProvider.PredefinedProvider(
                    SyncedData(
                            providerPath,
                            LoyaltyCardProvider(
                                    listOf(cardTitle),
                                    null,
                                    null,
                                    LoyaltyProviderInputType.BarcodeScanner2,
                                    LoyaltyKeyboardType.NumericKeyboardType,
                                    cardTitle,
                                    listOf(Region2.RegionAirline, Region2.RegionGermany),
                                    true,
                                    null,
                                    emptyMap()
                            )
                    )
            )

            // The timestamp is read once per entry, so profiles in one list can differ by a few
            // milliseconds.
            val usageProfile = UsageProfile(
                    System.currentTimeMillis(),
                    data.hashCode(),
                    emptyList()
            )

            // The encoded part gets an empty BitSet, so none of its bits are set.
            val barcode = Barcode(
                    BarcodeFormat.Code128Format,
                    data,
                    EncodedBarcode(10, 10, BitSet())
            )

            // The first FormattedNumber pairs the raw string with itself; the second pairs the
            // hash text, matching the number stored in the card.
            val plus = LoyaltyCardPlus(
                    card,
                    provider,
                    null,
                    usageProfile,
                    "This is a test note for card with barcode: $data",
                    null,
                    barcode,
                    FormattedNumber(data, data),
                    FormattedNumber(data.hashCode().toString(), data.hashCode().toString())
            )

            add(plus)
        }
    }
}
