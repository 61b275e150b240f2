/*
 * Converts gift card claims, gift cards, gift card products and funding card based gift card
 * orders to JSON bytes and back with org.json. It also converts product logos to PNG bytes and
 * back. Optional fields are written only when non-null and read back through optString or
 * optJSONObject as null. Required order fields use put and get* and throw JSONException when
 * absent. Values with a closed set of known instances are decoded by matching their stored string.
 * A string that matches none becomes an unknown, other or custom instance holding the raw text.
 * Shared private helpers encode references, links, colors, money, variants, recipients, temporary
 * cards and language maps.
 */
package giftcard

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.model.Acquirer
import app.model.ColorScheme
import app.model.FundingCardBasedGiftCardOrder
import app.model.FundingCardBasedGiftCardOrderProductSnapshot
import app.model.FundingCardBasedGiftCardOrderState
import app.model.FundingCardBasedGiftCardOrderStateCode
import app.model.FundingCardIssuerCountry
import app.model.CalendarDate
import app.model.BarcodeFormat
import app.model.GiftCard
import app.model.GiftCardClaim
import app.model.GiftCardCommonRedemptionDetails
import app.model.GiftCardInStoreRedemptionDetails
import app.model.GiftCardOnlineRedemptionDetails
import app.model.GiftCardRedemptionDetails
import app.model.GiftCardClaimDetails
import app.model.GiftCardClaimState
import app.model.GiftCardClaimStateCode
import app.model.GiftCardProduct
import app.model.GiftCardProductAnalytics
import app.model.GiftCardProductSpecialPlacement
import app.model.GiftCardProductVariant
import app.model.GiftCardRecipient
import app.model.GiftCardRecipientExternalDetails
import app.model.GiftCardRecipientTarget
import app.model.GiftCardRedemptionPossibility
import app.model.LanguageLocalizedString
import app.model.Link
import app.model.Money
import app.model.Region2
import app.model.RgbColor
import app.model.SyncObjectReference
import app.model.TemporaryFundingCard
import app.model.TemporaryFundingCardSource
import app.model.Timestamp
import app.sync6.Codec
import model.Currency2
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.math.BigDecimal

/**
 * Sync codecs of the gift card products, the funding card based gift card orders and the product
 * logos (the JSON documents the sync backend stores under snake_case keys).
 */
object GiftCardCodecs {

    /**
     * Encodes a claim's details as a nested object that repeats part of a gift card's display
     * fields: analytics, denomination, expiry, color schemes, logo and product name.
     */
    @JvmField
    val GIFT_CARD_CLAIMS: Codec<GiftCardClaim> = object : Codec<GiftCardClaim> {
        override fun contentType(): String = "application/x.belnoza.GiftCardClaim+json"

        // Encodes and decodes with explicit UTF-8 on both sides, so the bytes do not depend on the
        // platform charset.
        override fun encode(value: GiftCardClaim): ByteArray {
            val json = JSONObject()
            // The details object is written even when all of its fields are null, as {}. It then
            // decodes to a GiftCardClaimDetails with every field null.
            value.details?.let { d ->
                json.put("details", JSONObject().apply {
                    d.analytics?.let { a ->
                        put("analytics", JSONObject().apply {
                            a.brandId?.let { put("brand_id", it) }
                            a.productId?.let { put("product_id", it) }
                        })
                    }
                    // Money goes through moneyToJson, which stores the amount as a string so the
                    // decimal value stays exact.
                    d.denomination?.let { put("denomination", moneyToJson(it)) }
                    // Decode reads day, month and year with getLong, so an expiration object must
                    // carry all three keys.
                    d.expiration_date?.let {
                        put("expiration_date", JSONObject().put("day", it.day).put("month", it.month).put("year", it.year))
                    }
                    d.interactable_elements_color_scheme?.let { put("interactable_elements_color_scheme", colorSchemeToJson(it)) }
                    d.logo?.let { put("logo", referenceToJson(it)) }
                    d.logo_color_scheme?.let { put("logo_color_scheme", colorSchemeToJson(it)) }
                    d.product_name?.let { put("product_name", it) }
                })
            }
            value.gift_card_reference?.let { json.put("gift_card_reference", referenceToJson(it)) }
            value.message?.let { json.put("message", it) }
            // A state with a null code is written as {} and decodes to a GiftCardClaimState with a
            // null code.
            value.state?.let { st -> json.put("state", JSONObject().apply { st.code?.let { put("code", it.code) } }) }
            return json.toString().toByteArray(Charsets.UTF_8)
        }

        // Details are built with positional arguments in the order analytics, denomination,
        // expiration date, button color scheme, logo, logo color scheme, product name, unknown
        // fields. That order must match GiftCardClaimDetails' constructor.
        override fun decode(bytes: ByteArray): GiftCardClaim {
            val json = JSONObject(String(bytes, Charsets.UTF_8))
            return GiftCardClaim(
                details = json.optJSONObject("details")?.let { d ->
                    GiftCardClaimDetails(
                        d.optJSONObject("analytics")?.let {
                            // Analytics keeps brand and product ids, each of which may be null.
                            GiftCardProductAnalytics(optString(it, "brand_id"), optString(it, "product_id"), emptyMap())
                        },
                        d.optJSONObject("denomination")?.let { moneyFromJson(it) },
                        d.optJSONObject("expiration_date")?.let {
                            // CalendarDate takes day, month, year in that order, the reverse of
                            // common date notation.
                            CalendarDate(it.getLong("day"), it.getLong("month"), it.getLong("year"), emptyMap())
                        },
                        d.optJSONObject("interactable_elements_color_scheme")?.let { colorSchemeFromJson(it) },
                        d.optJSONObject("logo")?.let { referenceFromJson(it) },
                        d.optJSONObject("logo_color_scheme")?.let { colorSchemeFromJson(it) },
                        optString(d, "product_name"),
                        emptyMap()
                    )
                },
                gift_card_reference = json.optJSONObject("gift_card_reference")?.let { referenceFromJson(it) },
                message = optString(json, "message"),
                state = json.optJSONObject("state")?.let { st ->
                    GiftCardClaimState(
                        optString(st, "code")?.let { code ->
                            GiftCardClaimStateCode.AllClaimStates.firstOrNull { it.code == code }
                                ?: GiftCardClaimStateCode.UnrecognizedClaimState(code)
                        },
                        emptyMap()
                    )
                },
                unknownFields = emptyMap()
            )
        }
    }

    /**
     * Writes a gift card with its redemption data, in codes, PINs and barcodes, under snake_case
     * keys.
     */
    @JvmField
    val GIFT_CARDS: Codec<GiftCard> = object : Codec<GiftCard> {
        override fun contentType(): String = "application/x.belnoza.GiftCard+json"

        // Encodes with UTF-8 explicitly, matching the decode below.
        override fun encode(value: GiftCard): ByteArray {
            val json = JSONObject()
            value.analytics?.let { a ->
                json.put("analytics", JSONObject().apply {
                    a.brandId?.let { put("brand_id", it) }
                    a.productId?.let { put("product_id", it) }
                })
            }
            value.denomination?.let { json.put("denomination", moneyToJson(it)) }
            value.expirationDate?.let {
                json.put("expiration_date", JSONObject().put("day", it.day).put("month", it.month).put("year", it.year))
            }
            value.interactableElementsColorScheme?.let { json.put("interactable_elements_color_scheme", colorSchemeToJson(it)) }
            value.logo?.let { json.put("logo", referenceToJson(it)) }
            value.logoColorScheme?.let { json.put("logo_color_scheme", colorSchemeToJson(it)) }
            value.productName?.let { json.put("product_name", it) }
            // Redemption details hold up to three optional sub-objects (common, in_store, online)
            // and a free information text. Each sub-object is written only when present, and empty
            // fields inside it are left out.
            value.redemptionDetails?.let { r ->
                json.put("redemption_details", JSONObject().apply {
                    r.common?.let { c ->
                        put("common", JSONObject().apply {
                            c.barcodeContent?.let { put("barcode_content", it) }
                            // The format is written by its name. Decode passes the stored text to
                            // BarcodeFormat.BarcodeFormatParser.parse, so both sides must agree on
                            // the spelling.
                            c.barcodeFormat?.let { put("barcode_format", it.name) }
                            c.barcodeId?.let { put("barcode_id", it) }
                            c.code?.let { put("code", it) }
                            c.formattedBarcodeId?.let { put("formatted_barcode_id", it) }
                            c.pin?.let { put("pin", it) }
                            c.redemptionLink?.let { put("redemption_link", linkToJson(it)) }
                        })
                    }
                    // In-store details have no code or redemption link, only barcode data and a
                    // PIN.
                    r.inStore?.let { i ->
                        put("in_store", JSONObject().apply {
                            i.barcodeContent?.let { put("barcode_content", it) }
                            i.barcodeFormat?.let { put("barcode_format", it.name) }
                            i.barcodeId?.let { put("barcode_id", it) }
                            i.formattedBarcodeId?.let { put("formatted_barcode_id", it) }
                            i.pin?.let { put("pin", it) }
                        })
                    }
                    r.information?.let { put("information", it) }
                    // Online details carry just a code, a PIN and a redemption link.
                    r.online?.let { o ->
                        put("online", JSONObject().apply {
                            o.code?.let { put("code", it) }
                            o.pin?.let { put("pin", it) }
                            o.redemptionLink?.let { put("redemption_link", linkToJson(it)) }
                        })
                    }
                })
            }
            // The terms link and terms text are independent, so either, both or neither may be
            // stored.
            value.termsLink?.let { json.put("terms_link", linkToJson(it)) }
            value.termsText?.let { json.put("terms_text", it) }
            return json.toString().toByteArray(Charsets.UTF_8)
        }

        // GiftCard is built positionally: analytics, denomination, expiration date, button color
        // scheme, logo, logo color scheme, product name, redemption details, terms link, terms
        // text, unknown fields. Reordering the constructor would silently swap values of the same
        // type.
        override fun decode(content: ByteArray): GiftCard {
            val json = JSONObject(String(content, Charsets.UTF_8))
            return GiftCard(
                json.optJSONObject("analytics")?.let {
                    GiftCardProductAnalytics(optString(it, "brand_id"), optString(it, "product_id"), emptyMap())
                },
                json.optJSONObject("denomination")?.let { moneyFromJson(it) },
                json.optJSONObject("expiration_date")?.let {
                    CalendarDate(it.getLong("day"), it.getLong("month"), it.getLong("year"), emptyMap())
                },
                json.optJSONObject("interactable_elements_color_scheme")?.let { colorSchemeFromJson(it) },
                json.optJSONObject("logo")?.let { referenceFromJson(it) },
                json.optJSONObject("logo_color_scheme")?.let { colorSchemeFromJson(it) },
                optString(json, "product_name"),
                json.optJSONObject("redemption_details")?.let { r ->
                    GiftCardRedemptionDetails(
                        common = r.optJSONObject("common")?.let { c ->
                            GiftCardCommonRedemptionDetails(
                                barcodeContent = optString(c, "barcode_content"),
                                barcodeFormat = optString(c, "barcode_format")?.let { BarcodeFormat.BarcodeFormatParser.parse(it) },
                                barcodeId = optString(c, "barcode_id"),
                                code = optString(c, "code"),
                                formattedBarcodeId = optString(c, "formatted_barcode_id"),
                                pin = optString(c, "pin"),
                                redemptionLink = c.optJSONObject("redemption_link")?.let { linkFromJson(it) }
                            )
                        },
                        inStore = r.optJSONObject("in_store")?.let { i ->
                            GiftCardInStoreRedemptionDetails(
                                barcodeContent = optString(i, "barcode_content"),
                                barcodeFormat = optString(i, "barcode_format")?.let { BarcodeFormat.BarcodeFormatParser.parse(it) },
                                barcodeId = optString(i, "barcode_id"),
                                formattedBarcodeId = optString(i, "formatted_barcode_id"),
                                pin = optString(i, "pin")
                            )
                        },
                        information = optString(r, "information"),
                        online = r.optJSONObject("online")?.let { o ->
                            GiftCardOnlineRedemptionDetails(
                                code = optString(o, "code"),
                                pin = optString(o, "pin"),
                                redemptionLink = o.optJSONObject("redemption_link")?.let { linkFromJson(it) }
                            )
                        }
                    )
                },
                json.optJSONObject("terms_link")?.let { linkFromJson(it) },
                optString(json, "terms_text"),
                emptyMap()
            )
        }
    }

    /**
     * Writes a gift card product with its localized slogans and description, regions, placements
     * and purchasable variants.
     */
    @JvmField
    val GIFT_CARD_PRODUCTS: Codec<GiftCardProduct> = object : Codec<GiftCardProduct> {
        override fun contentType(): String = "application/x.belnoza.GiftCardProduct+json"

        override fun encode(value: GiftCardProduct): ByteArray {
            val json = JSONObject()
            // Slogans and the description are language maps written by localizedToJson, with one
            // key per filled language.
            value.advertisementSloganAnonymous?.let { json.put("advertisement_slogan_anonymous", localizedToJson(it)) }
            value.advertisementSloganRegistered?.let { json.put("advertisement_slogan_registered", localizedToJson(it)) }
            value.analytics?.let { a ->
                json.put("analytics", JSONObject().apply {
                    a.brandId?.let { put("brand_id", it) }
                    a.productId?.let { put("product_id", it) }
                })
            }
            value.interactableElementsColorScheme?.let { json.put("interactable_elements_color_scheme", colorSchemeToJson(it)) }
            value.logo?.let { json.put("logo", referenceToJson(it)) }
            value.logoColorScheme?.let { json.put("logo_color_scheme", colorSchemeToJson(it)) }
            value.productDescription?.let { json.put("product_description", localizedToJson(it)) }
            value.productName?.let { json.put("product_name", it) }
            value.redemptionInformation?.let { json.put("redemption_information", it) }
            // Redemption possibilities are stored as their value strings. Decode matches each
            // against GiftCardRedemptionPossibility.values and wraps unmatched strings in Other.
            value.redemptionPossibilities?.let { list -> json.put("redemption_possibilities", JSONArray(list.map { it.value })) }
            // Regions are stored by code and read back through Region2.RegionLookup.fromCode.
            value.regions?.let { list -> json.put("regions", JSONArray(list.map { it.code })) }
            // Placements are stored by each placement's value. Decode maps them back through
            // placement(), which compares against fixed literal names.
            value.specialPlacements?.let { list -> json.put("special_placements", JSONArray(list.map { it.value })) }
            value.termsLink?.let { json.put("terms_link", linkToJson(it)) }
            value.termsText?.let { json.put("terms_text", it) }
            // Variants are stored as an array of objects. Decode reads them in array order with
            // getJSONObject, so every element must be an object.
            value.variants?.let { list -> json.put("variants", JSONArray(list.map { variantToJson(it) })) }
            return json.toString().toByteArray()
        }

        // A list field absent from the JSON decodes to null, while an empty array decodes to an
        // empty list.
        override fun decode(content: ByteArray): GiftCardProduct {
            val json = JSONObject(String(content))
            return GiftCardProduct(
                advertisementSloganAnonymous = json.optJSONObject("advertisement_slogan_anonymous")?.let { localizedFromJson(it) },
                advertisementSloganRegistered = json.optJSONObject("advertisement_slogan_registered")?.let { localizedFromJson(it) },
                analytics = json.optJSONObject("analytics")?.let {
                    GiftCardProductAnalytics(optString(it, "brand_id"), optString(it, "product_id"), emptyMap())
                },
                interactableElementsColorScheme = json.optJSONObject("interactable_elements_color_scheme")?.let { colorSchemeFromJson(it) },
                logo = json.optJSONObject("logo")?.let { referenceFromJson(it) },
                logoColorScheme = json.optJSONObject("logo_color_scheme")?.let { colorSchemeFromJson(it) },
                productDescription = json.optJSONObject("product_description")?.let { localizedFromJson(it) },
                productName = optString(json, "product_name"),
                redemptionInformation = optString(json, "redemption_information"),
                redemptionPossibilities = json.optJSONArray("redemption_possibilities")?.let { array ->
                    strings(array).map { v ->
                        GiftCardRedemptionPossibility.values.firstOrNull { it.value == v } ?: GiftCardRedemptionPossibility.Other(v)
                    }
                },
                regions = json.optJSONArray("regions")?.let { array -> strings(array).map { Region2.RegionLookup.fromCode(it) } },
                specialPlacements = json.optJSONArray("special_placements")?.let { array -> strings(array).map { placement(it) } },
                termsLink = json.optJSONObject("terms_link")?.let { linkFromJson(it) },
                termsText = optString(json, "terms_text"),
                variants = json.optJSONArray("variants")?.let { array -> List(array.length()) { variantFromJson(array.getJSONObject(it)) } },
                unknownFields = emptyMap()
            )
        }
    }

    /**
     * Writes a gift card order paid with a funding card: its references, the product snapshot, the
     * chosen variant, the recipient and the order state.
     */
    @JvmField
    val FUNDING_CARD_BASED_GIFT_CARD_ORDERS: Codec<FundingCardBasedGiftCardOrder> = object : Codec<FundingCardBasedGiftCardOrder> {
        override fun contentType(): String = "application/x.belnoza.FundingCardBasedGiftCardOrder+json"

        // funding_card, product_reference, product_variant and state are always written because
        // their properties are non-null. The remaining fields are written only when set.
        override fun encode(value: FundingCardBasedGiftCardOrder): ByteArray {
            val json = JSONObject()
            value.additionalFundingCardDetails?.let { json.put("additional_funding_card_details", temporaryCardToJson(it)) }
            value.authenticationUrl?.let { json.put("authentication_url", it) }
            // The timestamp is written as its raw long value and read back with getLong when the
            // key exists.
            value.creationTimestamp?.let { json.put("creation_timestamp", it.value) }
            json.put("funding_card", referenceToJson(value.fundingCard))
            value.giftCard?.let { json.put("gift_card", referenceToJson(it)) }
            json.put("product_reference", referenceToJson(value.productReference))
            // The snapshot's four fields are written unconditionally. Decode reads each with get*,
            // so a snapshot missing any of them throws JSONException.
            value.productSnapshot?.let { s ->
                json.put("product_snapshot", JSONObject().apply {
                    put("interactable_elements_color_scheme", colorSchemeToJson(s.interactableElementsColorScheme))
                    put("logo", referenceToJson(s.logo))
                    put("logo_color_scheme", colorSchemeToJson(s.logoColorScheme))
                    put("product_name", s.productName)
                })
            }
            json.put("product_variant", variantToJson(value.productVariant))
            value.recipient?.let { json.put("recipient", recipientToJson(it)) }
            // The state object is always present but may be {} when the code is null. That decodes
            // to a state with a null code.
            json.put("state", JSONObject().apply { value.state.code?.let { put("code", it.code) } })
            value.termsAccepted?.let { json.put("terms_accepted", it) }
            return json.toString().toByteArray()
        }

        // Throws JSONException when funding_card, product_reference, product_variant or state is
        // missing, or when a nested reference lacks its identifier. An unmatched state code
        // becomes UnknownOrderState with the raw text.
        override fun decode(content: ByteArray): FundingCardBasedGiftCardOrder {
            val json = JSONObject(String(content))
            return FundingCardBasedGiftCardOrder(
                additionalFundingCardDetails = json.optJSONObject("additional_funding_card_details")?.let { temporaryCardFromJson(it) },
                authenticationUrl = optString(json, "authentication_url"),
                creationTimestamp = if (json.has("creation_timestamp")) Timestamp(json.getLong("creation_timestamp")) else null,
                fundingCard = referenceFromJson(json.getJSONObject("funding_card")),
                giftCard = json.optJSONObject("gift_card")?.let { referenceFromJson(it) },
                productReference = referenceFromJson(json.getJSONObject("product_reference")),
                productSnapshot = json.optJSONObject("product_snapshot")?.let { s ->
                    FundingCardBasedGiftCardOrderProductSnapshot(
                        colorSchemeFromJson(s.getJSONObject("interactable_elements_color_scheme")),
                        referenceFromJson(s.getJSONObject("logo")),
                        colorSchemeFromJson(s.getJSONObject("logo_color_scheme")),
                        s.getString("product_name")
                    )
                },
                productVariant = variantFromJson(json.getJSONObject("product_variant")),
                recipient = json.optJSONObject("recipient")?.let { recipientFromJson(it) },
                state = FundingCardBasedGiftCardOrderState(
                    optString(json.getJSONObject("state"), "code")?.let { code ->
                        FundingCardBasedGiftCardOrderStateCode.values.firstOrNull { it.code == code }
                            ?: FundingCardBasedGiftCardOrderStateCode.UnknownOrderState(code)
                    },
                    emptyMap()
                ),
                termsAccepted = if (json.has("terms_accepted")) json.getBoolean("terms_accepted") else null
            )
        }
    }

    /**
     * PNG bytes in the store, decoded to a bitmap.
     */
    @JvmField
    val LOGOS: Codec<Bitmap> = object : Codec<Bitmap> {
        // Logos are stored as raw PNG bytes, not JSON.
        override fun contentType(): String = "image/png"

        // BitmapFactory.decodeByteArray returns null for bytes it cannot decode. This turns that
        // null into an IOException, so callers get a failure instead of a null bitmap.
        @Throws(IOException::class)
        override fun decode(content: ByteArray): Bitmap =
            BitmapFactory.decodeByteArray(content, 0, content.size)
                ?: throw IOException("logo is no decodable image")

        // PNG is lossless, so Android's Bitmap.compress ignores the quality argument of 0 here.
        override fun encode(value: Bitmap): ByteArray {
            val stream = ByteArrayOutputStream()
            value.compress(Bitmap.CompressFormat.PNG, 0, stream)
            return stream.toByteArray()
        }
    }

    /**
     * Checks both has() and isNull(), so a missing key and an explicit JSON null both give null
     * rather than an empty or placeholder string.
     */
    private fun optString(json: JSONObject, key: String): String? =
        if (json.has(key) && !json.isNull(key)) json.getString(key) else null

    /**
     * Reads every element by index in array order as a string. An empty array gives an empty list.
     */
    private fun strings(array: JSONArray): List<String> = List(array.length()) { array.getString(it) }

    /**
     * A reference is stored as {"identifier": ...}. Gift cards, claims, orders, logos and
     * snapshots all share this shape.
     */
    private fun referenceToJson(reference: SyncObjectReference) = JSONObject().put("identifier", reference.identifier)

    /**
     * The identifier is required here, so a reference object without it throws JSONException.
     */
    private fun referenceFromJson(json: JSONObject) = SyncObjectReference(json.getString("identifier"))

    /**
     * A link with a null uri is written as {} and decodes to a Link whose uri is null.
     */
    private fun linkToJson(link: Link) = JSONObject().apply { link.uri?.let { put("uri", it) } }

    private fun linkFromJson(json: JSONObject) = Link(optString(json, "uri"), emptyMap())

    /**
     * The colour channels are written by name, so their order in the JSON has no effect.
     */
    private fun colorToJson(color: RgbColor) =
        JSONObject().put("blue", color.blue).put("green", color.green).put("red", color.red)

    /**
     * RgbColor takes blue, green, red positionally, and all three keys must be present because
     * they are read with getLong.
     */
    private fun colorFromJson(json: JSONObject) =
        RgbColor(json.getLong("blue"), json.getLong("green"), json.getLong("red"), emptyMap())

    /**
     * Either colour of the scheme may be absent, so a scheme with neither is written as {}.
     */
    private fun colorSchemeToJson(scheme: ColorScheme) = JSONObject().apply {
        scheme.colorOnPrimary?.let { put("color_on_primary", colorToJson(it)) }
        scheme.colorPrimary?.let { put("color_primary", colorToJson(it)) }
    }

    /**
     * ColorScheme's positional order is on-primary colour first, then primary colour.
     */
    private fun colorSchemeFromJson(json: JSONObject) = ColorScheme(
        json.optJSONObject("color_on_primary")?.let { colorFromJson(it) },
        json.optJSONObject("color_primary")?.let { colorFromJson(it) },
        emptyMap()
    )

    /**
     * toPlainString avoids exponent notation, so BigDecimal("1E+2") is stored as "100". A currency
     * is stored by its code.
     */
    private fun moneyToJson(money: Money) = JSONObject().apply {
        money.amount?.let { put("amount", it.toPlainString()) }
        money.currency?.let { put("currency", it.code) }
    }

    /**
     * The amount string goes back through BigDecimal(String), so its scale survives: "9.50" stays
     * 9.50. An unknown currency code becomes UnknownCurrency holding that code.
     */
    private fun moneyFromJson(json: JSONObject) = Money(
        optString(json, "amount")?.let { BigDecimal(it) },
        optString(json, "currency")?.let { code -> Currency2.all.firstOrNull { it.code == code } ?: Currency2.UnknownCurrency(code) },
        emptyMap()
    )

    /**
     * Used both for product variants and for the single variant of an order. Every field is
     * optional.
     */
    private fun variantToJson(variant: GiftCardProductVariant) = JSONObject().apply {
        variant.denomination?.let { put("denomination", moneyToJson(it)) }
        variant.identifier?.let { put("identifier", it) }
        variant.price?.let { put("price", moneyToJson(it)) }
    }

    /**
     * GiftCardProductVariant's positional order is denomination, identifier, price, unknown
     * fields.
     */
    private fun variantFromJson(json: JSONObject) = GiftCardProductVariant(
        json.optJSONObject("denomination")?.let { moneyFromJson(it) },
        optString(json, "identifier"),
        json.optJSONObject("price")?.let { moneyFromJson(it) },
        emptyMap()
    )

    /**
     * Five fixed names map to their singleton placements, and any other string becomes a
     * CustomPlacement keeping the text. For example, "SEASONAL" decodes to
     * CustomPlacement("SEASONAL").
     */
    private fun placement(value: String): GiftCardProductSpecialPlacement = when (value) {
        "TOP_GIFT_CARDS" -> GiftCardProductSpecialPlacement.TopGiftCardsPlacement.TOP_GIFT_CARDS
        "RECOMMENDED" -> GiftCardProductSpecialPlacement.RecommendedPlacement.RECOMMENDED
        "POPULAR_NOW" -> GiftCardProductSpecialPlacement.PopularNowPlacement.POPULAR_NOW
        "ONLINE_SHOPPING" -> GiftCardProductSpecialPlacement.OnlineShoppingPlacement.ONLINE_SHOPPING
        "ONLINE_SERVICES" -> GiftCardProductSpecialPlacement.OnlineServicesPlacement.ONLINE_SERVICES
        else -> GiftCardProductSpecialPlacement.CustomPlacement(value)
    }

    /**
     * External details are optional, but the target is always written because recipientFromJson
     * requires it.
     */
    private fun recipientToJson(recipient: GiftCardRecipient) = JSONObject().apply {
        recipient.externalDetails?.let { d ->
            put("external_details", JSONObject().apply {
                // Both timestamps are written as raw long values and read back only when their key
                // exists.
                d.claimTimestamp?.let { put("claim_timestamp", it.value) }
                d.isClaimed?.let { put("is_claimed", it) }
                d.link?.let { put("link", linkToJson(it)) }
                d.linkShareTimestamp?.let { put("link_share_timestamp", it.value) }
                d.message?.let { put("message", it) }
            })
        }
        put("target", recipient.target.value)
    }

    /**
     * Throws JSONException without a target. An unmatched target string becomes UnrecognizedTarget
     * with the raw text.
     */
    private fun recipientFromJson(json: JSONObject): GiftCardRecipient {
        val target = json.getString("target")
        return GiftCardRecipient(
            externalDetails = json.optJSONObject("external_details")?.let { d ->
                GiftCardRecipientExternalDetails(
                    claimTimestamp = if (d.has("claim_timestamp")) Timestamp(d.getLong("claim_timestamp")) else null,
                    isClaimed = if (d.has("is_claimed")) d.getBoolean("is_claimed") else null,
                    link = d.optJSONObject("link")?.let { linkFromJson(it) },
                    linkShareTimestamp = if (d.has("link_share_timestamp")) Timestamp(d.getLong("link_share_timestamp")) else null,
                    message = optString(d, "message")
                )
            },
            target = GiftCardRecipientTarget.GiftCardRecipientTargetValues.firstOrNull { it.value == target }
                ?: GiftCardRecipientTarget.UnrecognizedTarget(target)
        )
    }

    /**
     * acquirer, masked_pan, should_register_funding_card and temporary_token are always written.
     * Decode reads them with get* and requires all four.
     */
    private fun temporaryCardToJson(card: TemporaryFundingCard) = JSONObject().apply {
        put("acquirer", card.acquirer.value)
        card.bank_name?.let { put("bank_name", it) }
        card.issuer_country?.let { put("issuer_country", it.code) }
        put("masked_pan", card.masked_pan)
        card.scheme_name?.let { put("scheme_name", it) }
        put("should_register_funding_card", card.should_register_funding_card)
        // The source is stored by its code. Decode matches it against AllFundingCardSources, and
        // an unmatched code becomes UnrecognizedFundingCardSource.
        card.source?.let { put("source", it.code) }
        put("temporary_token", card.temporary_token)
    }

    /**
     * Acquirer decoding follows the same rule as for funding cards: the Checkout value maps to
     * Acquirer.Checkout and anything else to Other.
     */
    private fun temporaryCardFromJson(json: JSONObject): TemporaryFundingCard {
        val acquirer = json.getString("acquirer")
        return TemporaryFundingCard(
            acquirer = if (acquirer == Acquirer.Checkout.value) Acquirer.Checkout else Acquirer.Other(acquirer),
            bank_name = optString(json, "bank_name"),
            issuer_country = optString(json, "issuer_country")?.let { FundingCardIssuerCountry(it, emptyMap()) },
            masked_pan = json.getString("masked_pan"),
            scheme_name = optString(json, "scheme_name"),
            should_register_funding_card = json.getBoolean("should_register_funding_card"),
            source = optString(json, "source")?.let { code ->
                TemporaryFundingCardSource.AllFundingCardSources.firstOrNull { it.code == code }
                    ?: TemporaryFundingCardSource.UnrecognizedFundingCardSource(code)
            },
            temporary_token = json.getString("temporary_token"),
            unknownFields = emptyMap()
        )
    }

    /**
     * Lists the 31 JSON keys in the same order as localizedValues and the positional arguments in
     * localizedFromJson, with fallback at index 0. Adding or moving a language requires the same
     * change in all three places.
     */
    private val LANGUAGE_KEYS = listOf(
        "fallback", "language_ar", "language_bg", "language_ca", "language_cs", "language_de", "language_el",
        "language_en", "language_es", "language_fi", "language_fr", "language_hi", "language_hr", "language_hu",
        "language_id", "language_it", "language_ja", "language_ko", "language_nb", "language_nl", "language_pl",
        "language_pt_rbr", "language_pt_rpt", "language_ro", "language_ru", "language_sk", "language_sl",
        "language_tr", "language_uk", "language_zh_rcn", "language_zh_rtw"
    )

    /**
     * The order must match LANGUAGE_KEYS index for index, because localizedToJson pairs the two
     * lists with zip.
     */
    private fun localizedValues(s: LanguageLocalizedString): List<String?> = listOf(
        s.fallback, s.languageAr, s.languageBg, s.languageCa, s.languageCs, s.languageDe, s.languageEl,
        s.languageEn, s.languageEs, s.languageFi, s.languageFr, s.languageHi, s.languageHr, s.languageHu,
        s.languageId, s.languageIt, s.languageJa, s.languageKo, s.languageNb, s.languageNl, s.languagePl,
        s.languagePtRbr, s.languagePtRpt, s.languageRo, s.languageRu, s.languageSk, s.languageSl,
        s.languageTr, s.languageUk, s.languageZhRcn, s.languageZhRtw
    )

    /**
     * Null texts are skipped. A string with only fallback and languageDe set becomes {"fallback":
     * ..., "language_de": ...}.
     */
    private fun localizedToJson(s: LanguageLocalizedString) = JSONObject().apply {
        LANGUAGE_KEYS.zip(localizedValues(s)).forEach { (key, text) -> text?.let { put(key, it) } }
    }

    /**
     * Indexes follow LANGUAGE_KEYS, so v[0] is fallback, v[5] is language_de and v[30] is
     * language_zh_rtw. Missing keys give null at their index.
     */
    private fun localizedFromJson(json: JSONObject): LanguageLocalizedString {
        val v = LANGUAGE_KEYS.map { optString(json, it) }
        return LanguageLocalizedString(
            v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13], v[14], v[15],
            v[16], v[17], v[18], v[19], v[20], v[21], v[22], v[23], v[24], v[25], v[26], v[27], v[28], v[29], v[30],
            emptyMap()
        )
    }
}
