package de.belnoza.data

import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import de.belnoza.data.dtos.Address
import de.belnoza.data.dtos.Brand
import de.belnoza.data.dtos.BrandVisual
import de.belnoza.data.dtos.Date
import de.belnoza.data.dtos.DateTime
import de.belnoza.data.dtos.ExternalImageReference
import de.belnoza.data.dtos.InternalImageReference
import de.belnoza.data.dtos.LanguageLocalizedLink
import de.belnoza.data.dtos.LanguageLocalizedString
import de.belnoza.data.dtos.Link
import de.belnoza.data.dtos.Location
import de.belnoza.data.dtos.PhoneNumber
import de.belnoza.data.dtos.RGBColor
import de.belnoza.data.dtos.SyncObjectReference
import java.io.IOException
import java.math.BigDecimal
import java.math.BigInteger
import de.belnoza.data.dtos.AlreLin
import de.belnoza.data.dtos.AlreLinMerchant
import de.belnoza.data.dtos.AlreLinTag
import de.belnoza.data.dtos.RegionLocalizedLink
import de.belnoza.data.dtos.AlreLinAccount
import de.belnoza.data.dtos.AlreLinAccountState
import de.belnoza.data.dtos.AlreLinConfig
import de.belnoza.data.dtos.AlreLinCredentials
import de.belnoza.data.dtos.AlreLinLoginForm
import de.belnoza.data.dtos.AlreLinLoginParameter
import de.belnoza.data.dtos.AlreLinLoginParameterType
import de.belnoza.data.dtos.AlreLinPromotionScopes
import de.belnoza.data.dtos.Region
import de.belnoza.data.dtos.AlreLinPromotionScopeConfig
import de.belnoza.data.dtos.AlreLinPromotionScopeConfigOptions
import de.belnoza.data.dtos.AlreLinUserCoupon
import de.belnoza.data.dtos.AlreLinUserCouponContent
import de.belnoza.data.dtos.AlreLinUserCouponContentMerchant
import de.belnoza.data.dtos.AlreLinUserCouponContentTag
import de.belnoza.data.dtos.BarcodeFormat
import de.belnoza.data.dtos.AlreLinStateType
import de.belnoza.data.dtos.AlreLinUserCouponState
import de.belnoza.data.dtos.AlreLinUserCouponStateType
import de.belnoza.data.dtos.Device
import de.belnoza.data.dtos.DeviceOperatingSystem
import de.belnoza.data.dtos.LoyaltyCard
import de.belnoza.data.dtos.LoyaltyCardCustomProvider
import de.belnoza.data.dtos.LoyaltyCardInputType
import de.belnoza.data.dtos.LoyaltyCardNote
import de.belnoza.data.dtos.UserAlreLin
import de.belnoza.data.dtos.UserAlreLinState
import de.belnoza.data.dtos.Currency
import de.belnoza.data.dtos.LoyaltyCardProvider
import de.belnoza.data.dtos.LoyaltyCardUsage
import de.belnoza.data.dtos.LoyaltyKeyboardType
import de.belnoza.data.dtos.LoyaltyProviderInputType
import de.belnoza.data.dtos.Money
import de.belnoza.data.dtos.PassUsage
import de.belnoza.data.dtos.PaymentCard
import de.belnoza.data.dtos.PaymentCardApplication
import de.belnoza.data.dtos.PaymentCardApplicationState
import de.belnoza.data.dtos.PaymentCardApplicationStateCode
import de.belnoza.data.dtos.PaymentCardBalance
import de.belnoza.data.dtos.PaymentCardFinancials
import de.belnoza.data.dtos.PaymentCardState
import de.belnoza.data.dtos.CreditCardBasedTopup
import de.belnoza.data.dtos.PaymentCardDigitizationRequestAndroid
import de.belnoza.data.dtos.PaymentCardDigitizationRequestApple
import de.belnoza.data.dtos.PaymentCardDigitizationRequestAppleEncryptedCardData
import de.belnoza.data.dtos.PaymentCardDigitizationRequestAppleEncryptionParams
import de.belnoza.data.dtos.PaymentCardDigitizationRequestState
import de.belnoza.data.dtos.PaymentCardDigitizationRequestStateCode
import de.belnoza.data.dtos.PaymentCardStateCode
import de.belnoza.data.dtos.PaymentLimit
import de.belnoza.data.dtos.TopupLimit
import de.belnoza.data.dtos.CreditCardBasedTopupFee
import de.belnoza.data.dtos.CreditCardBasedTopupState
import de.belnoza.data.dtos.CreditCardBasedTopupStateCode
import de.belnoza.data.dtos.TopupCreditCard
import de.belnoza.data.dtos.TopupCreditCardBank
import de.belnoza.data.dtos.TopupCreditCardExpiryInfo
import de.belnoza.data.dtos.TopupCreditCardIssuer
import de.belnoza.data.dtos.TopupCreditCardState
import de.belnoza.data.dtos.TopupCreditCardStateCode
import de.belnoza.data.dtos.PaymentCardTransaction
import de.belnoza.data.dtos.PaymentCardTransactionCategory
import de.belnoza.data.dtos.PaymentCardTransactionState
import de.belnoza.data.dtos.PaymentCardTransactionType
import de.belnoza.data.dtos.PointsAccount
import de.belnoza.data.dtos.PointsAccountState
import de.belnoza.data.dtos.PointsAccountStatement
import de.belnoza.data.dtos.PointsBalance
import de.belnoza.data.dtos.PointsBalanceSpec
import de.belnoza.data.dtos.PointsBalanceTransaction
import de.belnoza.data.dtos.PointsCredentials
import de.belnoza.data.dtos.PointsMemberLevel
import de.belnoza.data.dtos.PointsCallToActionStrings
import de.belnoza.data.dtos.PointsConfig
import de.belnoza.data.dtos.LorlaRaForm
import de.belnoza.data.dtos.LorlaRaParameter
import de.belnoza.data.dtos.LorlaRaParameterType
import de.belnoza.data.dtos.PointsMemberLevelSpec
import de.belnoza.data.dtos.EnabledRegion
import de.belnoza.data.dtos.LevelUp
import de.belnoza.data.dtos.LevelUpState
import de.belnoza.data.dtos.LevelUpStateCode
import de.belnoza.data.dtos.UserProfile
import de.belnoza.data.dtos.UserProfileEnrichmentError
import de.belnoza.data.dtos.UserProfileEnrichmentErrorPosition
import de.belnoza.data.dtos.UserProfileEnrichmentRequest

/**
 * Has no properties, so one instance can serve any number of calls; all working state lives in the
 * locals of a call and in the reader or writer handed in. The public methods call each other for
 * nested values, so a serialize call for a top-level object leaves the writer just after one
 * complete JSON object, and a deserialize call leaves the reader just after one complete value.
 */
class SerializationHelper {

    /**
     * Every Address property is optional, so an Address with all eight properties null and no
     * unknown fields is written as {}. The keys always go out in the order below, whatever order
     * they were read in, so a round trip keeps the content of an object but not necessarily its
     * key order.
     */
    fun serializeAddress(writer: JsonWriter, obj: Address) {
        writer.beginObject()
        // Each writer.name call must be followed by exactly one value before the next name, or
        // JsonWriter throws IllegalStateException; that is why the name and its value are written
        // together inside the null check, never the name alone.
        obj.admin_area?.let { admin_area ->
            writer.name("admin_area")
            serializeString(writer, admin_area)
        }
        obj.country_code?.let { country_code ->
            writer.name("country_code")
            serializeString(writer, country_code)
        }
        obj.locality?.let { locality ->
            writer.name("locality")
            serializeString(writer, locality)
        }
        obj.postal_code?.let { postal_code ->
            writer.name("postal_code")
            serializeString(writer, postal_code)
        }
        obj.street_name?.let { street_name ->
            writer.name("street_name")
            serializeString(writer, street_name)
        }
        obj.street_number?.let { street_number ->
            writer.name("street_number")
            serializeString(writer, street_number)
        }
        obj.sub_admin_area?.let { sub_admin_area ->
            writer.name("sub_admin_area")
            serializeString(writer, sub_admin_area)
        }
        obj.supplementary?.let { supplementary ->
            writer.name("supplementary")
            serializeString(writer, supplementary)
        }
        // Unknown keys are written after the modelled ones. deserializeAddress stores only keys
        // that matched no case, so after a read-then-write round trip no key is written twice; the
        // map's own iteration order decides the order of these extra keys.
        for ((key, unknownValue) in obj.unknownFields.entries) {
            writer.name(key)
            serializeUnknownValue(writer, unknownValue)
        }

        writer.endObject()
    }

    /**
     * Reads one JSON object into an Address. Known keys may come in any order, and a key that
     * appears twice keeps its later value because the local is simply reassigned. As nothing is
     * required, {} yields an Address with all nulls, and a JSON null for any of the eight strings
     * is accepted and leaves that property null.
     */
    fun deserializeAddress(reader: JsonReader): Address {
        // The token is checked before beginObject so that a wrong value, such as null, a string or
        // an array, becomes an IOException with this message; beginObject itself would throw
        // IllegalStateException from the reader.
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }

        // The map stays null until the first unrecognised key, so objects with only known keys
        // allocate nothing for it; the constructor call at the end substitutes an empty map.
        var map: MutableMap<String, UnknownValue>? = null
        var admin_area: String? = null
        var country_code: String? = null
        var locality: String? = null
        var postal_code: String? = null
        var street_name: String? = null
        var street_number: String? = null
        var sub_admin_area: String? = null
        var supplementary: String? = null

        reader.beginObject()
        // The loop ends when the reader reaches the closing brace. Every branch must consume
        // exactly one value after nextName; a branch that read nothing would leave a value token
        // where the next nextName expects a name, and the reader would throw.
        while (reader.peek() != JsonToken.END_OBJECT) {
            val name = reader.nextName()
            when (name) {
                "admin_area" -> admin_area = deserializeString(reader)
                "country_code" -> country_code = deserializeString(reader)
                "locality" -> locality = deserializeString(reader)
                "postal_code" -> postal_code = deserializeString(reader)
                "street_name" -> street_name = deserializeString(reader)
                "street_number" -> street_number = deserializeString(reader)
                "sub_admin_area" -> sub_admin_area = deserializeString(reader)
                "supplementary" -> supplementary = deserializeString(reader)
                else -> {
                    // unrecognised fields are kept so they can be written back unchanged
                    val unknownValue = deserializeUnknownValue(reader)
                    // The first unknown key creates the map holding that entry, and later ones are
                    // added to it. A repeated unknown key overwrites, so only its last value
                    // survives. mutableMapOf keeps insertion order, and serializeAddress writes
                    // the entries back in that order.
                    if (map == null) {
                        map = mutableMapOf(name to unknownValue)
                    } else {
                        map[name] = unknownValue
                    }
                }
            }
        }
        // Consumes the closing brace; without it the caller's reader would still be inside this
        // object and its next peek would return END_OBJECT instead of the caller's next key.
        reader.endObject()

        // The arguments are named, so their order need not match the constructor. unknownFields is
        // never null here: when no unknown key was read, the map falls back to an empty one.
        return Address(
            admin_area = admin_area,
            country_code = country_code,
            locality = locality,
            postal_code = postal_code,
            street_name = street_name,
            street_number = street_number,
            sub_admin_area = sub_admin_area,
            supplementary = supplementary,
            unknownFields = map ?: mapOf(),
        )
    }

    /**
     * name and visual are non-null, so both keys are always written; visual expands into a full
     * nested object through serializeBrandVisual, which in turn always writes its own
     * logo_reference.
     */
    fun serializeBrand(writer: JsonWriter, obj: Brand) {
        writer.beginObject()
        val name = obj.name
        writer.name("name")
        serializeString(writer, name)
        val visual = obj.visual
        writer.name("visual")
        serializeBrandVisual(writer, visual)
        for ((key, unknownValue) in obj.unknownFields.entries) {
            writer.name(key)
            serializeUnknownValue(writer, unknownValue)
        }

        writer.endObject()
    }

    /**
     * Both name and visual must be present. The presence check runs only after the closing brace
     * has been consumed, so a missing key is reported after the whole object has already been read
     * from the stream.
     */
    fun deserializeBrand(reader: JsonReader): Brand {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }

        var map: MutableMap<String, UnknownValue>? = null
        var name: String? = null
        var visual: BrandVisual? = null

        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val key = reader.nextName()
            when (key) {
                "name" -> name = deserializeString(reader)
                "visual" -> visual = deserializeBrandVisual(reader)
                else -> {
                    val unknownValue = deserializeUnknownValue(reader)
                    if (map == null) {
                        map = mutableMapOf(key to unknownValue)
                    } else {
                        map[key] = unknownValue
                    }
                }
            }
        }
        reader.endObject()

        // required throws IOException when its value is null, which covers both an absent key and,
        // for name, a key with JSON null. The text passed in becomes part of a longer message: a
        // missing name gives "The property Property Brand.name is required is required but not
        // present".
        return Brand(
            name = required(name, "Property Brand.name is required"),
            visual = required(visual, "Property Brand.visual is required"),
            unknownFields = map ?: mapOf(),
        )

    }

    /**
     * The four colors are optional and written only when set, each as a nested object of three
     * components through serializeRGBColor. logo_reference is non-null and always written, through
     * serializeExternalImageReference.
     */
    fun serializeBrandVisual(writer: JsonWriter, obj: BrandVisual) {
        writer.beginObject()
        obj.brand_color?.let { brand_color ->
            writer.name("brand_color")
            serializeRGBColor(writer, brand_color)
        }
        obj.brand_color_on_black?.let { brand_color_on_black ->
            writer.name("brand_color_on_black")
            serializeRGBColor(writer, brand_color_on_black)
        }
        obj.brand_color_on_white?.let { brand_color_on_white ->
            writer.name("brand_color_on_white")
            serializeRGBColor(writer, brand_color_on_white)
        }
        obj.contrast_color?.let { contrast_color ->
            writer.name("contrast_color")
            serializeRGBColor(writer, contrast_color)
        }
        val logo_reference = obj.logo_reference
        writer.name("logo_reference")
        serializeExternalImageReference(writer, logo_reference)
        for ((key, unknownValue) in obj.unknownFields.entries) {
            writer.name(key)
            serializeUnknownValue(writer, unknownValue)
        }

        writer.endObject()
    }

    /**
     * Any of the four color keys may be absent; logo_reference must be present. A JSON null for a
     * color key is not accepted: deserializeRGBColor sees a NULL token instead of BEGIN_OBJECT and
     * throws IOException, so optional colors must be left out rather than set to null.
     */
    fun deserializeBrandVisual(reader: JsonReader): BrandVisual {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }

        var map: MutableMap<String, UnknownValue>? = null
        var brand_color: RGBColor? = null
        var brand_color_on_black: RGBColor? = null
        var brand_color_on_white: RGBColor? = null
        var contrast_color: RGBColor? = null
        var logo_reference: ExternalImageReference? = null

        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val key = reader.nextName()
            when (key) {
                "brand_color" -> brand_color = deserializeRGBColor(reader)
                "brand_color_on_black" -> brand_color_on_black = deserializeRGBColor(reader)
                "brand_color_on_white" -> brand_color_on_white = deserializeRGBColor(reader)
                "contrast_color" -> contrast_color = deserializeRGBColor(reader)
                "logo_reference" -> logo_reference = deserializeExternalImageReference(reader)
                else -> {
                    val unknownValue = deserializeUnknownValue(reader)
                    if (map == null) {
                        map = mutableMapOf(key to unknownValue)
                    } else {
                        map[key] = unknownValue
                    }
                }
            }
        }
        reader.endObject()

        return BrandVisual(
            brand_color = brand_color,
            brand_color_on_black = brand_color_on_black,
            brand_color_on_white = brand_color_on_white,
            contrast_color = contrast_color,
            logo_reference = required(logo_reference, "Property BrandVisual.logo_reference is required"),
            unknownFields = map ?: mapOf(),
        )
    }

    /**
     * day, month and year are written as bare JSON numbers from BigInteger, always all three and
     * in that order. The values are not checked against a calendar, so a Date with month 13 or day
     * 0 is written exactly as it stands.
     */
    fun serializeDate(writer: JsonWriter, obj: Date) {
        writer.beginObject()
        val day = obj.day
        writer.name("day")
        serializeBigInteger(writer, day)
        val month = obj.month
        writer.name("month")
        serializeBigInteger(writer, month)
        val year = obj.year
        writer.name("year")
        serializeBigInteger(writer, year)
        for ((key, unknownValue) in obj.unknownFields.entries) {
            writer.name(key)
            serializeUnknownValue(writer, unknownValue)
        }

        writer.endObject()
    }

    /**
     * All three parts are required. Each one is read as text and handed to BigInteger, so both 7
     * and "7" give 7. The value 7.5 makes the BigInteger constructor throw NumberFormatException,
     * which is not an IOException, so callers that catch only IOException will not see it.
     */
    fun deserializeDate(reader: JsonReader): Date {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }

        var map: MutableMap<String, UnknownValue>? = null
        var day: BigInteger? = null
        var month: BigInteger? = null
        var year: BigInteger? = null

        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val key = reader.nextName()
            when (key) {
                "day" -> day = deserializeBigInteger(reader)
                "month" -> month = deserializeBigInteger(reader)
                "year" -> year = deserializeBigInteger(reader)
                else -> {
                    val unknownValue = deserializeUnknownValue(reader)
                    if (map == null) {
                        map = mutableMapOf(key to unknownValue)
                    } else {
                        map[key] = unknownValue
                    }
                }
            }
        }
        reader.endObject()

        return Date(
            day = required(day, "Property Date.day is required"),
            month = required(month, "Property Date.month is required"),
            year = required(year, "Property Date.year is required"),
            unknownFields = map ?: mapOf(),
        )
    }

    /**
     * A DateTime goes out as an object holding one string, {"value": ...}, not as a bare string.
     * The text is passed through with no parsing or reformatting, so whatever format it holds is
     * kept exactly.
     */
    fun serializeDateTime(writer: JsonWriter, obj: DateTime) {
        writer.beginObject()
        val value = obj.value
        writer.name("value")
        serializeString(writer, value)
        for ((key, unknownValue) in obj.unknownFields.entries) {
            writer.name(key)
            serializeUnknownValue(writer, unknownValue)
        }

        writer.endObject()
    }

    /**
     * value is the only modelled key and it is required. The string is stored exactly as read, and
     * no date or time format is checked here, so any text, including one that is not a timestamp,
     * produces a DateTime.
     */
    fun deserializeDateTime(reader: JsonReader): DateTime {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }

        var map: MutableMap<String, UnknownValue>? = null
        var value: String? = null

        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val key = reader.nextName()
            when (key) {
                "value" -> value = deserializeString(reader)
                else -> {
                    val unknownValue = deserializeUnknownValue(reader)
                    if (map == null) {
                        map = mutableMapOf(key to unknownValue)
                    } else {
                        map[key] = unknownValue
                    }
                }
            }
        }
        reader.endObject()

        return DateTime(
            value = required(value, "Property DateTime.value is required"),
            unknownFields = map ?: mapOf(),
        )
    }

    /**
     * Writes {"url": ...} followed by any kept unknown fields. The url string is written
     * unchanged; its syntax is never checked.
     */
    fun serializeExternalImageReference(writer: JsonWriter, obj: ExternalImageReference) {
        writer.beginObject()
        val url = obj.url
        writer.name("url")
        serializeString(writer, url)
        for ((key, unknownValue) in obj.unknownFields.entries) {
            writer.name(key)
            serializeUnknownValue(writer, unknownValue)
        }

        writer.endObject()
    }

    /**
     * url is required, so both {} and {"url": null} end in IOException from required. Any other
     * key, including one that differs only in case such as "URL", lands in unknownFields.
     */
    fun deserializeExternalImageReference(reader: JsonReader): ExternalImageReference {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }

        var map: MutableMap<String, UnknownValue>? = null
        var url: String? = null

        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val key = reader.nextName()
            when (key) {
                "url" -> url = deserializeString(reader)
                else -> {
                    val unknownValue = deserializeUnknownValue(reader)
                    if (map == null) {
                        map = mutableMapOf(key to unknownValue)
                    } else {
                        map[key] = unknownValue
                    }
                }
            }
        }
        reader.endObject()

        return ExternalImageReference(
            url = required(url, "Property ExternalImageReference.url is required"),
            unknownFields = map ?: mapOf(),
        )
    }

    /**
     * reference is non-null and always written as a SyncObjectReference object; height and width
     * are optional BigDecimals and are written only when set, on either side of it.
     */
    fun serializeInternalImageReference(writer: JsonWriter, obj: InternalImageReference) {
        writer.beginObject()
        obj.height?.let { height ->
            writer.name("height")
            serializeBigDecimal(writer, height)
        }
        val reference = obj.reference
        writer.name("reference")
        serializeSyncObjectReference(writer, reference)
        obj.width?.let { width ->
            writer.name("width")
            serializeBigDecimal(writer, width)
        }
        for ((key, unknownValue) in obj.unknownFields.entries) {
            writer.name(key)
            serializeUnknownValue(writer, unknownValue)
        }

        writer.endObject()
    }

    /**
     * height and width go through deserializeBigDecimal, which accepts a number or a numeric
     * string and keeps the exact decimal text: 120.0 stays 120.0 with scale 1 rather than becoming
     * 120. Only reference is required.
     */
    fun deserializeInternalImageReference(reader: JsonReader): InternalImageReference {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }

        var map: MutableMap<String, UnknownValue>? = null
        var height: BigDecimal? = null
        var reference: SyncObjectReference? = null
        var width: BigDecimal? = null

        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val key = reader.nextName()
            when (key) {
                "height" -> height = deserializeBigDecimal(reader)
                "reference" -> reference = deserializeSyncObjectReference(reader)
                "width" -> width = deserializeBigDecimal(reader)
                else -> {
                    val unknownValue = deserializeUnknownValue(reader)
                    if (map == null) {
                        map = mutableMapOf(key to unknownValue)
                    } else {
                        map[key] = unknownValue
                    }
                }
            }
        }
        reader.endObject()

        return InternalImageReference(
            height = height,
            reference = required(reference, "Property InternalImageReference.reference is required"),
            width = width,
            unknownFields = map ?: mapOf(),
        )
    }

    /**
     * fallback is always written first. The 26 language entries follow only for those that are
     * set, each as a nested Link object {"uri": ...}. This method picks no language; it only
     * writes the slots that are filled.
     */
    fun serializeLanguageLocalizedLink(writer: JsonWriter, obj: LanguageLocalizedLink) {
        writer.beginObject()
        val fallback = obj.fallback
        writer.name("fallback")
        serializeLink(writer, fallback)
        obj.language_ar?.let { language_ar ->
            writer.name("language_ar")
            serializeLink(writer, language_ar)
        }
        obj.language_bg?.let { language_bg ->
            writer.name("language_bg")
            serializeLink(writer, language_bg)
        }
        obj.language_cs?.let { language_cs ->
            writer.name("language_cs")
            serializeLink(writer, language_cs)
        }
        obj.language_de?.let { language_de ->
            writer.name("language_de")
            serializeLink(writer, language_de)
        }
        obj.language_el?.let { language_el ->
            writer.name("language_el")
            serializeLink(writer, language_el)
        }
        obj.language_en?.let { language_en ->
            writer.name("language_en")
            serializeLink(writer, language_en)
        }
        obj.language_es?.let { language_es ->
            writer.name("language_es")
            serializeLink(writer, language_es)
        }
        obj.language_fr?.let { language_fr ->
            writer.name("language_fr")
            serializeLink(writer, language_fr)
        }
        obj.language_hi?.let { language_hi ->
            writer.name("language_hi")
            serializeLink(writer, language_hi)
        }
        obj.language_hr?.let { language_hr ->
            writer.name("language_hr")
            serializeLink(writer, language_hr)
        }
        obj.language_hu?.let { language_hu ->
            writer.name("language_hu")
            serializeLink(writer, language_hu)
        }
        obj.language_it?.let { language_it ->
            writer.name("language_it")
            serializeLink(writer, language_it)
        }
        obj.language_ja?.let { language_ja ->
            writer.name("language_ja")
            serializeLink(writer, language_ja)
        }
        obj.language_ko?.let { language_ko ->
            writer.name("language_ko")
            serializeLink(writer, language_ko)
        }
        obj.language_nb?.let { language_nb ->
            writer.name("language_nb")
            serializeLink(writer, language_nb)
        }
        obj.language_nl?.let { language_nl ->
            writer.name("language_nl")
            serializeLink(writer, language_nl)
        }
        obj.language_pl?.let { language_pl ->
            writer.name("language_pl")
            serializeLink(writer, language_pl)
        }
        obj.language_pt_rbr?.let { language_pt_rbr ->
            writer.name("language_pt_rbr")
            serializeLink(writer, language_pt_rbr)
        }
        obj.language_pt_rpt?.let { language_pt_rpt ->
            writer.name("language_pt_rpt")
            serializeLink(writer, language_pt_rpt)
        }
        obj.language_ro?.let { language_ro ->
            writer.name("language_ro")
            serializeLink(writer, language_ro)
        }
        obj.language_ru?.let { language_ru ->
            writer.name("language_ru")
            serializeLink(writer, language_ru)
        }
        obj.language_sk?.let { language_sk ->
            writer.name("language_sk")
            serializeLink(writer, language_sk)
        }
        obj.language_sl?.let { language_sl ->
            writer.name("language_sl")
            serializeLink(writer, language_sl)
        }
        obj.language_tr?.let { language_tr ->
            writer.name("language_tr")
            serializeLink(writer, language_tr)
        }
        obj.language_zh_rcn?.let { language_zh_rcn ->
            writer.name("language_zh_rcn")
            serializeLink(writer, language_zh_rcn)
        }
        obj.language_zh_rtw?.let { language_zh_rtw ->
            writer.name("language_zh_rtw")
            serializeLink(writer, language_zh_rtw)
        }
        for ((key, unknownValue) in obj.unknownFields.entries) {
            writer.name(key)
            serializeUnknownValue(writer, unknownValue)
        }

        writer.endObject()
    }

    /**
     * Only fallback is required, and any language key may be missing. For example,
     * {"fallback":{"uri":"a"},"language_de":{"uri":"b"}} gives a fallback Link with uri a, a
     * language_de Link with uri b, and the other 25 languages null. A language key set to JSON
     * null throws, because deserializeLink demands an object.
     */
    public fun deserializeLanguageLocalizedLink(reader: JsonReader): LanguageLocalizedLink {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var language_ar: Link? = null
        var language_bg: Link? = null
        var language_cs: Link? = null
        var language_de: Link? = null
        var language_el: Link? = null
        var language_en: Link? = null
        var language_es: Link? = null
        var language_fr: Link? = null
        var language_hi: Link? = null
        var language_hr: Link? = null
        var language_hu: Link? = null
        var language_it: Link? = null
        var language_ja: Link? = null
        var language_ko: Link? = null
        var language_nb: Link? = null
        var language_nl: Link? = null
        var language_pl: Link? = null
        var language_pt_rbr: Link? = null
        var language_pt_rpt: Link? = null
        var language_ro: Link? = null
        var language_ru: Link? = null
        var language_sk: Link? = null
        var language_sl: Link? = null
        var language_tr: Link? = null
        var language_zh_rcn: Link? = null
        var language_zh_rtw: Link? = null
        var fallback: Link? = null
        var _unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()

        while (reader.peek() != JsonToken.END_OBJECT) {
            // _unknownField holds every key read here, known ones included; it serves as the when
            // subject, and only the else branch stores it in the map.
            when (val _unknownField = reader.nextName()) {
                "language_ar" -> language_ar = deserializeLink(reader)
                "language_bg" -> language_bg = deserializeLink(reader)
                "language_cs" -> language_cs = deserializeLink(reader)
                "language_de" -> language_de = deserializeLink(reader)
                "language_el" -> language_el = deserializeLink(reader)
                "language_en" -> language_en = deserializeLink(reader)
                "language_es" -> language_es = deserializeLink(reader)
                "language_fr" -> language_fr = deserializeLink(reader)
                "language_hi" -> language_hi = deserializeLink(reader)
                "language_hr" -> language_hr = deserializeLink(reader)
                "language_hu" -> language_hu = deserializeLink(reader)
                "language_it" -> language_it = deserializeLink(reader)
                "language_ja" -> language_ja = deserializeLink(reader)
                "language_ko" -> language_ko = deserializeLink(reader)
                "language_nb" -> language_nb = deserializeLink(reader)
                "language_nl" -> language_nl = deserializeLink(reader)
                "language_pl" -> language_pl = deserializeLink(reader)
                "language_pt_rbr" -> language_pt_rbr = deserializeLink(reader)
                "language_pt_rpt" -> language_pt_rpt = deserializeLink(reader)
                "language_ro" -> language_ro = deserializeLink(reader)
                "language_ru" -> language_ru = deserializeLink(reader)
                "language_sk" -> language_sk = deserializeLink(reader)
                "language_sl" -> language_sl = deserializeLink(reader)
                "language_tr" -> language_tr = deserializeLink(reader)
                "language_zh_rcn" -> language_zh_rcn = deserializeLink(reader)
                "language_zh_rtw" -> language_zh_rtw = deserializeLink(reader)
                "fallback" -> fallback = deserializeLink(reader)
                else -> {
                    // put and indexed assignment do the same here: a repeated unknown key keeps
                    // only its last value, and insertion order is kept for writing back.
                    val _unknownValue = deserializeUnknownValue(reader)
                    if (_unknownFields == null) {
                        _unknownFields = mutableMapOf(_unknownField to _unknownValue)
                    } else {
                        _unknownFields.put(_unknownField, _unknownValue)
                    }
                }
            }
        }

        reader.endObject()

        return LanguageLocalizedLink(
            language_ar = language_ar,
            language_bg = language_bg,
            language_cs = language_cs,
            language_de = language_de,
            language_el = language_el,
            language_en = language_en,
            language_es = language_es,
            language_fr = language_fr,
            language_hi = language_hi,
            language_hr = language_hr,
            language_hu = language_hu,
            language_it = language_it,
            language_ja = language_ja,
            language_ko = language_ko,
            language_nb = language_nb,
            language_nl = language_nl,
            language_pl = language_pl,
            language_pt_rbr = language_pt_rbr,
            language_pt_rpt = language_pt_rpt,
            language_ro = language_ro,
            language_ru = language_ru,
            language_sk = language_sk,
            language_sl = language_sl,
            language_tr = language_tr,
            language_zh_rcn = language_zh_rcn,
            language_zh_rtw = language_zh_rtw,
            fallback = required(fallback, "Property LanguageLocalizedLink.fallback is required"),
            unknownFields = _unknownFields ?: emptyMap()
        )
    }

    /**
     * Uses the same key layout as serializeLanguageLocalizedLink, but each entry is a bare JSON
     * string rather than a {"uri": ...} object. For example, fallback "Hi", language_de "Hallo"
     * and unknownFields {x: number 1} are written as
     * {"fallback":"Hi","language_de":"Hallo","x":1}.
     */
    public fun serializeLanguageLocalizedString(
        writer: JsonWriter,
        obj: LanguageLocalizedString,
    ) {
        writer.beginObject()
        writer.name("fallback")
        serializeString(writer, obj.fallback)

        if (obj.language_ar != null) {
            writer.name("language_ar")
            serializeString(writer, obj.language_ar)
        }
        if (obj.language_bg != null) {
            writer.name("language_bg")
            serializeString(writer, obj.language_bg)
        }
        if (obj.language_cs != null) {
            writer.name("language_cs")
            serializeString(writer, obj.language_cs)
        }
        if (obj.language_de != null) {
            writer.name("language_de")
            serializeString(writer, obj.language_de)
        }
        if (obj.language_el != null) {
            writer.name("language_el")
            serializeString(writer, obj.language_el)
        }
        if (obj.language_en != null) {
            writer.name("language_en")
            serializeString(writer, obj.language_en)
        }
        if (obj.language_es != null) {
            writer.name("language_es")
            serializeString(writer, obj.language_es)
        }
        if (obj.language_fr != null) {
            writer.name("language_fr")
            serializeString(writer, obj.language_fr)
        }
        if (obj.language_hi != null) {
            writer.name("language_hi")
            serializeString(writer, obj.language_hi)
        }
        if (obj.language_hr != null) {
            writer.name("language_hr")
            serializeString(writer, obj.language_hr)
        }
        if (obj.language_hu != null) {
            writer.name("language_hu")
            serializeString(writer, obj.language_hu)
        }
        if (obj.language_it != null) {
            writer.name("language_it")
            serializeString(writer, obj.language_it)
        }
        if (obj.language_ja != null) {
            writer.name("language_ja")
            serializeString(writer, obj.language_ja)
        }
        if (obj.language_ko != null) {
            writer.name("language_ko")
            serializeString(writer, obj.language_ko)
        }
        if (obj.language_nb != null) {
            writer.name("language_nb")
            serializeString(writer, obj.language_nb)
        }
        if (obj.language_nl != null) {
            writer.name("language_nl")
            serializeString(writer, obj.language_nl)
        }
        if (obj.language_pl != null) {
            writer.name("language_pl")
            serializeString(writer, obj.language_pl)
        }
        if (obj.language_pt_rbr != null) {
            writer.name("language_pt_rbr")
            serializeString(writer, obj.language_pt_rbr)
        }
        if (obj.language_pt_rpt != null) {
            writer.name("language_pt_rpt")
            serializeString(writer, obj.language_pt_rpt)
        }
        if (obj.language_ro != null) {
            writer.name("language_ro")
            serializeString(writer, obj.language_ro)
        }
        if (obj.language_ru != null) {
            writer.name("language_ru")
            serializeString(writer, obj.language_ru)
        }
        if (obj.language_sk != null) {
            writer.name("language_sk")
            serializeString(writer, obj.language_sk)
        }
        if (obj.language_sl != null) {
            writer.name("language_sl")
            serializeString(writer, obj.language_sl)
        }
        if (obj.language_tr != null) {
            writer.name("language_tr")
            serializeString(writer, obj.language_tr)
        }
        if (obj.language_zh_rcn != null) {
            writer.name("language_zh_rcn")
            serializeString(writer, obj.language_zh_rcn)
        }
        if (obj.language_zh_rtw != null) {
            writer.name("language_zh_rtw")
            serializeString(writer, obj.language_zh_rtw)
        }

        // The kept unknown entries follow the 27 modelled keys. An input key such as "language_xx"
        // that matches none of them therefore survives a round trip here, at the end of the
        // object.
        obj.unknownFields.forEach { (key, value: UnknownValue) ->
            writer.name(key)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }

    /**
     * Each language value is read as a string, and a JSON null is accepted and leaves that
     * language null. fallback must be a non-null string: {"fallback": null} fails in required even
     * though the key is present. A numeric value such as 5 is accepted as the text "5", because
     * nextString also reads numbers.
     */
    public fun deserializeLanguageLocalizedString(reader: JsonReader): LanguageLocalizedString {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var language_ar: String? = null
        var language_bg: String? = null
        var language_cs: String? = null
        var language_de: String? = null
        var language_el: String? = null
        var language_en: String? = null
        var language_es: String? = null
        var language_fr: String? = null
        var language_hi: String? = null
        var language_hr: String? = null
        var language_hu: String? = null
        var language_it: String? = null
        var language_ja: String? = null
        var language_ko: String? = null
        var language_nb: String? = null
        var language_nl: String? = null
        var language_pl: String? = null
        var language_pt_rbr: String? = null
        var language_pt_rpt: String? = null
        var language_ro: String? = null
        var language_ru: String? = null
        var language_sk: String? = null
        var language_sl: String? = null
        var language_tr: String? = null
        var language_zh_rcn: String? = null
        var language_zh_rtw: String? = null
        var fallback: String? = null
        var _unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()

        while (reader.peek() != JsonToken.END_OBJECT) {
            when (val _unknownField = reader.nextName()) {
                "language_ar" -> language_ar = deserializeString(reader)
                "language_bg" -> language_bg = deserializeString(reader)
                "language_cs" -> language_cs = deserializeString(reader)
                "language_de" -> language_de = deserializeString(reader)
                "language_el" -> language_el = deserializeString(reader)
                "language_en" -> language_en = deserializeString(reader)
                "language_es" -> language_es = deserializeString(reader)
                "language_fr" -> language_fr = deserializeString(reader)
                "language_hi" -> language_hi = deserializeString(reader)
                "language_hr" -> language_hr = deserializeString(reader)
                "language_hu" -> language_hu = deserializeString(reader)
                "language_it" -> language_it = deserializeString(reader)
                "language_ja" -> language_ja = deserializeString(reader)
                "language_ko" -> language_ko = deserializeString(reader)
                "language_nb" -> language_nb = deserializeString(reader)
                "language_nl" -> language_nl = deserializeString(reader)
                "language_pl" -> language_pl = deserializeString(reader)
                "language_pt_rbr" -> language_pt_rbr = deserializeString(reader)
                "language_pt_rpt" -> language_pt_rpt = deserializeString(reader)
                "language_ro" -> language_ro = deserializeString(reader)
                "language_ru" -> language_ru = deserializeString(reader)
                "language_sk" -> language_sk = deserializeString(reader)
                "language_sl" -> language_sl = deserializeString(reader)
                "language_tr" -> language_tr = deserializeString(reader)
                "language_zh_rcn" -> language_zh_rcn = deserializeString(reader)
                "language_zh_rtw" -> language_zh_rtw = deserializeString(reader)
                "fallback" -> fallback = deserializeString(reader)
                else -> {
                    val _unknownValue = deserializeUnknownValue(reader)
                    if (_unknownFields == null) {
                        _unknownFields = mutableMapOf(_unknownField to _unknownValue)
                    } else {
                        _unknownFields.put(_unknownField, _unknownValue)
                    }
                }
            }
        }

        reader.endObject()

        // Named arguments tie each local to its property, so a reordering here cannot swap two
        // languages. The unknown map falls back to emptyMap when no unrecognised key appeared.
        return LanguageLocalizedString(
            language_ar = language_ar,
            language_bg = language_bg,
            language_cs = language_cs,
            language_de = language_de,
            language_el = language_el,
            language_en = language_en,
            language_es = language_es,
            language_fr = language_fr,
            language_hi = language_hi,
            language_hr = language_hr,
            language_hu = language_hu,
            language_it = language_it,
            language_ja = language_ja,
            language_ko = language_ko,
            language_nb = language_nb,
            language_nl = language_nl,
            language_pl = language_pl,
            language_pt_rbr = language_pt_rbr,
            language_pt_rpt = language_pt_rpt,
            language_ro = language_ro,
            language_ru = language_ru,
            language_sk = language_sk,
            language_sl = language_sl,
            language_tr = language_tr,
            language_zh_rcn = language_zh_rcn,
            language_zh_rtw = language_zh_rtw,
            fallback = required(fallback, "Property LanguageLocalizedString.fallback is required"),
            unknownFields = _unknownFields ?: emptyMap()
        )
    }

    /**
     * Writes {"uri": ...} and then any kept unknown fields. uri is required, and the text is
     * written as it is held, without any check that it is a valid URI.
     */
    public fun serializeLink(
        writer: JsonWriter,
        obj: Link,
    ) {
        writer.beginObject()
        writer.name("uri")
        serializeString(writer, obj.uri)

        obj.unknownFields.forEach { (key, value: UnknownValue) ->
            writer.name(key)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }

    /**
     * uri is the only modelled key and it must be a non-null string. Every LanguageLocalizedLink
     * and RegionLocalizedLink entry comes through here, so a change to this shape changes all of
     * them.
     */
    public fun deserializeLink(reader: JsonReader): Link {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var uri: String? = null
        var _unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()

        while (reader.peek() != JsonToken.END_OBJECT) {
            when (val _unknownField = reader.nextName()) {
                "uri" -> uri = deserializeString(reader)
                else -> {
                    val _unknownValue = deserializeUnknownValue(reader)
                    if (_unknownFields == null) {
                        _unknownFields = mutableMapOf(_unknownField to _unknownValue)
                    } else {
                        _unknownFields.put(_unknownField, _unknownValue)
                    }
                }
            }
        }

        reader.endObject()

        return Link(
            uri = required(uri, "Property Link.uri is required"),
            unknownFields = _unknownFields ?: emptyMap()
        )
    }

    /**
     * lat and lng are always written; accuracy, delay and geohash only when set. All the numbers
     * are BigDecimals and are written from their own text, so a coordinate keeps every digit it
     * was read with, with no rounding through double.
     */
    public fun serializeLocation(
        writer: JsonWriter,
        obj: Location,
    ) {
        writer.beginObject()
        if (obj.accuracy != null) {
            writer.name("accuracy")
            serializeBigDecimal(writer, obj.accuracy)
        }
        if (obj.delay != null) {
            writer.name("delay")
            serializeBigDecimal(writer, obj.delay)
        }
        if (obj.geohash != null) {
            writer.name("geohash")
            serializeString(writer, obj.geohash)
        }
        writer.name("lat")
        serializeBigDecimal(writer, obj.lat)

        writer.name("lng")
        serializeBigDecimal(writer, obj.lng)

        obj.unknownFields.forEach { (key, value: UnknownValue) ->
            writer.name(key)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }

    /**
     * lat and lng must be present; accuracy, delay and geohash may be absent or JSON null. Both
     * "52.5" and 52.5 are accepted for lat, because deserializeBigDecimal reads either with
     * nextString. A value such as "north" fails in the BigDecimal constructor with
     * NumberFormatException.
     */
    public fun deserializeLocation(reader: JsonReader): Location {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var accuracy: BigDecimal? = null
        var delay: BigDecimal? = null
        var geohash: String? = null
        var lat: BigDecimal? = null
        var lng: BigDecimal? = null
        var _unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()

        while (reader.peek() != JsonToken.END_OBJECT) {
            when (val _unknownField = reader.nextName()) {
                "accuracy" -> accuracy = deserializeBigDecimal(reader)
                "delay" -> delay = deserializeBigDecimal(reader)
                "geohash" -> geohash = deserializeString(reader)
                "lat" -> lat = deserializeBigDecimal(reader)
                "lng" -> lng = deserializeBigDecimal(reader)
                else -> {
                    val _unknownValue = deserializeUnknownValue(reader)
                    if (_unknownFields == null) {
                        _unknownFields = mutableMapOf(_unknownField to _unknownValue)
                    } else {
                        _unknownFields.put(_unknownField, _unknownValue)
                    }
                }
            }
        }

        reader.endObject()

        return Location(
            accuracy = accuracy,
            delay = delay,
            geohash = geohash,
            lat = required(lat, "Property Location.lat is required"),
            lng = required(lng, "Property Location.lng is required"),
            unknownFields = _unknownFields ?: emptyMap()
        )
    }

    /**
     * Both parts are required strings and are written as given. Nothing here normalises or
     * validates them, for example by stripping a leading plus sign or spaces.
     */
    public fun serializePhoneNumber(
        writer: JsonWriter,
        obj: PhoneNumber,
    ) {
        writer.beginObject()
        writer.name("country_calling_code")
        serializeString(writer, obj.country_calling_code)

        writer.name("national_number")
        serializeString(writer, obj.national_number)

        obj.unknownFields.forEach { (key, value: UnknownValue) ->
            writer.name(key)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }

    /**
     * Both country_calling_code and national_number must be present and non-null. They are kept as
     * strings, so a leading zero in the national number survives, which it would not if the value
     * were read as a number.
     */
    public fun deserializePhoneNumber(reader: JsonReader): PhoneNumber {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var country_calling_code: String? = null
        var national_number: String? = null
        var _unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()

        while (reader.peek() != JsonToken.END_OBJECT) {
            when (val _unknownField = reader.nextName()) {
                "country_calling_code" -> country_calling_code = deserializeString(reader)
                "national_number" -> national_number = deserializeString(reader)
                else -> {
                    val _unknownValue = deserializeUnknownValue(reader)
                    if (_unknownFields == null) {
                        _unknownFields = mutableMapOf(_unknownField to _unknownValue)
                    } else {
                        _unknownFields.put(_unknownField, _unknownValue)
                    }
                }
            }
        }

        reader.endObject()

        return PhoneNumber(
            country_calling_code = required(country_calling_code,
                    "Property PhoneNumber.country_calling_code is required"),
            national_number = required(national_number,
                    "Property PhoneNumber.national_number is required"),
            unknownFields = _unknownFields ?: emptyMap()
        )
    }

    /**
     * Writes {"blue":b,"green":g,"red":r}. The components are BigIntegers and are written without
     * any range check, so a value such as 300 or -1 goes out unchanged.
     */
    public fun serializeRGBColor(
        writer: JsonWriter,
        obj: RGBColor,
    ) {
        writer.beginObject()
        writer.name("blue")
        serializeBigInteger(writer, obj.blue)

        writer.name("green")
        serializeBigInteger(writer, obj.green)

        writer.name("red")
        serializeBigInteger(writer, obj.red)

        obj.unknownFields.forEach { (key, value: UnknownValue) ->
            writer.name(key)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }

    /**
     * All three components are required. {"red":255,"green":128,"blue":0} gives red 255, green 128
     * and blue 0 regardless of key order, and writing that color back puts blue first.
     */
    public fun deserializeRGBColor(reader: JsonReader): RGBColor {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var blue: BigInteger? = null
        var green: BigInteger? = null
        var red: BigInteger? = null
        var _unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()

        while (reader.peek() != JsonToken.END_OBJECT) {
            when (val _unknownField = reader.nextName()) {
                "blue" -> blue = deserializeBigInteger(reader)
                "green" -> green = deserializeBigInteger(reader)
                "red" -> red = deserializeBigInteger(reader)
                else -> {
                    val _unknownValue = deserializeUnknownValue(reader)
                    if (_unknownFields == null) {
                        _unknownFields = mutableMapOf(_unknownField to _unknownValue)
                    } else {
                        _unknownFields.put(_unknownField, _unknownValue)
                    }
                }
            }
        }

        reader.endObject()

        // Named arguments keep the three components from being exchanged, even though all three
        // have the same BigInteger type.
        return RGBColor(
            blue = required(blue, "Property RGBColor.blue is required"),
            green = required(green, "Property RGBColor.green is required"),
            red = required(red, "Property RGBColor.red is required"),
            unknownFields = _unknownFields ?: emptyMap()
        )
    }



  /**
   * fallback is written first, then each of the 45 region_* links that is set. The let blocks only
   * bind the value to it; the null test inside each block decides whether the key is written at
   * all.
   */
  public fun serializeRegionLocalizedLink(writer: JsonWriter, obj: RegionLocalizedLink) {
    writer.beginObject()
    // fallback is non-null, so its key is always present. This matches
    // deserializeRegionLocalizedLink, which rejects an object without it.
    obj.fallback.let {
      writer.name("fallback")
      serializeLink(writer, it)
    }
    obj.region_at.let { if (it != null) {
      writer.name("region_at")
      serializeLink(writer, it)
    } }
    obj.region_au.let { if (it != null) {
      writer.name("region_au")
      serializeLink(writer, it)
    } }
    obj.region_be.let { if (it != null) {
      writer.name("region_be")
      serializeLink(writer, it)
    } }
    obj.region_bg.let { if (it != null) {
      writer.name("region_bg")
      serializeLink(writer, it)
    } }
    obj.region_br.let { if (it != null) {
      writer.name("region_br")
      serializeLink(writer, it)
    } }
    obj.region_ca.let { if (it != null) {
      writer.name("region_ca")
      serializeLink(writer, it)
    } }
    obj.region_ch.let { if (it != null) {
      writer.name("region_ch")
      serializeLink(writer, it)
    } }
    obj.region_cn.let { if (it != null) {
      writer.name("region_cn")
      serializeLink(writer, it)
    } }
    obj.region_cz.let { if (it != null) {
      writer.name("region_cz")
      serializeLink(writer, it)
    } }
    obj.region_de.let { if (it != null) {
      writer.name("region_de")
      serializeLink(writer, it)
    } }
    obj.region_dk.let { if (it != null) {
      writer.name("region_dk")
      serializeLink(writer, it)
    } }
    obj.region_es.let { if (it != null) {
      writer.name("region_es")
      serializeLink(writer, it)
    } }
    obj.region_fi.let { if (it != null) {
      writer.name("region_fi")
      serializeLink(writer, it)
    } }
    obj.region_fr.let { if (it != null) {
      writer.name("region_fr")
      serializeLink(writer, it)
    } }
    obj.region_gb.let { if (it != null) {
      writer.name("region_gb")
      serializeLink(writer, it)
    } }
    obj.region_gr.let { if (it != null) {
      writer.name("region_gr")
      serializeLink(writer, it)
    } }
    obj.region_hk.let { if (it != null) {
      writer.name("region_hk")
      serializeLink(writer, it)
    } }
    obj.region_hr.let { if (it != null) {
      writer.name("region_hr")
      serializeLink(writer, it)
    } }
    obj.region_hu.let { if (it != null) {
      writer.name("region_hu")
      serializeLink(writer, it)
    } }
    obj.region_id.let { if (it != null) {
      writer.name("region_id")
      serializeLink(writer, it)
    } }
    obj.region_ie.let { if (it != null) {
      writer.name("region_ie")
      serializeLink(writer, it)
    } }
    obj.region_il.let { if (it != null) {
      writer.name("region_il")
      serializeLink(writer, it)
    } }
    obj.region_in.let { if (it != null) {
      writer.name("region_in")
      serializeLink(writer, it)
    } }
    obj.region_it.let { if (it != null) {
      writer.name("region_it")
      serializeLink(writer, it)
    } }
    obj.region_jp.let { if (it != null) {
      writer.name("region_jp")
      serializeLink(writer, it)
    } }
    obj.region_kr.let { if (it != null) {
      writer.name("region_kr")
      serializeLink(writer, it)
    } }
    obj.region_lu.let { if (it != null) {
      writer.name("region_lu")
      serializeLink(writer, it)
    } }
    obj.region_mx.let { if (it != null) {
      writer.name("region_mx")
      serializeLink(writer, it)
    } }
    obj.region_nl.let { if (it != null) {
      writer.name("region_nl")
      serializeLink(writer, it)
    } }
    obj.region_no.let { if (it != null) {
      writer.name("region_no")
      serializeLink(writer, it)
    } }
    obj.region_nz.let { if (it != null) {
      writer.name("region_nz")
      serializeLink(writer, it)
    } }
    obj.region_pl.let { if (it != null) {
      writer.name("region_pl")
      serializeLink(writer, it)
    } }
    obj.region_pt.let { if (it != null) {
      writer.name("region_pt")
      serializeLink(writer, it)
    } }
    obj.region_ro.let { if (it != null) {
      writer.name("region_ro")
      serializeLink(writer, it)
    } }
    obj.region_ru.let { if (it != null) {
      writer.name("region_ru")
      serializeLink(writer, it)
    } }
    obj.region_se.let { if (it != null) {
      writer.name("region_se")
      serializeLink(writer, it)
    } }
    obj.region_sg.let { if (it != null) {
      writer.name("region_sg")
      serializeLink(writer, it)
    } }
    obj.region_si.let { if (it != null) {
      writer.name("region_si")
      serializeLink(writer, it)
    } }
    obj.region_sk.let { if (it != null) {
      writer.name("region_sk")
      serializeLink(writer, it)
    } }
    obj.region_th.let { if (it != null) {
      writer.name("region_th")
      serializeLink(writer, it)
    } }
    obj.region_tr.let { if (it != null) {
      writer.name("region_tr")
      serializeLink(writer, it)
    } }
    obj.region_tw.let { if (it != null) {
      writer.name("region_tw")
      serializeLink(writer, it)
    } }
    obj.region_ua.let { if (it != null) {
      writer.name("region_ua")
      serializeLink(writer, it)
    } }
    obj.region_us.let { if (it != null) {
      writer.name("region_us")
      serializeLink(writer, it)
    } }
    obj.region_za.let { if (it != null) {
      writer.name("region_za")
      serializeLink(writer, it)
    } }
    // The kept unknown keys go last, so a region key this code does not model, such as one for a
    // code listed only in deserializeRegion, survives a round trip at the end of the object.
    obj.unknownFields.forEach { (key, value) ->
      writer.name(key)
      serializeUnknownValue(writer, value)
    }
    writer.endObject()
  }

  /**
   * Only fallback is required. Keys are matched exactly and with case, so "region_DE" is not
   * region_de and ends up in unknownFields. deserializeRegion also knows AIRLINE, but this type
   * has no key for it, so a region_airline key would be kept as unknown.
   */
  public fun deserializeRegionLocalizedLink(reader: JsonReader): RegionLocalizedLink {
    if(reader.peek() != JsonToken.BEGIN_OBJECT) {
      throw IOException("expected an object")
    }

    var _fallback: Link? = null
    var _region_at: Link? = null
    var _region_au: Link? = null
    var _region_be: Link? = null
    var _region_bg: Link? = null
    var _region_br: Link? = null
    var _region_ca: Link? = null
    var _region_ch: Link? = null
    var _region_cn: Link? = null
    var _region_cz: Link? = null
    var _region_de: Link? = null
    var _region_dk: Link? = null
    var _region_es: Link? = null
    var _region_fi: Link? = null
    var _region_fr: Link? = null
    var _region_gb: Link? = null
    var _region_gr: Link? = null
    var _region_hk: Link? = null
    var _region_hr: Link? = null
    var _region_hu: Link? = null
    var _region_id: Link? = null
    var _region_ie: Link? = null
    var _region_il: Link? = null
    var _region_in: Link? = null
    var _region_it: Link? = null
    var _region_jp: Link? = null
    var _region_kr: Link? = null
    var _region_lu: Link? = null
    var _region_mx: Link? = null
    var _region_nl: Link? = null
    var _region_no: Link? = null
    var _region_nz: Link? = null
    var _region_pl: Link? = null
    var _region_pt: Link? = null
    var _region_ro: Link? = null
    var _region_ru: Link? = null
    var _region_se: Link? = null
    var _region_sg: Link? = null
    var _region_si: Link? = null
    var _region_sk: Link? = null
    var _region_th: Link? = null
    var _region_tr: Link? = null
    var _region_tw: Link? = null
    var _region_ua: Link? = null
    var _region_us: Link? = null
    var _region_za: Link? = null
    var unknownFields: MutableMap<String, UnknownValue>? = null
    reader.beginObject()
    while (reader.peek() != JsonToken.END_OBJECT) {
      val name = reader.nextName()
      when (name) {
        "fallback" -> _fallback = deserializeLink(reader)
        "region_at" -> _region_at = deserializeLink(reader)
        "region_au" -> _region_au = deserializeLink(reader)
        "region_be" -> _region_be = deserializeLink(reader)
        "region_bg" -> _region_bg = deserializeLink(reader)
        "region_br" -> _region_br = deserializeLink(reader)
        "region_ca" -> _region_ca = deserializeLink(reader)
        "region_ch" -> _region_ch = deserializeLink(reader)
        "region_cn" -> _region_cn = deserializeLink(reader)
        "region_cz" -> _region_cz = deserializeLink(reader)
        "region_de" -> _region_de = deserializeLink(reader)
        "region_dk" -> _region_dk = deserializeLink(reader)
        "region_es" -> _region_es = deserializeLink(reader)
        "region_fi" -> _region_fi = deserializeLink(reader)
        "region_fr" -> _region_fr = deserializeLink(reader)
        "region_gb" -> _region_gb = deserializeLink(reader)
        "region_gr" -> _region_gr = deserializeLink(reader)
        "region_hk" -> _region_hk = deserializeLink(reader)
        "region_hr" -> _region_hr = deserializeLink(reader)
        "region_hu" -> _region_hu = deserializeLink(reader)
        "region_id" -> _region_id = deserializeLink(reader)
        "region_ie" -> _region_ie = deserializeLink(reader)
        "region_il" -> _region_il = deserializeLink(reader)
        "region_in" -> _region_in = deserializeLink(reader)
        "region_it" -> _region_it = deserializeLink(reader)
        "region_jp" -> _region_jp = deserializeLink(reader)
        "region_kr" -> _region_kr = deserializeLink(reader)
        "region_lu" -> _region_lu = deserializeLink(reader)
        "region_mx" -> _region_mx = deserializeLink(reader)
        "region_nl" -> _region_nl = deserializeLink(reader)
        "region_no" -> _region_no = deserializeLink(reader)
        "region_nz" -> _region_nz = deserializeLink(reader)
        "region_pl" -> _region_pl = deserializeLink(reader)
        "region_pt" -> _region_pt = deserializeLink(reader)
        "region_ro" -> _region_ro = deserializeLink(reader)
        "region_ru" -> _region_ru = deserializeLink(reader)
        "region_se" -> _region_se = deserializeLink(reader)
        "region_sg" -> _region_sg = deserializeLink(reader)
        "region_si" -> _region_si = deserializeLink(reader)
        "region_sk" -> _region_sk = deserializeLink(reader)
        "region_th" -> _region_th = deserializeLink(reader)
        "region_tr" -> _region_tr = deserializeLink(reader)
        "region_tw" -> _region_tw = deserializeLink(reader)
        "region_ua" -> _region_ua = deserializeLink(reader)
        "region_us" -> _region_us = deserializeLink(reader)
        "region_za" -> _region_za = deserializeLink(reader)
        else -> {
          val unknownValue = deserializeUnknownValue(reader)
          if (unknownFields == null) {
            unknownFields = mutableMapOf(name to unknownValue)
          } else {
            unknownFields[name] = unknownValue
          }
        }
      }
    }
    reader.endObject()

    // fallback is checked first, and the 45 optional links follow as named arguments, so their
    // order here does not have to match the constructor.
    return RegionLocalizedLink(
        fallback = required(_fallback, "Property RegionLocalizedLink.fallback is required"),
        region_at = _region_at,
        region_au = _region_au,
        region_be = _region_be,
        region_bg = _region_bg,
        region_br = _region_br,
        region_ca = _region_ca,
        region_ch = _region_ch,
        region_cn = _region_cn,
        region_cz = _region_cz,
        region_de = _region_de,
        region_dk = _region_dk,
        region_es = _region_es,
        region_fi = _region_fi,
        region_fr = _region_fr,
        region_gb = _region_gb,
        region_gr = _region_gr,
        region_hk = _region_hk,
        region_hr = _region_hr,
        region_hu = _region_hu,
        region_id = _region_id,
        region_ie = _region_ie,
        region_il = _region_il,
        region_in = _region_in,
        region_it = _region_it,
        region_jp = _region_jp,
        region_kr = _region_kr,
        region_lu = _region_lu,
        region_mx = _region_mx,
        region_nl = _region_nl,
        region_no = _region_no,
        region_nz = _region_nz,
        region_pl = _region_pl,
        region_pt = _region_pt,
        region_ro = _region_ro,
        region_ru = _region_ru,
        region_se = _region_se,
        region_sg = _region_sg,
        region_si = _region_si,
        region_sk = _region_sk,
        region_th = _region_th,
        region_tr = _region_tr,
        region_tw = _region_tw,
        region_ua = _region_ua,
        region_us = _region_us,
        region_za = _region_za,
        unknownFields = unknownFields ?: emptyMap()
    )
  }

  /**
   * Writes {"identifier": ...}. Many reference properties in this file, such as
   * alrelin_config_reference, brand_reference and limits_reference, are written through here, so
   * they all share this shape.
   */
  public fun serializeSyncObjectReference(writer: JsonWriter, obj: SyncObjectReference) {
    writer.beginObject()
    obj.identifier.let {
      writer.name("identifier")
      serializeString(writer, it)
    }
    obj.unknownFields.forEach { (key, value) ->
      writer.name(key)
      serializeUnknownValue(writer, value)
    }
    writer.endObject()
  }

  /**
   * identifier is the only modelled key and must be a non-null string; anything else is kept in
   * unknownFields. A reference object with extra keys therefore still reads, and those keys are
   * written back.
   */
  public fun deserializeSyncObjectReference(reader: JsonReader): SyncObjectReference {
    if(reader.peek() != JsonToken.BEGIN_OBJECT) {
      throw IOException("expected an object")
    }

    var _identifier: String? = null
    var unknownFields: MutableMap<String, UnknownValue>? = null
    reader.beginObject()
    while (reader.peek() != JsonToken.END_OBJECT) {
      val name = reader.nextName()
      when (name) {
        "identifier" -> _identifier = deserializeString(reader)
        else -> {
          val unknownValue = deserializeUnknownValue(reader)
          if (unknownFields == null) {
            unknownFields = mutableMapOf(name to unknownValue)
          } else {
            unknownFields[name] = unknownValue
          }
        }
      }
    }
    reader.endObject()

    return SyncObjectReference(
        identifier = required(_identifier, "Property SyncObjectReference.identifier is required"),
        unknownFields = unknownFields ?: emptyMap()
    )
  }

  /**
   * title is the only property always written. merchants and tags are written as arrays whenever
   * the list is non-null, so an empty list goes out as [] and comes back as an empty list rather
   * than null.
   */
  public fun serializeAlreLin(writer: JsonWriter, obj: AlreLin) {
    writer.beginObject()
    obj.activateable_from.let { if (it != null) {
      writer.name("activateable_from")
      serializeDateTime(writer, it)
    } }
    obj.activateable_to.let { if (it != null) {
      writer.name("activateable_to")
      serializeDateTime(writer, it)
    } }
    obj.description.let { if (it != null) {
      writer.name("description")
      serializeString(writer, it)
    } }
    obj.merchants.let { if (it != null) {
      writer.name("merchants")
      writer.beginArray()
      // Inside the lambda, it is each merchant and shadows the outer it, which is the list.
      // Merchants keep their list order.
      it.forEach { serializeAlreLinMerchant(writer, it) }
      writer.endArray()
    } }
    obj.product_image.let { if (it != null) {
      writer.name("product_image")
      serializeExternalImageReference(writer, it)
    } }
    obj.sort_key.let { if (it != null) {
      writer.name("sort_key")
      serializeString(writer, it)
    } }
    obj.subtitle.let { if (it != null) {
      writer.name("subtitle")
      serializeString(writer, it)
    } }
    obj.tags.let { if (it != null) {
      writer.name("tags")
      writer.beginArray()
      it.forEach { serializeAlreLinTag(writer, it) }
      writer.endArray()
    } }
    obj.terms.let { if (it != null) {
      writer.name("terms")
      serializeString(writer, it)
    } }
    // title is non-null, so this key is always present; deserializeAlreLin rejects an object
    // without it.
    obj.title.let {
      writer.name("title")
      serializeString(writer, it)
    }
    obj.visible_from.let { if (it != null) {
      writer.name("visible_from")
      serializeDateTime(writer, it)
    } }
    obj.visible_to.let { if (it != null) {
      writer.name("visible_to")
      serializeDateTime(writer, it)
    } }
    obj.unknownFields.forEach { (key, value) ->
      writer.name(key)
      serializeUnknownValue(writer, value)
    }
    writer.endObject()
  }



    /**
     * Only title is required. The cases below are not in the order serializeAlreLin writes them,
     * which does not matter because the keys may come in any order. A repeated array key starts a
     * fresh list, so the later array replaces the earlier one rather than adding to it.
     */
    @Throws(IOException::class)
    fun deserializeAlreLin(reader: JsonReader): AlreLin {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var activateable_from: DateTime? = null
        var activateable_to: DateTime? = null
        var description: String? = null
        var merchants: MutableList<AlreLinMerchant>? = null
        var product_image: ExternalImageReference? = null
        var sort_key: String? = null
        var subtitle: String? = null
        var tags: MutableList<AlreLinTag>? = null
        var terms: String? = null
        var title: String? = null
        var visible_from: DateTime? = null
        var visible_to: DateTime? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val fieldName = reader.nextName()
            when (fieldName) {
                "merchants" -> {
                    // The list is created before the array is read, so "merchants": [] yields an
                    // empty list while an absent key leaves null. A JSON null here makes
                    // beginArray throw IllegalStateException, because it expects an array token.
                    merchants = ArrayList<AlreLinMerchant>()
                    reader.beginArray()
                    // required never fires here, because deserializeAlreLinMerchant returns a
                    // non-null value or throws. A null element fails earlier, with "expected an
                    // object".
                    while (reader.peek() != JsonToken.END_ARRAY) merchants.add(
                        required(
                            deserializeAlreLinMerchant(reader),
                            "merchants.entities can not be null"
                        )
                    )
                    reader.endArray()
                }

                "product_image" -> product_image = deserializeExternalImageReference(reader)
                "terms" -> terms = deserializeString(reader)
                "activateable_from" -> activateable_from = deserializeDateTime(reader)
                "description" -> description = deserializeString(reader)
                "title" -> title = deserializeString(reader)
                "subtitle" -> subtitle = deserializeString(reader)
                "sort_key" -> sort_key = deserializeString(reader)
                "activateable_to" -> activateable_to = deserializeDateTime(reader)
                "visible_to" -> visible_to = deserializeDateTime(reader)
                "visible_from" -> visible_from = deserializeDateTime(reader)
                "tags" -> {
                    tags = ArrayList<AlreLinTag>()
                    reader.beginArray()
                    while (reader.peek() != JsonToken.END_ARRAY) tags.add(
                        required(
                            deserializeAlreLinTag(reader),
                            "tags.entities can not be null"
                        )
                    )
                    reader.endArray()
                }

                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(fieldName to value)
                    } else {
                        unknownFields[fieldName] = value
                    }
                }
            }
        }
        reader.endObject()
        // The arguments are positional, so they must follow the AlreLin constructor's order.
        // activateable_from and activateable_to, and visible_from and visible_to, share a type, so
        // exchanging either pair would still compile and silently swap the values.
        val result = AlreLin(
            activateable_from,
            activateable_to,
            description,
            merchants,
            product_image,
            sort_key,
            subtitle,
            tags,
            terms,
            required(title, "Property AlreLin.title is required"),
            visible_from,
            visible_to,
            unknownFields ?: mapOf<String, UnknownValue>()
        )
        return result
    }

    /**
     * All three properties are non-null and always written: the config reference as {"identifier":
     * ...}, credentials as a nested object, and state as a bare string through
     * serializeAlreLinAccountState.
     */
    fun serializeAlreLinAccount(writer: JsonWriter, obj: AlreLinAccount) {
        writer.beginObject()

        // alrelin_config_reference
        val alrelin_config_reference = obj.alrelin_config_reference
        writer.name("alrelin_config_reference")
        serializeSyncObjectReference(writer, alrelin_config_reference)

        // credentials
        val credentials = obj.credentials
        writer.name("credentials")
        serializeAlreLinCredentials(writer, credentials)

        // state
        val state = obj.state
        writer.name("state")
        serializeAlreLinAccountState(writer, state)

        // serialize unknown fields
        obj.unknownFields.entries.forEach { (key, value) ->
            writer.name(key)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }

    /**
     * state is read by deserializeAlreLinAccountState, which gives null for JSON null, so required
     * then fails. An unlisted string gives an Unknown member, which passes required, so a non-null
     * state can still be outside the seven listed codes.
     */
    fun deserializeAlreLinAccount(reader: JsonReader): AlreLinAccount {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var alrelin_config_reference: SyncObjectReference? = null
        var credentials: AlreLinCredentials? = null
        var state: AlreLinAccountState? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val name = reader.nextName()
            when (name) {
                "alrelin_config_reference" -> alrelin_config_reference =
                    deserializeSyncObjectReference(reader)

                "credentials" -> credentials = deserializeAlreLinCredentials(reader)
                "state" -> state = deserializeAlreLinAccountState(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(name to value)
                    } else {
                        unknownFields[name] = value
                    }
                }
            }
        }
        reader.endObject()
        // The arguments are positional and must follow the constructor's order: the config
        // reference, then credentials, then state. Each has a distinct type, so a swap would not
        // compile.
        return AlreLinAccount(
            required(
                alrelin_config_reference,
                "Property AlreLinAccount.alrelin_config_reference is required"
            ),
            required(
                credentials,
                "Property AlreLinAccount.credentials is required"
            ),
            required(state, "Property AlreLinAccount.state is required"),
            unknownFields ?: mapOf<String, UnknownValue>()
        )
    }

    /**
     * The two booleans and the two lists are always written; login_form, password_reset_urls and
     * promotion_scope_configs only when set. required_params and supported_regions are written
     * even when empty, as [], which satisfies deserializeAlreLinConfig's requirement that both
     * keys be present.
     */
    fun serializeAlreLinConfig(writer: JsonWriter, obj: AlreLinConfig) {
        writer.beginObject()

        // auto_login_supported
        val auto_login_supported = obj.auto_login_supported
        writer.name("auto_login_supported")
        serializeBoolean(writer, auto_login_supported)

        // enabled_for_new_users
        val enabled_for_new_users = obj.enabled_for_new_users
        writer.name("enabled_for_new_users")
        serializeBoolean(writer, enabled_for_new_users)

        // login_form
        val login_form = obj.login_form
        if (login_form != null) {
            writer.name("login_form")
            serializeAlreLinLoginForm(writer, login_form)
        }

        // password_reset_urls
        val password_reset_urls = obj.password_reset_urls
        if (password_reset_urls != null) {
            writer.name("password_reset_urls")
            serializeRegionLocalizedLink(writer, password_reset_urls)
        }

        // promotion_scope_configs
        val promotion_scope_configs = obj.promotion_scope_configs
        if (promotion_scope_configs != null) {
            writer.name("promotion_scope_configs")
            serializeAlreLinPromotionScopes(writer, promotion_scope_configs)
        }

        // required_params
        val required_params = obj.required_params
        writer.name("required_params")
        writer.beginArray()
        // Each parameter becomes an object {"type": ...}, and the list order is kept.
        for (e in required_params) {
            serializeAlreLinLoginParameter(writer, e)
        }
        writer.endArray()

        // supported_regions
        val supported_regions = obj.supported_regions
        writer.name("supported_regions")
        writer.beginArray()
        // Each region is written as a bare code string, for example "DE", through serializeRegion.
        for (e in supported_regions) {
            serializeRegion(writer, e)
        }
        writer.endArray()

        // serialize unknown fields
        obj.unknownFields.entries.forEach { (key, value) ->
            writer.name(key)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }

    /**
     * Needs auto_login_supported, enabled_for_new_users, required_params and supported_regions; an
     * empty array satisfies required for the two lists. The booleans must be real JSON booleans:
     * nextBoolean rejects "true" given as a string, with IllegalStateException.
     */
    fun deserializeAlreLinConfig(reader: JsonReader): AlreLinConfig {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var auto_login_supported: Boolean? = null
        var enabled_for_new_users: Boolean? = null
        var login_form: AlreLinLoginForm? = null
        var password_reset_urls: RegionLocalizedLink? = null
        var promotion_scope_configs: AlreLinPromotionScopes? = null
        var required_params: MutableList<AlreLinLoginParameter>? = null
        var supported_regions: MutableList<Region>? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val name = reader.nextName()
            when (name) {
                "auto_login_supported" -> auto_login_supported = deserializeBoolean(reader)
                "enabled_for_new_users" -> enabled_for_new_users = deserializeBoolean(reader)
                "login_form" -> login_form = deserializeAlreLinLoginForm(reader)
                "password_reset_urls" -> password_reset_urls = deserializeRegionLocalizedLink(reader)
                "promotion_scope_configs" -> promotion_scope_configs =
                    deserializeAlreLinPromotionScopes(reader)

                "required_params" -> {
                    // The list is created before the array is read, so an empty array yields an
                    // empty list, which required accepts. A later repeat of the key replaces the
                    // list.
                    required_params = ArrayList<AlreLinLoginParameter>()
                    reader.beginArray()
                    while (reader.peek() != JsonToken.END_ARRAY) {
                        required_params.add(
                            required(
                                deserializeAlreLinLoginParameter(reader),
                                "required_params.entities can not be null"
                            )
                        )
                    }
                    reader.endArray()
                }

                "supported_regions" -> {
                    supported_regions = ArrayList<Region>()
                    reader.beginArray()
                    // deserializeRegion returns null for a JSON null element, and required then
                    // throws with supported_regions.entities in the message. An unlisted code such
                    // as "XX" becomes Region.Unknown("XX") and is kept.
                    while (reader.peek() != JsonToken.END_ARRAY) {
                        supported_regions.add(
                            required(
                                deserializeRegion(reader),
                                "supported_regions.entities can not be null"
                            )
                        )
                    }
                    reader.endArray()
                }

                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(name to value)
                    } else {
                        unknownFields[name] = value
                    }
                }
            }
        }
        reader.endObject()
        // The arguments are positional. The two booleans sit next to each other with the same
        // type, so swapping them would compile and exchange their meaning without any error.
        return AlreLinConfig(
            required(
                auto_login_supported,
                "Property AlreLinConfig.auto_login_supported is required"
            ),
            required(
                enabled_for_new_users,
                "Property AlreLinConfig.enabled_for_new_users is required"
            ),
            login_form,
            password_reset_urls,
            promotion_scope_configs,
            required(
                required_params,
                "Property AlreLinConfig.required_params is required"
            ),
            required(
                supported_regions,
                "Property AlreLinConfig.supported_regions is required"
            ),
            unknownFields ?: mapOf<String, UnknownValue>()
        )
    }

    /**
     * All thirteen properties are optional strings, written only when set and in the order below;
     * an all-null instance is written as {}. region here is a plain string, not a Region, so it
     * bypasses the region code mapping.
     */
    @Throws(IOException::class)
    fun serializeAlreLinCredentials(writer: JsonWriter, obj: AlreLinCredentials) {
        writer.beginObject()

        // birthday
        val birthday = obj.birthday
        if (birthday != null) {
            writer.name("birthday")
            serializeString(writer, birthday)
        }

        // cpf
        val cpf = obj.cpf
        if (cpf != null) {
            writer.name("cpf")
            serializeString(writer, cpf)
        }

        // creditcard
        val creditcard = obj.creditcard
        if (creditcard != null) {
            writer.name("creditcard")
            serializeString(writer, creditcard)
        }

        // email
        val email = obj.email
        if (email != null) {
            writer.name("email")
            serializeString(writer, email)
        }

        // first_name
        val first_name = obj.first_name
        if (first_name != null) {
            writer.name("first_name")
            serializeString(writer, first_name)
        }

        // input_id
        val input_id = obj.input_id
        if (input_id != null) {
            writer.name("input_id")
            serializeString(writer, input_id)
        }

        // last_name
        val last_name = obj.last_name
        if (last_name != null) {
            writer.name("last_name")
            serializeString(writer, last_name)
        }

        // password
        val password = obj.password
        if (password != null) {
            writer.name("password")
            serializeString(writer, password)
        }

        // phone_number
        val phone_number = obj.phone_number
        if (phone_number != null) {
            writer.name("phone_number")
            serializeString(writer, phone_number)
        }

        // pin
        val pin = obj.pin
        if (pin != null) {
            writer.name("pin")
            serializeString(writer, pin)
        }

        // postal_code
        val postal_code = obj.postal_code
        if (postal_code != null) {
            writer.name("postal_code")
            serializeString(writer, postal_code)
        }

        // region
        val region = obj.region
        if (region != null) {
            writer.name("region")
            serializeString(writer, region)
        }

        // username
        val username = obj.username
        if (username != null) {
            writer.name("username")
            serializeString(writer, username)
        }

        // serialize unknown fields
        obj.unknownFields.entries.forEach { (key, value) ->
            writer.name(key)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }

    /**
     * Every key is optional and accepts either a string or JSON null, and unknown keys are kept. A
     * numeric pin such as 1234 is read as the text "1234" by nextString, so a leading zero
     * survives only if the input quotes it.
     */
    @Throws(IOException::class)
    fun deserializeAlreLinCredentials(reader: JsonReader): AlreLinCredentials {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var birthday: String? = null
        var cpf: String? = null
        var creditcard: String? = null
        var email: String? = null
        var first_name: String? = null
        var input_id: String? = null
        var last_name: String? = null
        var password: String? = null
        var phone_number: String? = null
        var pin: String? = null
        var postal_code: String? = null
        var region: String? = null
        var username: String? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val fieldName = reader.nextName()
            when (fieldName) {
                "birthday" -> birthday = deserializeString(reader)
                "cpf" -> cpf = deserializeString(reader)
                "creditcard" -> creditcard = deserializeString(reader)
                "email" -> email = deserializeString(reader)
                "first_name" -> first_name = deserializeString(reader)
                "input_id" -> input_id = deserializeString(reader)
                "last_name" -> last_name = deserializeString(reader)
                "password" -> password = deserializeString(reader)
                "phone_number" -> phone_number = deserializeString(reader)
                "pin" -> pin = deserializeString(reader)
                "postal_code" -> postal_code = deserializeString(reader)
                "region" -> region = deserializeString(reader)
                "username" -> username = deserializeString(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(fieldName to value)
                    } else {
                        unknownFields[fieldName] = value
                    }
                }
            }
        }
        reader.endObject()
        // The thirteen values are passed by position and are all String?, so if this order drifts
        // from the AlreLinCredentials constructor the compiler will not notice, and values would
        // land in the wrong properties.
        val result = AlreLinCredentials(
            birthday,
            cpf,
            creditcard,
            email,
            first_name,
            input_id,
            last_name,
            password,
            phone_number,
            pin,
            postal_code,
            region,
            username,
            unknownFields ?: mapOf<String, UnknownValue>()
        )
        return result
    }

    /**
     * Both overrides are optional localized strings, written only when set; an instance with
     * neither and no unknown fields is written as {}.
     */
    @Throws(IOException::class)
    fun serializeAlreLinLoginForm(writer: JsonWriter, obj: AlreLinLoginForm) {
        writer.beginObject()

        // disclaimer_text_override
        val disclaimer_text_override = obj.disclaimer_text_override
        if (disclaimer_text_override != null) {
            writer.name("disclaimer_text_override")
            serializeLanguageLocalizedString(writer, disclaimer_text_override)
        }

        // introduction_text_override
        val introduction_text_override = obj.introduction_text_override
        if (introduction_text_override != null) {
            writer.name("introduction_text_override")
            serializeLanguageLocalizedString(writer, introduction_text_override)
        }

        // serialize unknown fields
        obj.unknownFields.entries.forEach { (key, value) ->
            writer.name(key)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }

    /**
     * An explicit null for either override throws, because deserializeLanguageLocalizedString
     * demands an object. Leaving the key out is the only way to get a null override.
     */
    @Throws(IOException::class)
    fun deserializeAlreLinLoginForm(reader: JsonReader): AlreLinLoginForm {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var disclaimer_text_override: LanguageLocalizedString? = null
        var introduction_text_override: LanguageLocalizedString? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val fieldName = reader.nextName()
            when (fieldName) {
                "disclaimer_text_override" -> disclaimer_text_override =
                    deserializeLanguageLocalizedString(reader)

                "introduction_text_override" -> introduction_text_override =
                    deserializeLanguageLocalizedString(reader)

                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(fieldName to value)
                    } else {
                        unknownFields[fieldName] = value
                    }
                }
            }
        }
        reader.endObject()
        val result = AlreLinLoginForm(
            disclaimer_text_override,
            introduction_text_override,
            unknownFields ?: mapOf<String, UnknownValue>()
        )
        return result
    }

    /**
     * Writes {"type": "<code>"} using the type's string value; kept unknown fields follow, so
     * parameters carrying extra keys round-trip intact.
     */
    @Throws(IOException::class)
    fun serializeAlreLinLoginParameter(
        writer: JsonWriter,
        obj: AlreLinLoginParameter
    ) {
        writer.beginObject()

        // type
        val type = obj.type
        // type is always written because deserializeAlreLinLoginParameter runs it through
        // required. It is the only modelled property of this type.
        writer.name("type")
        serializeAlreLinLoginParameterType(writer, type)

        // serialize unknown fields
        obj.unknownFields.entries.forEach { (key, value) ->
            writer.name(key)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }

    /**
     * type is the only modelled key. An unlisted type string passes as
     * AlreLinLoginParameterType.Unknown; only an absent or null type fails.
     */
    @Throws(IOException::class)
    fun deserializeAlreLinLoginParameter(reader: JsonReader): AlreLinLoginParameter {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var type: AlreLinLoginParameterType? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val fieldName = reader.nextName()
            when (fieldName) {
                "type" -> type = deserializeAlreLinLoginParameterType(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(fieldName to value)
                    } else {
                        unknownFields[fieldName] = value
                    }
                }
            }
        }
        reader.endObject()
        return AlreLinLoginParameter(
            required(type, "Property AlreLinLoginParameter.type is required"),
            unknownFields ?: mapOf<String, UnknownValue>()
        )
    }

    /**
     * name is a LanguageLocalizedString and is always written; image is written only when set.
     * name expands into an object whose fallback is always present.
     */
    @Throws(IOException::class)
    fun serializeAlreLinMerchant(writer: JsonWriter, obj: AlreLinMerchant) {
        writer.beginObject()

        // image
        val image = obj.image
        if (image != null) {
            writer.name("image")
            serializeExternalImageReference(writer, image)
        }

        // name
        val name = obj.name
        writer.name("name")
        serializeLanguageLocalizedString(writer, name)

        // serialize unknown fields
        obj.unknownFields.entries.forEach { (key, value) ->
            writer.name(key)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }



    ////////// AlreLinMerchant /////////////////////////////

    public fun deserializeAlreLinMerchant(reader: JsonReader): AlreLinMerchant {
        // A merchant needs a name object, and deserializeLanguageLocalizedString in turn needs
        // that object's fallback, so {"name": {}} fails even though the name key is present. image
        // is optional but must be an object when given.
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var image: ExternalImageReference? = null
        var name: LanguageLocalizedString? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            when (val fieldName = reader.nextName()) {
                "image" -> image = deserializeExternalImageReference(reader)
                "name" -> name = deserializeLanguageLocalizedString(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    // Matching on the map does the same job as the if/else used elsewhere in this
                    // file: the first unknown key creates the map, and later keys are added to it,
                    // with a repeated key keeping its last value.
                    when (unknownFields) {
                        null -> unknownFields = mutableMapOf(fieldName to value)
                        else -> unknownFields[fieldName] = value
                    }
                }
            }
        }
        reader.endObject()
        // image comes first by position and name second; the two have different types, so swapping
        // them would not compile.
        return AlreLinMerchant(image, required(name, "Property AlreLinMerchant.name is required"), unknownFields ?: emptyMap())
    }


    ////////// AlreLinPromotionScopeConfig /////////////////////////////

    public fun serializeAlreLinPromotionScopeConfig(writer: JsonWriter, obj: AlreLinPromotionScopeConfig): Unit {
        // logged_in and logged_out are both required and each is written as a full options object.
        // Nothing is copied from one to the other, so both must be set on the instance.
        writer.beginObject()
        val loggedIn = obj.logged_in
        writer.name("logged_in")
        serializeAlreLinPromotionScopeConfigOptions(writer, loggedIn)
        val loggedOut = obj.logged_out
        writer.name("logged_out")
        serializeAlreLinPromotionScopeConfigOptions(writer, loggedOut)
        val unknownFields = obj.unknownFields
        unknownFields.entries.forEach {
            val fieldName = it.key
            val fieldValue = it.value
            writer.name(fieldName)
            serializeUnknownValue(writer, fieldValue)
        }
        writer.endObject()
    }

    /**
     * Both option objects must be present. Each one brings its own three required keys, so a
     * missing enabled inside logged_out fails with the options type's message rather than this
     * type's.
     */
    public fun deserializeAlreLinPromotionScopeConfig(reader: JsonReader): AlreLinPromotionScopeConfig {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var loggedIn: AlreLinPromotionScopeConfigOptions? = null
        var loggedOut: AlreLinPromotionScopeConfigOptions? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            when (val fieldName = reader.nextName()) {
                "logged_in" -> loggedIn = deserializeAlreLinPromotionScopeConfigOptions(reader)
                "logged_out" -> loggedOut = deserializeAlreLinPromotionScopeConfigOptions(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    when (unknownFields) {
                        null -> unknownFields = mutableMapOf(fieldName to value)
                        else -> unknownFields[fieldName] = value
                    }
                }
            }
        }
        reader.endObject()
        return AlreLinPromotionScopeConfig(required(loggedIn, "Property AlreLinPromotionScopeConfig.logged_in is required"), required(loggedOut, "Property AlreLinPromotionScopeConfig.logged_out is required"), unknownFields ?: emptyMap())
    }


    ////////// AlreLinPromotionScopeConfigOptions /////////////////////////////

    public fun serializeAlreLinPromotionScopeConfigOptions(writer: JsonWriter, obj: AlreLinPromotionScopeConfigOptions): Unit {
        // enabled, image and sort_weight are all required and always written. sort_weight is a
        // BigDecimal, so a weight of 1.5 keeps its scale; no sorting happens here.
        writer.beginObject()
        val enabled = obj.enabled
        writer.name("enabled")
        serializeBoolean(writer, enabled)
        val image = obj.image
        writer.name("image")
        serializeExternalImageReference(writer, image)
        val sortWeight = obj.sort_weight
        writer.name("sort_weight")
        serializeBigDecimal(writer, sortWeight)
        val unknownFields = obj.unknownFields
        unknownFields.entries.forEach {
            val fieldName = it.key
            val fieldValue = it.value
            writer.name(fieldName)
            serializeUnknownValue(writer, fieldValue)
        }
        writer.endObject()
    }

    /**
     * All three keys are required. sort_weight accepts 2 or "2"; a non-numeric string fails in the
     * BigDecimal constructor with NumberFormatException rather than IOException.
     */
    public fun deserializeAlreLinPromotionScopeConfigOptions(reader: JsonReader): AlreLinPromotionScopeConfigOptions {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var enabled: Boolean? = null
        var image: ExternalImageReference? = null
        var sortWeight: BigDecimal? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            when (val fieldName = reader.nextName()) {
                "enabled" -> enabled = deserializeBoolean(reader)
                "image" -> image = deserializeExternalImageReference(reader)
                "sort_weight" -> sortWeight = deserializeBigDecimal(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    when (unknownFields) {
                        null -> unknownFields = mutableMapOf(fieldName to value)
                        else -> unknownFields[fieldName] = value
                    }
                }
            }
        }
        reader.endObject()
        return AlreLinPromotionScopeConfigOptions(required(enabled, "Property AlreLinPromotionScopeConfigOptions.enabled is required"), required(image, "Property AlreLinPromotionScopeConfigOptions.image is required"), required(sortWeight, "Property AlreLinPromotionScopeConfigOptions.sort_weight is required"), unknownFields ?: emptyMap())
    }


    ////////// AlreLinPromotionScopes /////////////////////////////

    public fun serializeAlreLinPromotionScopes(writer: JsonWriter, obj: AlreLinPromotionScopes): Unit {
        // offerlist is the only modelled key and it is optional, so an instance without it and
        // without unknown fields is written as {}. The !== identity test behaves like != when
        // compared against null.
        writer.beginObject()
        val offerlist = obj.offerlist
        if (offerlist !== null) {
            writer.name("offerlist")
            serializeAlreLinPromotionScopeConfig(writer, offerlist)
        }
        val unknownFields = obj.unknownFields
        unknownFields.entries.forEach {
            val fieldName = it.key
            val fieldValue = it.value
            writer.name(fieldName)
            serializeUnknownValue(writer, fieldValue)
        }
        writer.endObject()
    }

    /**
     * offerlist is optional, so {} reads successfully. Any other scope key is kept in
     * unknownFields and written back after offerlist.
     */
    public fun deserializeAlreLinPromotionScopes(reader: JsonReader): AlreLinPromotionScopes {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var offerlist: AlreLinPromotionScopeConfig? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            when (val fieldName = reader.nextName()) {
                "offerlist" -> offerlist = deserializeAlreLinPromotionScopeConfig(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    when (unknownFields) {
                        null -> unknownFields = mutableMapOf(fieldName to value)
                        else -> unknownFields[fieldName] = value
                    }
                }
            }
        }
        reader.endObject()
        return AlreLinPromotionScopes(offerlist, unknownFields ?: emptyMap())
    }


    ////////// AlreLinTag /////////////////////////////

    public fun serializeAlreLinTag(writer: JsonWriter, obj: AlreLinTag): Unit {
        // Writes the same two keys as serializeAlreLinMerchant: image when set and name always.
        // The two types share a wire shape but are separate Kotlin types.
        writer.beginObject()
        val image = obj.image
        if (image !== null) {
            writer.name("image")
            serializeExternalImageReference(writer, image)
        }
        val name = obj.name
        writer.name("name")
        serializeLanguageLocalizedString(writer, name)
        val unknownFields = obj.unknownFields
        unknownFields.entries.forEach {
            val fieldName = it.key
            val fieldValue = it.value
            writer.name(fieldName)
            serializeUnknownValue(writer, fieldValue)
        }
        writer.endObject()
    }

    /**
     * name is required and must be an object with a fallback; image is optional but must be an
     * object if present.
     */
    public fun deserializeAlreLinTag(reader: JsonReader): AlreLinTag {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var image: ExternalImageReference? = null
        var name: LanguageLocalizedString? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            when (val fieldName = reader.nextName()) {
                "image" -> image = deserializeExternalImageReference(reader)
                "name" -> name = deserializeLanguageLocalizedString(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    when (unknownFields) {
                        null -> unknownFields = mutableMapOf(fieldName to value)
                        else -> unknownFields[fieldName] = value
                    }
                }
            }
        }
        reader.endObject()
        return AlreLinTag(image, required(name, "Property AlreLinTag.name is required"), unknownFields ?: emptyMap())
    }


    ////////// AlreLinUserCoupon /////////////////////////////

    public fun serializeAlreLinUserCoupon(writer: JsonWriter, obj: AlreLinUserCoupon): Unit {
        // All four properties are required and always written; content nests the full coupon
        // content object, and extracted_date nests a DateTime object.
        writer.beginObject()
        val content = obj.content
        writer.name("content")
        serializeAlreLinUserCouponContent(writer, content)
        val extractedDate = obj.extracted_date
        writer.name("extracted_date")
        serializeDateTime(writer, extractedDate)
        val sortKey = obj.sort_key
        writer.name("sort_key")
        serializeString(writer, sortKey)
        val trackingId = obj.tracking_id
        writer.name("tracking_id")
        serializeString(writer, trackingId)
        val unknownFields = obj.unknownFields
        unknownFields.entries.forEach {
            val fieldName = it.key
            val fieldValue = it.value
            writer.name(fieldName)
            serializeUnknownValue(writer, fieldValue)
        }
        writer.endObject()
    }

    /**
     * content, extracted_date, sort_key and tracking_id must all be present. sort_key and
     * tracking_id are taken as read, with no format check.
     */
    public fun deserializeAlreLinUserCoupon(reader: JsonReader): AlreLinUserCoupon {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var content: AlreLinUserCouponContent? = null
        var extractedDate: DateTime? = null
        var sortKey: String? = null
        var trackingId: String? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            when (val fieldName = reader.nextName()) {
                "content" -> content = deserializeAlreLinUserCouponContent(reader)
                "extracted_date" -> extractedDate = deserializeDateTime(reader)
                "sort_key" -> sortKey = deserializeString(reader)
                "tracking_id" -> trackingId = deserializeString(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    when (unknownFields) {
                        null -> unknownFields = mutableMapOf(fieldName to value)
                        else -> unknownFields[fieldName] = value
                    }
                }
            }
        }
        reader.endObject()
        // The arguments are positional; sort_key and tracking_id are both Strings and adjacent, so
        // exchanging them would compile and silently swap the values.
        return AlreLinUserCoupon(required(content, "Property AlreLinUserCoupon.content is required"), required(extractedDate, "Property AlreLinUserCoupon.extracted_date is required"), required(sortKey, "Property AlreLinUserCoupon.sort_key is required"), required(trackingId, "Property AlreLinUserCoupon.tracking_id is required"), unknownFields ?: emptyMap())
    }


    ////////// AlreLinUserCouponContent /////////////////////////////

    public fun serializeAlreLinUserCouponContent(writer: JsonWriter, obj: AlreLinUserCouponContent): Unit {
        // Mirrors serializeAlreLin except that there is no sort_key and the merchant and tag lists
        // use the UserCouponContent element types. title is the only property always written, and
        // empty lists go out as [].
        writer.beginObject()
        val activateableFrom = obj.activateable_from
        if (activateableFrom !== null) {
            writer.name("activateable_from")
            serializeDateTime(writer, activateableFrom)
        }
        val activateableTo = obj.activateable_to
        if (activateableTo !== null) {
            writer.name("activateable_to")
            serializeDateTime(writer, activateableTo)
        }
        val description = obj.description
        if (description !== null) {
            writer.name("description")
            serializeString(writer, description)
        }
        val merchants = obj.merchants
        if (merchants !== null) {
            writer.name("merchants")
            writer.beginArray()
            // Each merchant is written as a full object in list order; the array is written only
            // when the list is non-null.
            merchants.forEach {
                serializeAlreLinUserCouponContentMerchant(writer, it)
            }
            writer.endArray()
        }
        val productImage = obj.product_image
        if (productImage !== null) {
            writer.name("product_image")
            serializeExternalImageReference(writer, productImage)
        }
        val subtitle = obj.subtitle
        if (subtitle !== null) {
            writer.name("subtitle")
            serializeString(writer, subtitle)
        }
        val tags = obj.tags
        if (tags !== null) {
            writer.name("tags")
            writer.beginArray()
            tags.forEach {
                serializeAlreLinUserCouponContentTag(writer, it)
            }
            writer.endArray()
        }
        val terms = obj.terms
        if (terms !== null) {
            writer.name("terms")
            serializeString(writer, terms)
        }
        val title = obj.title
        writer.name("title")
        serializeString(writer, title)
        val visibleFrom = obj.visible_from
        if (visibleFrom !== null) {
            writer.name("visible_from")
            serializeDateTime(writer, visibleFrom)
        }
        val visibleTo = obj.visible_to
        if (visibleTo !== null) {
            writer.name("visible_to")
            serializeDateTime(writer, visibleTo)
        }
        val unknownFields = obj.unknownFields
        unknownFields.entries.forEach {
            val fieldName = it.key
            val fieldValue = it.value
            writer.name(fieldName)
            serializeUnknownValue(writer, fieldValue)
        }
        writer.endObject()
    }

    /**
     * title is the only required key. Empty arrays give empty lists, absent arrays leave null, and
     * a repeated array key replaces the earlier list. beginArray runs before the list is created,
     * so a non-array value throws before anything is assigned.
     */
    public fun deserializeAlreLinUserCouponContent(reader: JsonReader): AlreLinUserCouponContent {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var activateableFrom: DateTime? = null
        var activateableTo: DateTime? = null
        var description: String? = null
        var merchants: MutableList<AlreLinUserCouponContentMerchant>? = null
        var productImage: ExternalImageReference? = null
        var subtitle: String? = null
        var tags: MutableList<AlreLinUserCouponContentTag>? = null
        var terms: String? = null
        var title: String? = null
        var visibleFrom: DateTime? = null
        var visibleTo: DateTime? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            when (val fieldName = reader.nextName()) {
                "activateable_from" -> activateableFrom = deserializeDateTime(reader)
                "activateable_to" -> activateableTo = deserializeDateTime(reader)
                "description" -> description = deserializeString(reader)
                "merchants" -> {
                    reader.beginArray()
                    merchants = mutableListOf()
                    while (reader.peek() != JsonToken.END_ARRAY) {
                        merchants.add(required(deserializeAlreLinUserCouponContentMerchant(reader), "merchants.entities can not be null"))
                    }
                    reader.endArray()
                }
                "product_image" -> productImage = deserializeExternalImageReference(reader)
                "subtitle" -> subtitle = deserializeString(reader)
                "tags" -> {
                    reader.beginArray()
                    tags = mutableListOf()
                    while (reader.peek() != JsonToken.END_ARRAY) {
                        tags.add(required(deserializeAlreLinUserCouponContentTag(reader), "tags.entities can not be null"))
                    }
                    reader.endArray()
                }
                "terms" -> terms = deserializeString(reader)
                "title" -> title = deserializeString(reader)
                "visible_from" -> visibleFrom = deserializeDateTime(reader)
                "visible_to" -> visibleTo = deserializeDateTime(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    when (unknownFields) {
                        null -> unknownFields = mutableMapOf(fieldName to value)
                        else -> unknownFields[fieldName] = value
                    }
                }
            }
        }
        reader.endObject()
        // Eleven values are passed by position. activateableFrom and activateableTo, and
        // visibleFrom and visibleTo, are same-typed neighbours, so a swap would compile and
        // exchange them without any error.
        return AlreLinUserCouponContent(activateableFrom, activateableTo, description, merchants, productImage, subtitle, tags, terms, required(title, "Property AlreLinUserCouponContent.title is required"), visibleFrom, visibleTo, unknownFields ?: emptyMap())
    }


    ////////// AlreLinUserCouponContentMerchant /////////////////////////////

    public fun serializeAlreLinUserCouponContentMerchant(writer: JsonWriter, obj: AlreLinUserCouponContentMerchant): Unit {
        // Writes the same two keys as serializeAlreLinTag and serializeAlreLinMerchant; the name
        // object always carries its fallback.
        writer.beginObject()
        val image = obj.image
        if (image !== null) {
            writer.name("image")
            serializeExternalImageReference(writer, image)
        }
        val name = obj.name
        writer.name("name")
        serializeLanguageLocalizedString(writer, name)
        val unknownFields = obj.unknownFields
        unknownFields.entries.forEach {
            val fieldName = it.key
            val fieldValue = it.value
            writer.name(fieldName)
            serializeUnknownValue(writer, fieldValue)
        }
        writer.endObject()
    }



    @Throws(Throwable::class)
    fun deserializeAlreLinUserCouponContentMerchant(reader: JsonReader): AlreLinUserCouponContentMerchant {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var image: ExternalImageReference? = null
        var name: LanguageLocalizedString? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val nextObjEntryKey = reader.nextName()
            when (nextObjEntryKey) {
                "image" -> image = deserializeExternalImageReference(reader)
                "name" -> name = deserializeLanguageLocalizedString(reader)
                else -> {
                    // Fields this version does not know are kept, so they are written back unchanged.
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(nextObjEntryKey to value)
                    } else {
                        unknownFields[nextObjEntryKey] = value
                    }
                }
            }
        }
        reader.endObject()
        return AlreLinUserCouponContentMerchant(image,
                required(name, "Property AlreLinUserCouponContentMerchant.name is required"),
                unknownFields ?: emptyMap())
    }

    /**
     * image is written only when set; name is always written. The kept unknown fields follow in
     * their map order.
     */
    @Throws(IOException::class)
    fun serializeAlreLinUserCouponContentTag(writer: JsonWriter, obj: AlreLinUserCouponContentTag) {
        writer.beginObject()
        val image = obj.image
        if (image != null) {
            writer.name("image")
            serializeExternalImageReference(writer, image)
        }
        val name = obj.name
        writer.name("name")
        serializeLanguageLocalizedString(writer, name)
        for ((key, value) in obj.unknownFields) {
            writer.name(key)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * name is required and must be a localized-string object; image is optional. Unrecognised keys
     * are kept, so tags carrying extra data round-trip.
     */
    @Throws(Throwable::class)
    fun deserializeAlreLinUserCouponContentTag(reader: JsonReader): AlreLinUserCouponContentTag {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var image: ExternalImageReference? = null
        var name: LanguageLocalizedString? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val nextObjEntryKey = reader.nextName()
            when (nextObjEntryKey) {
                "image" -> image = deserializeExternalImageReference(reader)
                "name" -> name = deserializeLanguageLocalizedString(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(nextObjEntryKey to value)
                    } else {
                        unknownFields[nextObjEntryKey] = value
                    }
                }
            }
        }
        reader.endObject()
        return AlreLinUserCouponContentTag(image,
                required(name, "Property AlreLinUserCouponContentTag.name is required"),
                unknownFields ?: emptyMap())
    }

    /**
     * Writes {"state": "<code>"} using an AlreLinUserCouponStateType; the state is written as a
     * bare string inside the wrapper object.
     */
    fun serializeAlreLinUserCouponState(writer: JsonWriter, obj: AlreLinUserCouponState) {
        writer.beginObject()
        val state = obj.state
        writer.name("state")
        serializeAlreLinUserCouponStateType(writer, state)
        for ((key, value) in obj.unknownFields) {
            writer.name(key)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * state must be present and non-null; an unlisted code passes as
     * AlreLinUserCouponStateType.Unknown. {"state": null} fails in required.
     */
    fun deserializeAlreLinUserCouponState(reader: JsonReader): AlreLinUserCouponState {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var state: AlreLinUserCouponStateType? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val nextObjEntryKey = reader.nextName()
            when (nextObjEntryKey) {
                "state" -> state = deserializeAlreLinUserCouponStateType(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(nextObjEntryKey to value)
                    } else {
                        unknownFields[nextObjEntryKey] = value
                    }
                }
            }
        }
        reader.endObject()
        return AlreLinUserCouponState(required(state,
                "Property AlreLinUserCouponState.state is required"), unknownFields ?: emptyMap())
    }

    /**
     * "alrelin_reference" is always written. "extracted_date" is only written when it is
     * set.
     */
    @Throws(IOException::class)
    fun serializeUserAlreLin(writer: JsonWriter, obj: UserAlreLin) {
        writer.beginObject()
        val alrelinReference = obj.alrelin_reference
        writer.name("alrelin_reference")
        serializeSyncObjectReference(writer, alrelinReference)
        val extractedDate = obj.extracted_date
        if (extractedDate != null) {
            writer.name("extracted_date")
            serializeDateTime(writer, extractedDate)
        }
        for ((key, value) in obj.unknownFields) {
            writer.name(key)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * alrelin_reference is required; extracted_date may be absent but not JSON null, because
     * deserializeDateTime requires an object.
     */
    @Throws(Throwable::class)
    fun deserializeUserAlreLin(reader: JsonReader): UserAlreLin {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var alrelinReference: SyncObjectReference? = null
        var extractedDate: DateTime? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val nextObjEntryKey = reader.nextName()
            when (nextObjEntryKey) {
                "alrelin_reference" -> alrelinReference = deserializeSyncObjectReference(reader)
                "extracted_date" -> extractedDate = deserializeDateTime(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(nextObjEntryKey to value)
                    } else {
                        unknownFields[nextObjEntryKey] = value
                    }
                }
            }
        }
        reader.endObject()
        // The reference comes first by position, then extractedDate; they have different types, so
        // a swap would not compile.
        return UserAlreLin(required(alrelinReference,
                "Property UserAlreLin.alrelin_reference is required"), extractedDate,
                unknownFields ?: emptyMap())
    }

    @Throws(IOException::class)
    fun serializeUserAlreLinState(writer: JsonWriter, obj: UserAlreLinState) {
        writer.beginObject()
        val state = obj.state
        writer.name("state")
        // This writes a AlreLinStateType, not the AlreLinUserCouponStateType
        // used by AlreLinUserCouponState. The two state wrappers are not interchangeable.
        serializeAlreLinStateType(writer, state)
        for ((key, value) in obj.unknownFields) {
            writer.name(key)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * state is read with deserializeAlreLinStateType; an unlisted code gives Unknown and passes,
     * while null or an absent key fails.
     */
    @Throws(Throwable::class)
    fun deserializeUserAlreLinState(reader: JsonReader): UserAlreLinState {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var state: AlreLinStateType? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val nextObjEntryKey = reader.nextName()
            when (nextObjEntryKey) {
                "state" -> state = deserializeAlreLinStateType(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(nextObjEntryKey to value)
                    } else {
                        unknownFields[nextObjEntryKey] = value
                    }
                }
            }
        }
        reader.endObject()
        return UserAlreLinState(required(state, "Property UserAlreLinState.state is required"),
                unknownFields ?: emptyMap())
    }

    /**
     * operating_system is always written as a string code; push_token is written only when set, so
     * an instance without a token has no push_token key at all.
     */
    fun serializeDevice(writer: JsonWriter, obj: Device) {
        writer.beginObject()
        val operatingSystem = obj.operating_system
        writer.name("operating_system")
        serializeDeviceOperatingSystem(writer, operatingSystem)
        val pushToken = obj.push_token
        if (pushToken != null) {
            writer.name("push_token")
            serializeString(writer, pushToken)
        }
        for ((key, value) in obj.unknownFields) {
            writer.name(key)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * push_token accepts JSON null and stays null. operating_system is required, and an unlisted
     * value such as "LINUX" gives DeviceOperatingSystem.Unknown("LINUX") rather than failing.
     */
    fun deserializeDevice(reader: JsonReader): Device {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var operatingSystem: DeviceOperatingSystem? = null
        var pushToken: String? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val nextObjEntryKey = reader.nextName()
            when (nextObjEntryKey) {
                "operating_system" -> operatingSystem = deserializeDeviceOperatingSystem(reader)
                "push_token" -> pushToken = deserializeString(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(nextObjEntryKey to value)
                    } else {
                        unknownFields[nextObjEntryKey] = value
                    }
                }
            }
        }
        reader.endObject()
        return Device(required(operatingSystem, "Property Device.operating_system is required"), pushToken,
                unknownFields ?: emptyMap())
    }

    /**
     * input_id, input_provider_reference and input_type are always written. input_barcode_format,
     * label and show_leading_zero are written only when set. show_leading_zero is a nullable
     * Boolean, so false is still written as false; only null leaves the key out.
     */
    fun serializeLoyaltyCard(writer: JsonWriter, obj: LoyaltyCard) {
        writer.beginObject()
        val inputBarcodeFormat = obj.input_barcode_format
        if (inputBarcodeFormat != null) {
            writer.name("input_barcode_format")
            serializeBarcodeFormat(writer, inputBarcodeFormat)
        }
        val inputId = obj.input_id
        writer.name("input_id")
        serializeString(writer, inputId)
        val inputProviderReference = obj.input_provider_reference
        writer.name("input_provider_reference")
        serializeSyncObjectReference(writer, inputProviderReference)
        val inputType = obj.input_type
        writer.name("input_type")
        serializeLoyaltyCardInputType(writer, inputType)
        val label = obj.label
        if (label != null) {
            writer.name("label")
            serializeString(writer, label)
        }
        val showLeadingZero = obj.show_leading_zero
        if (showLeadingZero != null) {
            writer.name("show_leading_zero")
            serializeBoolean(writer, showLeadingZero)
        }
        for ((key, value) in obj.unknownFields) {
            writer.name(key)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * Three keys are required: input_id, input_provider_reference and input_type.
     * input_barcode_format accepts null, and an unlisted code becomes BarcodeFormat.Unknown.
     * show_leading_zero must be a JSON boolean or null.
     */
    fun deserializeLoyaltyCard(reader: JsonReader): LoyaltyCard {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var inputBarcodeFormat: BarcodeFormat? = null
        var inputId: String? = null
        var inputProviderReference: SyncObjectReference? = null
        var inputType: LoyaltyCardInputType? = null
        var label: String? = null
        var showLeadingZero: Boolean? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val nextObjEntryKey = reader.nextName()
            when (nextObjEntryKey) {
                "input_barcode_format" -> inputBarcodeFormat = deserializeBarcodeFormat(reader)
                "input_id" -> inputId = deserializeString(reader)
                "input_provider_reference" -> inputProviderReference = deserializeSyncObjectReference(reader)
                "input_type" -> inputType = deserializeLoyaltyCardInputType(reader)
                "label" -> label = deserializeString(reader)
                "show_leading_zero" -> showLeadingZero = deserializeBoolean(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(nextObjEntryKey to value)
                    } else {
                        unknownFields[nextObjEntryKey] = value
                    }
                }
            }
        }
        reader.endObject()
        // The arguments are positional. inputId and label are both strings but not adjacent, and
        // moving either one would still compile.
        return LoyaltyCard(inputBarcodeFormat, required(inputId, "Property LoyaltyCard.input_id is required"),
                required(inputProviderReference, "Property LoyaltyCard.input_provider_reference is required"),
                required(inputType, "Property LoyaltyCard.input_type is required"), label, showLeadingZero,
                unknownFields ?: emptyMap())
    }

    /**
     * name is the only modelled key and it is always written as a string.
     */
    fun serializeLoyaltyCardCustomProvider(writer: JsonWriter, obj: LoyaltyCardCustomProvider) {
        writer.beginObject()
        val name = obj.name
        writer.name("name")
        serializeString(writer, name)
        for ((key, value) in obj.unknownFields) {
            writer.name(key)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * name must be present and non-null; every other key is kept in unknownFields.
     */
    fun deserializeLoyaltyCardCustomProvider(reader: JsonReader): LoyaltyCardCustomProvider {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var name: String? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val nextObjEntryKey = reader.nextName()
            when (nextObjEntryKey) {
                "name" -> name = deserializeString(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(nextObjEntryKey to value)
                    } else {
                        unknownFields[nextObjEntryKey] = value
                    }
                }
            }
        }
        reader.endObject()
        return LoyaltyCardCustomProvider(required(name, "Property LoyaltyCardCustomProvider.name is required"),
                unknownFields ?: emptyMap())
    }

    /**
     * content is the note's only modelled key, written as a plain string.
     */
    fun serializeLoyaltyCardNote(writer: JsonWriter, obj: LoyaltyCardNote) {
        writer.beginObject()
        val content = obj.content
        writer.name("content")
        serializeString(writer, content)
        for ((key, value) in obj.unknownFields) {
            writer.name(key)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * content is required; a note without it, or with content null, fails with IOException.
     */
    fun deserializeLoyaltyCardNote(reader: JsonReader): LoyaltyCardNote {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var content: String? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val nextObjEntryKey = reader.nextName()
            when (nextObjEntryKey) {
                "content" -> content = deserializeString(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(nextObjEntryKey to value)
                    } else {
                        unknownFields[nextObjEntryKey] = value
                    }
                }
            }
        }
        reader.endObject()
        return LoyaltyCardNote(required(content, "Property LoyaltyCardNote.content is required"),
                unknownFields ?: emptyMap())
    }

  //**
  // * de.belnoza.data.dtos.LoyaltyCardProvider
  //*/
  public fun serializeLoyaltyCardProvider(writer: JsonWriter, obj: LoyaltyCardProvider) {
    // common_search_terms and regions are always written as arrays, [] when empty.
    // default_barcode_format, formatting_pattern and website are written only when set. input_type
    // uses LoyaltyProviderInputType, not the card's LoyaltyCardInputType.
    writer.beginObject()
    val common_search_terms = obj.common_search_terms
    writer.name("common_search_terms")
    writer.beginArray()
    // The terms are written in list order as plain strings.
    for (s: String in common_search_terms) {
      serializeString(writer, s)
    }
    writer.endArray()
    val default_barcode_format = obj.default_barcode_format
    if (default_barcode_format != null) {
      writer.name("default_barcode_format")
      serializeBarcodeFormat(writer, default_barcode_format)
    }
    val formatting_pattern = obj.formatting_pattern
    if (formatting_pattern != null) {
      writer.name("formatting_pattern")
      serializeString(writer, formatting_pattern)
    }
    val input_type = obj.input_type
    writer.name("input_type")
    serializeLoyaltyProviderInputType(writer, input_type)
    val keyboard_type = obj.keyboard_type
    writer.name("keyboard_type")
    serializeLoyaltyKeyboardType(writer, keyboard_type)
    val name = obj.name
    writer.name("name")
    serializeString(writer, name)
    val regions = obj.regions
    writer.name("regions")
    writer.beginArray()
    // Each region is written as its code string; an Unknown region writes whatever value it
    // carries.
    for (r: Region in regions) {
      serializeRegion(writer, r)
    }
    writer.endArray()
    val visible_in_store_list = obj.visible_in_store_list
    writer.name("visible_in_store_list")
    serializeBoolean(writer, visible_in_store_list)
    val website = obj.website
    if (website != null) {
      writer.name("website")
      serializeString(writer, website)
    }
    val unknownFields = obj.unknownFields.entries
    for (pair: Map.Entry<String, UnknownValue> in unknownFields) {
      val key = pair.key
      val value = pair.value
      writer.name(key)
      serializeUnknownValue(writer, value)
    }
    writer.endObject()
  }

  /**
   * Six properties are required: common_search_terms, input_type, keyboard_type, name, regions and
   * visible_in_store_list. The locals are declared before the BEGIN_OBJECT check, which changes
   * nothing because no input is read before that check.
   */
  public fun deserializeLoyaltyCardProvider(reader: JsonReader): LoyaltyCardProvider {
    var common_search_terms: MutableList<String>? = null
    var default_barcode_format: BarcodeFormat? = null
    var formatting_pattern: String? = null
    var input_type: LoyaltyProviderInputType? = null
    var keyboard_type: LoyaltyKeyboardType? = null
    var name: String? = null
    var regions: MutableList<Region>? = null
    var visible_in_store_list: Boolean? = null
    var website: String? = null
    var unknownFields: MutableMap<String, UnknownValue>? = null

    if (reader.peek() != JsonToken.BEGIN_OBJECT) throw IOException("expected an object")
    reader.beginObject()
    while (reader.peek() != JsonToken.END_OBJECT) {
      val s = reader.nextName()
      when (s) {
        "common_search_terms" -> {
          // A null search term fails the element-level required, whose message mentions
          // common_search_terms.entities. A number is accepted and stored as its text.
          common_search_terms = java.util.ArrayList<String>()
          reader.beginArray()
          while (reader.peek() != JsonToken.END_ARRAY) {
            val v = deserializeString(reader)
            common_search_terms.add(required(v, "common_search_terms.entities can not be null"))
          }
          reader.endArray()
        }
        "default_barcode_format" -> {
          default_barcode_format = deserializeBarcodeFormat(reader)
        }
        "formatting_pattern" -> {
          formatting_pattern = deserializeString(reader)
        }
        "input_type" -> {
          input_type = deserializeLoyaltyProviderInputType(reader)
        }
        "keyboard_type" -> {
          keyboard_type = deserializeLoyaltyKeyboardType(reader)
        }
        "name" -> {
          name = deserializeString(reader)
        }
        "regions" -> {
          // An unlisted region code is kept as Region.Unknown; only a JSON null element fails.
          regions = java.util.ArrayList<Region>()
          reader.beginArray()
          while (reader.peek() != JsonToken.END_ARRAY) {
            val v = deserializeRegion(reader)
            regions.add(required(v, "regions.entities can not be null"))
          }
          reader.endArray()
        }
        "visible_in_store_list" -> {
          visible_in_store_list = deserializeBoolean(reader)
        }
        "website" -> {
          website = deserializeString(reader)
        }
        else -> {
          val value = deserializeUnknownValue(reader)
          if (unknownFields == null) {
            // Pair(s, value) builds the same entry as s to value used elsewhere in this file.
            unknownFields = mutableMapOf(Pair(s, value))
          } else {
            unknownFields.put(s, value)
          }
        }
      }
    }
    reader.endObject()
    // The arguments are positional. keyboard_type and input_type are different enum types, so
    // swapping those two would not compile, but default_barcode_format and formatting_pattern have
    // different types too, and name and website are both strings.
    return LoyaltyCardProvider(
      required(common_search_terms, "Property LoyaltyCardProvider.common_search_terms is required"),
      default_barcode_format,
      formatting_pattern,
      required(input_type, "Property LoyaltyCardProvider.input_type is required"),
      required(keyboard_type, "Property LoyaltyCardProvider.keyboard_type is required"),
      required(name, "Property LoyaltyCardProvider.name is required"),
      required(regions, "Property LoyaltyCardProvider.regions is required"),
      required(visible_in_store_list, "Property LoyaltyCardProvider.visible_in_store_list is required"),
      website,
      unknownFields ?: mapOf())
  }

  //**
  // * de.belnoza.data.dtos.LoyaltyCardUsage
  //*/
  public fun serializeLoyaltyCardUsage(writer: JsonWriter, obj: LoyaltyCardUsage) {
    // time is always written as a DateTime object; gps_location is written only when set, as a
    // full Location object.
    writer.beginObject()
    val gps_location = obj.gps_location
    if (gps_location != null) {
      writer.name("gps_location")
      serializeLocation(writer, gps_location)
    }
    val time = obj.time
    writer.name("time")
    serializeDateTime(writer, time)
    val unknownFields = obj.unknownFields.entries
    for (pair: Map.Entry<String, UnknownValue> in unknownFields) {
      val key = pair.key
      val value = pair.value
      writer.name(key)
      serializeUnknownValue(writer, value)
    }
    writer.endObject()
  }

  /**
   * time is required. gps_location is optional but must be an object when present; a JSON null
   * there throws from deserializeLocation.
   */
  public fun deserializeLoyaltyCardUsage(reader: JsonReader): LoyaltyCardUsage {
    var gps_location: Location? = null
    var time: DateTime? = null
    var unknownFields: MutableMap<String, UnknownValue>? = null

    if (reader.peek() != JsonToken.BEGIN_OBJECT) throw IOException("expected an object")
    reader.beginObject()
    while (reader.peek() != JsonToken.END_OBJECT) {
      val s = reader.nextName()
      when (s) {
        "gps_location" -> {
          gps_location = deserializeLocation(reader)
        }
        "time" -> {
          time = deserializeDateTime(reader)
        }
        else -> {
          val value = deserializeUnknownValue(reader)
          if (unknownFields == null) {
            unknownFields = mutableMapOf(Pair(s, value))
          } else {
            unknownFields.put(s, value)
          }
        }
      }
    }
    reader.endObject()
    return LoyaltyCardUsage(
      gps_location,
      required(time, "Property LoyaltyCardUsage.time is required"),
      unknownFields ?: mapOf())
  }

  //**
  // * de.belnoza.data.dtos.PassUsage
  //*/
  public fun serializePassUsage(writer: JsonWriter, obj: PassUsage) {
    // Writes the same two keys as serializeLoyaltyCardUsage; the two types share a wire shape but
    // are separate Kotlin types.
    writer.beginObject()
    val gps_location = obj.gps_location
    if (gps_location != null) {
      writer.name("gps_location")
      serializeLocation(writer, gps_location)
    }
    val time = obj.time
    writer.name("time")
    serializeDateTime(writer, time)
    val unknownFields = obj.unknownFields.entries
    for (pair: Map.Entry<String, UnknownValue> in unknownFields) {
      val key = pair.key
      val value = pair.value
      writer.name(key)
      serializeUnknownValue(writer, value)
    }
    writer.endObject()
  }

  /**
   * time is required and gps_location is optional, exactly as in deserializeLoyaltyCardUsage.
   */
  public fun deserializePassUsage(reader: JsonReader): PassUsage {
    var gps_location: Location? = null
    var time: DateTime? = null
    var unknownFields: MutableMap<String, UnknownValue>? = null

    if (reader.peek() != JsonToken.BEGIN_OBJECT) throw IOException("expected an object")
    reader.beginObject()
    while (reader.peek() != JsonToken.END_OBJECT) {
      val s = reader.nextName()
      when (s) {
        "gps_location" -> {
          gps_location = deserializeLocation(reader)
        }
        "time" -> {
          time = deserializeDateTime(reader)
        }
        else -> {
          val value = deserializeUnknownValue(reader)
          if (unknownFields == null) {
            unknownFields = mutableMapOf(Pair(s, value))
          } else {
            unknownFields.put(s, value)
          }
        }
      }
    }
    reader.endObject()
    return PassUsage(
      gps_location,
      required(time, "Property PassUsage.time is required"),
      unknownFields ?: mapOf())
  }

  //**
  // * de.belnoza.data.dtos.Money
  //*/
  public fun serializeMoney(writer: JsonWriter, obj: Money) {
    // Writes {"amount": n, "currency": "<code>"}. amount is a BigDecimal, so 12.30 keeps its
    // trailing zero on output.
    writer.beginObject()
    val amount = obj.amount
    writer.name("amount")
    serializeBigDecimal(writer, amount)
    val currency = obj.currency
    writer.name("currency")
    serializeCurrency(writer, currency)
    val unknownFields = obj.unknownFields.entries
    for (pair: Map.Entry<String, UnknownValue> in unknownFields) {
      val key = pair.key
      val value = pair.value
      writer.name(key)
      serializeUnknownValue(writer, value)
    }
    writer.endObject()
  }

  /**
   * amount and currency are both required. An unlisted currency such as "CHF" passes as
   * Currency.Unknown("CHF"), so a non-null Money can still carry a currency outside EUR, GBP and
   * USD.
   */
  public fun deserializeMoney(reader: JsonReader): Money {
    var amount: BigDecimal? = null
    var currency: Currency? = null
    var unknownFields: MutableMap<String, UnknownValue>? = null

    if (reader.peek() != JsonToken.BEGIN_OBJECT) throw IOException("expected an object")
    reader.beginObject()
    while (reader.peek() != JsonToken.END_OBJECT) {
      val s = reader.nextName()
      when (s) {
        "amount" -> {
          amount = deserializeBigDecimal(reader)
        }
        "currency" -> {
          currency = deserializeCurrency(reader)
        }
        else -> {
          val value = deserializeUnknownValue(reader)
          if (unknownFields == null) {
            unknownFields = mutableMapOf(Pair(s, value))
          } else {
            unknownFields.put(s, value)
          }
        }
      }
    }
    reader.endObject()
    return Money(
      required(amount, "Property Money.amount is required"),
      required(currency, "Property Money.currency is required"),
      unknownFields ?: mapOf())
  }

  //**
  // * de.belnoza.data.dtos.PaymentCard
  //*/
  public fun serializePaymentCard(writer: JsonWriter, obj: PaymentCard) {
    // financials and state are always written. credit_card_based_top_up_fee_reference, currency,
    // limits_reference and pin are written only when set.
    writer.beginObject()
    val credit_card_based_top_up_fee_reference = obj.credit_card_based_top_up_fee_reference
    if (credit_card_based_top_up_fee_reference != null) {
      writer.name("credit_card_based_top_up_fee_reference")
      serializeSyncObjectReference(writer, credit_card_based_top_up_fee_reference)
    }
    val currency = obj.currency
    if (currency != null) {
      writer.name("currency")
      serializeCurrency(writer, currency)
    }
    val financials = obj.financials
    writer.name("financials")
    serializePaymentCardFinancials(writer, financials)
    val limits_reference = obj.limits_reference
    if (limits_reference != null) {
      writer.name("limits_reference")
      serializeSyncObjectReference(writer, limits_reference)
    }
    val pin = obj.pin
    if (pin != null) {
      writer.name("pin")
      serializeString(writer, pin)
    }
    val state = obj.state
    writer.name("state")
    serializePaymentCardState(writer, state)
    val unknownFields = obj.unknownFields.entries
    for (pair: Map.Entry<String, UnknownValue> in unknownFields) {
      val key = pair.key
      val value = pair.value
      writer.name(key)
      serializeUnknownValue(writer, value)
    }
    writer.endObject()
  }

  /**
   * financials and state are required; the other four keys may be absent. currency may also be
   * JSON null, but the two references may not, because deserializeSyncObjectReference demands an
   * object.
   */
  public fun deserializePaymentCard(reader: JsonReader): PaymentCard {
    var credit_card_based_top_up_fee_reference: SyncObjectReference? = null
    var currency: Currency? = null
    var financials: PaymentCardFinancials? = null
    var limits_reference: SyncObjectReference? = null
    var pin: String? = null
    var state: PaymentCardState? = null
    var unknownFields: MutableMap<String, UnknownValue>? = null

    if (reader.peek() != JsonToken.BEGIN_OBJECT) throw IOException("expected an object")
    reader.beginObject()
    while (reader.peek() != JsonToken.END_OBJECT) {
      val s = reader.nextName()
      when (s) {
        "credit_card_based_top_up_fee_reference" -> {
          credit_card_based_top_up_fee_reference = deserializeSyncObjectReference(reader)
        }
        "currency" -> {
          currency = deserializeCurrency(reader)
        }
        "financials" -> {
          financials = deserializePaymentCardFinancials(reader)
        }
        "limits_reference" -> {
          limits_reference = deserializeSyncObjectReference(reader)
        }
        "pin" -> {
          pin = deserializeString(reader)
        }
        "state" -> {
          state = deserializePaymentCardState(reader)
        }
        else -> {
          val value = deserializeUnknownValue(reader)
          if (unknownFields == null) {
            unknownFields = mutableMapOf(Pair(s, value))
          } else {
            unknownFields.put(s, value)
          }
        }
      }
    }
    reader.endObject()
    // The arguments are positional. The two SyncObjectReference values sit at positions one and
    // four, so exchanging them would compile without complaint.
    return PaymentCard(
      credit_card_based_top_up_fee_reference,
      currency,
      required(financials, "Property PaymentCard.financials is required"),
      limits_reference,
      pin,
      required(state, "Property PaymentCard.state is required"),
      unknownFields ?: mapOf())
  }

  //**
  // * de.belnoza.data.dtos.PaymentCardApplication
  //*/
  public fun serializePaymentCardApplication(writer: JsonWriter, obj: PaymentCardApplication) {
    // state is always written as a nested object; desired_pin only when set.
    writer.beginObject()
    val desired_pin = obj.desired_pin
    if (desired_pin != null) {
      writer.name("desired_pin")
      serializeString(writer, desired_pin)
    }
    val state = obj.state
    writer.name("state")
    serializePaymentCardApplicationState(writer, state)
    val unknownFields = obj.unknownFields.entries
    for (pair: Map.Entry<String, UnknownValue> in unknownFields) {
      val key = pair.key
      val value = pair.value
      writer.name(key)
      serializeUnknownValue(writer, value)
    }
    writer.endObject()
  }

  /**
   * state is required; desired_pin accepts a string or null. A number is read as its text.
   */
  public fun deserializePaymentCardApplication(reader: JsonReader): PaymentCardApplication {
    var desired_pin: String? = null
    var state: PaymentCardApplicationState? = null
    var unknownFields: MutableMap<String, UnknownValue>? = null

    if (reader.peek() != JsonToken.BEGIN_OBJECT) throw IOException("expected an object")
    reader.beginObject()
    while (reader.peek() != JsonToken.END_OBJECT) {
      val s = reader.nextName()
      when (s) {
        "desired_pin" -> {
          desired_pin = deserializeString(reader)
        }
        "state" -> {
          state = deserializePaymentCardApplicationState(reader)
        }
        else -> {
          val value = deserializeUnknownValue(reader)
          if (unknownFields == null) {
            unknownFields = mutableMapOf(Pair(s, value))
          } else {
            unknownFields.put(s, value)
          }
        }
      }
    }
    reader.endObject()
    return PaymentCardApplication(
      desired_pin,
      required(state, "Property PaymentCardApplication.state is required"),
      unknownFields ?: mapOf())
  }

  //**
  // * de.belnoza.data.dtos.PaymentCardApplicationState
  //*/
  public fun serializePaymentCardApplicationState(writer: JsonWriter, obj: PaymentCardApplicationState) {
    // Writes {"code": "<code>"}; the wrapper object exists so that unknown fields can travel next
    // to the code.
    writer.beginObject()
    val code = obj.code
    writer.name("code")
    serializePaymentCardApplicationStateCode(writer, code)
    val unknownFields = obj.unknownFields.entries
    for (pair: Map.Entry<String, UnknownValue> in unknownFields) {
      val key = pair.key
      val value = pair.value
      writer.name(key)
      serializeUnknownValue(writer, value)
    }
    writer.endObject()
  }

  /**
   * code must be present and non-null; an unlisted code becomes
   * PaymentCardApplicationStateCode.Unknown.
   */
  public fun deserializePaymentCardApplicationState(reader: JsonReader): PaymentCardApplicationState {
    var code: PaymentCardApplicationStateCode? = null
    var unknownFields: MutableMap<String, UnknownValue>? = null

    if (reader.peek() != JsonToken.BEGIN_OBJECT) throw IOException("expected an object")
    reader.beginObject()
    while (reader.peek() != JsonToken.END_OBJECT) {
      val s = reader.nextName()
      when (s) {
        "code" -> {
          code = deserializePaymentCardApplicationStateCode(reader)
        }
        else -> {
          val value = deserializeUnknownValue(reader)
          if (unknownFields == null) {
            unknownFields = mutableMapOf(Pair(s, value))
          } else {
            unknownFields.put(s, value)
          }
        }
      }
    }
    reader.endObject()
    return PaymentCardApplicationState(
      required(code, "Property PaymentCardApplicationState.code is required"),
      unknownFields ?: mapOf())
  }

  //**
  // * de.belnoza.data.dtos.PaymentCardBalance
  //*/
  public fun serializePaymentCardBalance(writer: JsonWriter, obj: PaymentCardBalance) {
    // Both balances are required Money objects and are always written, each with its own currency.
    writer.beginObject()
    val available_balance = obj.available_balance
    writer.name("available_balance")
    serializeMoney(writer, available_balance)
    val blocked_balance = obj.blocked_balance
    writer.name("blocked_balance")
    serializeMoney(writer, blocked_balance)
    val unknownFields = obj.unknownFields.entries
    for (pair: Map.Entry<String, UnknownValue> in unknownFields) {
      val key = pair.key
      val value = pair.value
      writer.name(key)
      serializeUnknownValue(writer, value)
    }
    writer.endObject()
  }

  /**
   * Both balances must be present. Their currencies are not compared, so a balance pair with EUR
   * and USD is accepted.
   */
  public fun deserializePaymentCardBalance(reader: JsonReader): PaymentCardBalance {
    var available_balance: Money? = null
    var blocked_balance: Money? = null
    var unknownFields: MutableMap<String, UnknownValue>? = null

    if (reader.peek() != JsonToken.BEGIN_OBJECT) throw IOException("expected an object")
    reader.beginObject()
    while (reader.peek() != JsonToken.END_OBJECT) {
      val s = reader.nextName()
      when (s) {
        "available_balance" -> {
          available_balance = deserializeMoney(reader)
        }
        "blocked_balance" -> {
          blocked_balance = deserializeMoney(reader)
        }
        else -> {
          val value = deserializeUnknownValue(reader)
          if (unknownFields == null) {
            unknownFields = mutableMapOf(Pair(s, value))
          } else {
            unknownFields.put(s, value)
          }
        }
      }
    }
    reader.endObject()
    return PaymentCardBalance(
      required(available_balance, "Property PaymentCardBalance.available_balance is required"),
      required(blocked_balance, "Property PaymentCardBalance.blocked_balance is required"),
      unknownFields ?: mapOf())
  }



    // region PaymentCardDigitizationRequestAndroid
    @Throws(IOException::class)
    fun serializePaymentCardDigitizationRequestAndroid(writer: JsonWriter, obj: PaymentCardDigitizationRequestAndroid) {
        // hce_technical_id is written only when set; state is always written as a nested object
        // holding its code.
        writer.beginObject()
        obj.hce_technical_id?.let { hce_technical_id: String ->
            writer.name("hce_technical_id")
            serializeString(writer, hce_technical_id)
        }
        val state = obj.state
        writer.name("state")
        serializePaymentCardDigitizationRequestState(writer, state)
        obj.unknownFields.forEach { (name: String, value: UnknownValue) ->
            writer.name(name)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * The map starts empty and is filled on the next line, which gives the same result as the
     * one-step creation used elsewhere. The cast only turns the nullable variable into the map
     * type for the assignment.
     */
    @Throws(Throwable::class)
    fun deserializePaymentCardDigitizationRequestAndroid(reader: JsonReader): PaymentCardDigitizationRequestAndroid {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var hce_technical_id: String? = null
        var state: PaymentCardDigitizationRequestState? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val name = reader.nextName()
            when (name) {
                "hce_technical_id" ->
                    hce_technical_id = deserializeString(reader)
                "state" ->
                    state = deserializePaymentCardDigitizationRequestState(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf()
                    }
                    (unknownFields as MutableMap<String, UnknownValue>)[name] = value
                }
            }
        }
        reader.endObject()
        return PaymentCardDigitizationRequestAndroid(hce_technical_id, required(state, "Property PaymentCardDigitizationRequestAndroid.state is required"), unknownFields ?: emptyMap())
    }
    // endregion

    // region PaymentCardDigitizationRequestApple
    @Throws(IOException::class)
    fun serializePaymentCardDigitizationRequestApple(writer: JsonWriter, obj: PaymentCardDigitizationRequestApple) {
        // encrypted_card_data and encryption_params are optional nested objects; state is always
        // written.
        writer.beginObject()
        obj.encrypted_card_data?.let { encrypted_card_data: PaymentCardDigitizationRequestAppleEncryptedCardData ->
            writer.name("encrypted_card_data")
            serializePaymentCardDigitizationRequestAppleEncryptedCardData(writer, encrypted_card_data)
        }
        obj.encryption_params?.let { encryption_params: PaymentCardDigitizationRequestAppleEncryptionParams ->
            writer.name("encryption_params")
            serializePaymentCardDigitizationRequestAppleEncryptionParams(writer, encryption_params)
        }
        val state = obj.state
        writer.name("state")
        serializePaymentCardDigitizationRequestState(writer, state)
        obj.unknownFields.forEach { (name: String, value: UnknownValue) ->
            writer.name(name)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * Only state is required. Each of the other two keys must hold an object if present; JSON null
     * there throws.
     */
    @Throws(Throwable::class)
    fun deserializePaymentCardDigitizationRequestApple(reader: JsonReader): PaymentCardDigitizationRequestApple {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var encrypted_card_data: PaymentCardDigitizationRequestAppleEncryptedCardData? = null
        var encryption_params: PaymentCardDigitizationRequestAppleEncryptionParams? = null
        var state: PaymentCardDigitizationRequestState? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val name = reader.nextName()
            when (name) {
                "encrypted_card_data" ->
                    encrypted_card_data = deserializePaymentCardDigitizationRequestAppleEncryptedCardData(reader)
                "encryption_params" ->
                    encryption_params = deserializePaymentCardDigitizationRequestAppleEncryptionParams(reader)
                "state" ->
                    state = deserializePaymentCardDigitizationRequestState(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf()
                    }
                    (unknownFields as MutableMap<String, UnknownValue>)[name] = value
                }
            }
        }
        reader.endObject()
        return PaymentCardDigitizationRequestApple(encrypted_card_data, encryption_params, required(state, "Property PaymentCardDigitizationRequestApple.state is required"), unknownFields ?: emptyMap())
    }
    // endregion

    // region PaymentCardDigitizationRequestAppleEncryptedCardData
    @Throws(IOException::class)
    fun serializePaymentCardDigitizationRequestAppleEncryptedCardData(writer: JsonWriter, obj: PaymentCardDigitizationRequestAppleEncryptedCardData) {
        // All three strings are required and written exactly as held; this method does no encoding
        // or decryption.
        writer.beginObject()
        val activation_data = obj.activation_data
        writer.name("activation_data")
        serializeString(writer, activation_data)
        val encrypted_pass_data = obj.encrypted_pass_data
        writer.name("encrypted_pass_data")
        serializeString(writer, encrypted_pass_data)
        val ephemeral_public_key = obj.ephemeral_public_key
        writer.name("ephemeral_public_key")
        serializeString(writer, ephemeral_public_key)
        obj.unknownFields.forEach { (name: String, value: UnknownValue) ->
            writer.name(name)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * All three values are required, so a missing ephemeral_public_key fails even when the other
     * two are present.
     */
    @Throws(Throwable::class)
    fun deserializePaymentCardDigitizationRequestAppleEncryptedCardData(reader: JsonReader): PaymentCardDigitizationRequestAppleEncryptedCardData {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var activation_data: String? = null
        var encrypted_pass_data: String? = null
        var ephemeral_public_key: String? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val name = reader.nextName()
            when (name) {
                "activation_data" ->
                    activation_data = deserializeString(reader)
                "encrypted_pass_data" ->
                    encrypted_pass_data = deserializeString(reader)
                "ephemeral_public_key" ->
                    ephemeral_public_key = deserializeString(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf()
                    }
                    (unknownFields as MutableMap<String, UnknownValue>)[name] = value
                }
            }
        }
        reader.endObject()
        return PaymentCardDigitizationRequestAppleEncryptedCardData(required(activation_data, "Property PaymentCardDigitizationRequestAppleEncryptedCardData.activation_data is required"), required(encrypted_pass_data, "Property PaymentCardDigitizationRequestAppleEncryptedCardData.encrypted_pass_data is required"), required(ephemeral_public_key, "Property PaymentCardDigitizationRequestAppleEncryptedCardData.ephemeral_public_key is required"), unknownFields ?: emptyMap())
    }
    // endregion

    // region PaymentCardDigitizationRequestAppleEncryptionParams
    @Throws(IOException::class)
    fun serializePaymentCardDigitizationRequestAppleEncryptionParams(writer: JsonWriter, obj: PaymentCardDigitizationRequestAppleEncryptionParams) {
        // certificates is always written as an array of strings, in list order and possibly empty;
        // nonce and nonce_signature follow as strings.
        writer.beginObject()
        val certificates = obj.certificates
        writer.name("certificates")
        writer.beginArray()
        for (certificates_item in certificates) {
            serializeString(writer, certificates_item)
        }
        writer.endArray()
        val nonce = obj.nonce
        writer.name("nonce")
        serializeString(writer, nonce)
        val nonce_signature = obj.nonce_signature
        writer.name("nonce_signature")
        serializeString(writer, nonce_signature)
        obj.unknownFields.forEach { (name: String, value: UnknownValue) ->
            writer.name(name)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * An empty certificates array is accepted. A null entry fails with a message mentioning
     * certificates.entities, and a number entry is read as its text.
     */
    @Throws(Throwable::class)
    fun deserializePaymentCardDigitizationRequestAppleEncryptionParams(reader: JsonReader): PaymentCardDigitizationRequestAppleEncryptionParams {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var certificates: MutableList<String>? = null
        var nonce: String? = null
        var nonce_signature: String? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val name = reader.nextName()
            when (name) {
                "certificates" -> {
                    reader.beginArray()
                    certificates = mutableListOf()
                    while (reader.peek() != JsonToken.END_ARRAY) {
                        val certificates_item = required(deserializeString(reader), "certificates.entities can not be null")
                        certificates.add(certificates_item)
                    }
                    reader.endArray()
                }
                "nonce" ->
                    nonce = deserializeString(reader)
                "nonce_signature" ->
                    nonce_signature = deserializeString(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf()
                    }
                    (unknownFields as MutableMap<String, UnknownValue>)[name] = value
                }
            }
        }
        reader.endObject()
        return PaymentCardDigitizationRequestAppleEncryptionParams(required(certificates, "Property PaymentCardDigitizationRequestAppleEncryptionParams.certificates is required"), required(nonce, "Property PaymentCardDigitizationRequestAppleEncryptionParams.nonce is required"), required(nonce_signature, "Property PaymentCardDigitizationRequestAppleEncryptionParams.nonce_signature is required"), unknownFields ?: emptyMap())
    }
    // endregion

    // region PaymentCardDigitizationRequestState
    @Throws(IOException::class)
    fun serializePaymentCardDigitizationRequestState(writer: JsonWriter, obj: PaymentCardDigitizationRequestState) {
        // Writes the state wrapper with its code, then any kept unknown fields.
        writer.beginObject()
        val code = obj.code
        writer.name("code")
        serializePaymentCardDigitizationRequestStateCode(writer, code)
        obj.unknownFields.forEach { (name: String, value: UnknownValue) ->
            writer.name(name)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * code is required; an unlisted code becomes PaymentCardDigitizationRequestStateCode.Unknown.
     */
    @Throws(Throwable::class)
    fun deserializePaymentCardDigitizationRequestState(reader: JsonReader): PaymentCardDigitizationRequestState {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var code: PaymentCardDigitizationRequestStateCode? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val name = reader.nextName()
            when (name) {
                "code" ->
                    code = deserializePaymentCardDigitizationRequestStateCode(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf()
                    }
                    (unknownFields as MutableMap<String, UnknownValue>)[name] = value
                }
            }
        }
        reader.endObject()
        return PaymentCardDigitizationRequestState(required(code, "Property PaymentCardDigitizationRequestState.code is required"), unknownFields ?: emptyMap())
    }
    // endregion

    // region PaymentCardFinancials
    @Throws(IOException::class)
    fun serializePaymentCardFinancials(writer: JsonWriter, obj: PaymentCardFinancials) {
        // balances and last_updated are both required and always written, as nested objects.
        writer.beginObject()
        val balances = obj.balances
        writer.name("balances")
        serializePaymentCardBalance(writer, balances)
        val last_updated = obj.last_updated
        writer.name("last_updated")
        serializeDateTime(writer, last_updated)
        obj.unknownFields.forEach { (name: String, value: UnknownValue) ->
            writer.name(name)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * Both keys must be present; balances brings its own two required Money values.
     */
    @Throws(Throwable::class)
    fun deserializePaymentCardFinancials(reader: JsonReader): PaymentCardFinancials {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var balances: PaymentCardBalance? = null
        var last_updated: DateTime? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val name = reader.nextName()
            when (name) {
                "balances" ->
                    balances = deserializePaymentCardBalance(reader)
                "last_updated" ->
                    last_updated = deserializeDateTime(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf()
                    }
                    (unknownFields as MutableMap<String, UnknownValue>)[name] = value
                }
            }
        }
        reader.endObject()
        return PaymentCardFinancials(required(balances, "Property PaymentCardFinancials.balances is required"), required(last_updated, "Property PaymentCardFinancials.last_updated is required"), unknownFields ?: emptyMap())
    }
    // endregion

    // region PaymentCardState
    @Throws(IOException::class)
    fun serializePaymentCardState(writer: JsonWriter, obj: PaymentCardState) {
        // Writes {"code": "<code>"} plus any unknown fields.
        writer.beginObject()
        val code = obj.code
        writer.name("code")
        serializePaymentCardStateCode(writer, code)
        obj.unknownFields.forEach { (name: String, value: UnknownValue) ->
            writer.name(name)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * code is required; an unlisted value becomes PaymentCardStateCode.Unknown.
     */
    @Throws(Throwable::class)
    fun deserializePaymentCardState(reader: JsonReader): PaymentCardState {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var code: PaymentCardStateCode? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val name = reader.nextName()
            when (name) {
                "code" ->
                    code = deserializePaymentCardStateCode(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf()
                    }
                    (unknownFields as MutableMap<String, UnknownValue>)[name] = value
                }
            }
        }
        reader.endObject()
        return PaymentCardState(required(code, "Property PaymentCardState.code is required"), unknownFields ?: emptyMap())
    }
    // endregion

    // region PaymentLimit
    @Throws(IOException::class)
    fun serializePaymentLimit(writer: JsonWriter, obj: PaymentLimit) {
        // Both properties are optional, so a limit with neither and no unknown fields is written
        // as {}.
        writer.beginObject()
        obj.limit_description_link?.let { limit_description_link: LanguageLocalizedLink ->
            writer.name("limit_description_link")
            serializeLanguageLocalizedLink(writer, limit_description_link)
        }
        obj.topup_limit?.let { topup_limit: TopupLimit ->
            writer.name("topup_limit")
            serializeTopupLimit(writer, topup_limit)
        }
        obj.unknownFields.forEach { (name: String, value: UnknownValue) ->
            writer.name(name)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * Both keys are optional, but each must be an object when present; JSON null throws.
     */
    @Throws(Throwable::class)
    fun deserializePaymentLimit(reader: JsonReader): PaymentLimit {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var limit_description_link: LanguageLocalizedLink? = null
        var topup_limit: TopupLimit? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val name = reader.nextName()
            when (name) {
                "limit_description_link" ->
                    limit_description_link = deserializeLanguageLocalizedLink(reader)
                "topup_limit" ->
                    topup_limit = deserializeTopupLimit(reader)
                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf()
                    }
                    (unknownFields as MutableMap<String, UnknownValue>)[name] = value
                }
            }
        }
        reader.endObject()
        return PaymentLimit(limit_description_link, topup_limit, unknownFields ?: emptyMap())
    }
    // endregion

    // region CreditCardBasedTopup

    @Throws(IOException::class)
    fun serializeCreditCardBasedTopup(writer: JsonWriter, obj: CreditCardBasedTopup) {
        // amount, datetime, fee_estimation and state are always written; fee only when set. A
        // top-up that has only an estimate is therefore written without a fee key.
        writer.beginObject()
        val amount = obj.amount
        writer.name("amount")
        serializeMoney(writer, amount)
        val datetime = obj.datetime
        writer.name("datetime")
        serializeDateTime(writer, datetime)
        obj.fee?.let { fee: Money ->
            writer.name("fee")
            serializeMoney(writer, fee)
        }
        val fee_estimation = obj.fee_estimation
        writer.name("fee_estimation")
        serializeMoney(writer, fee_estimation)
        val state = obj.state
        writer.name("state")
        serializeCreditCardBasedTopupState(writer, state)
        obj.unknownFields.forEach { (name: String, value: UnknownValue) ->
            writer.name(name)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }


    // endregion



  /// SERIALIZE CreditCardBasedTopup -----------------------------------------------

  fun deserializeCreditCardBasedTopup(reader: JsonReader): CreditCardBasedTopup {
    // The cases are not in wire order, which does not matter. fee is the only optional property;
    // the other four must be present.
    if (reader.peek() != JsonToken.BEGIN_OBJECT) throw IOException("expected an object")

    var amount: Money? = null
    var datetime: DateTime? = null
    var fee: Money? = null
    var feeEstimation: Money? = null
    var state: CreditCardBasedTopupState? = null
    var unknownFields: MutableMap<String, UnknownValue>? = null

    reader.beginObject()
    while (reader.peek() != JsonToken.END_OBJECT) {
      when (val key = reader.nextName()) {
        "amount" -> amount = deserializeMoney(reader)
        "fee_estimation" -> feeEstimation = deserializeMoney(reader)
        "fee" -> fee = deserializeMoney(reader)
        "state" -> state = deserializeCreditCardBasedTopupState(reader)
        "datetime" -> datetime = deserializeDateTime(reader)
        else -> {
          val unknownValue = deserializeUnknownValue(reader)

          // The first unknown key creates the map and later ones are added; a repeated unknown key
          // keeps its last value.
          if (unknownFields == null) unknownFields = mutableMapOf(key to unknownValue)
          else unknownFields[key] = unknownValue
        }
      }
    }
    reader.endObject()

    // Named arguments keep fee and fee_estimation, both Money, from being exchanged.
    return CreditCardBasedTopup(
      amount = required(amount, "Property CreditCardBasedTopup.amount is required"),
      datetime = required(datetime, "Property CreditCardBasedTopup.datetime is required"),
      fee = fee,
      fee_estimation = required(feeEstimation, "Property CreditCardBasedTopup.fee_estimation is required"),
      state = required(state, "Property CreditCardBasedTopup.state is required"),
      unknownFields = unknownFields ?: emptyMap()
    )
  }

  /**
   * Both properties are optional. relative_fee is a bare BigDecimal, not Money, so it carries no
   * currency of its own.
   */
  fun serializeCreditCardBasedTopupFee(writer: JsonWriter, obj: CreditCardBasedTopupFee) {
    writer.beginObject()

    if (obj.minumum_fee != null) {
      writer.name("minumum_fee")
      serializeMoney(writer, obj.minumum_fee!!)
    }

    if (obj.relative_fee != null) {
      writer.name("relative_fee")
      serializeBigDecimal(writer, obj.relative_fee!!)
    }

    for ((k, v) in obj.unknownFields) {
      writer.name(k)
      serializeUnknownValue(writer, v)
    }

    writer.endObject()
  }
  
  /**
   * Both keys are optional, so {} yields a fee with neither value set.
   */
  fun deserializeCreditCardBasedTopupFee(reader: JsonReader): CreditCardBasedTopupFee {
    if (reader.peek() != JsonToken.BEGIN_OBJECT) throw IOException("expected an object")

    var minumumFee: Money? = null
    var relativeFee: BigDecimal? = null
    var unknownFields: MutableMap<String, UnknownValue>? = null

    reader.beginObject()
    while (reader.peek() != JsonToken.END_OBJECT) {
      when (val key = reader.nextName()) {
        "minumum_fee" -> minumumFee = deserializeMoney(reader)
        "relative_fee" -> relativeFee = deserializeBigDecimal(reader)
        else -> {
          val unknownValue = deserializeUnknownValue(reader)

          if (unknownFields == null) unknownFields = mutableMapOf(key to unknownValue)
          else unknownFields[key] = unknownValue
        }
      }
    }
    reader.endObject()

    return CreditCardBasedTopupFee(
      minumum_fee = minumumFee,
      relative_fee = relativeFee,
      unknownFields = unknownFields ?: emptyMap()
    )
  }

  

  /**
   * code is non-null and always written as a bare string inside the wrapper.
   */
  fun serializeCreditCardBasedTopupState(writer: JsonWriter, obj: CreditCardBasedTopupState) {
    writer.beginObject()

    writer.name("code")
    serializeCreditCardBasedTopupStateCode(writer, obj.code)

    for ((k, v) in obj.unknownFields) {
      writer.name(k)
      serializeUnknownValue(writer, v)
    }

    writer.endObject()
  }
  
  /**
   * code is required; an unlisted value becomes CreditCardBasedTopupStateCode.Unknown.
   */
  fun deserializeCreditCardBasedTopupState(reader: JsonReader): CreditCardBasedTopupState {
    if (reader.peek() != JsonToken.BEGIN_OBJECT) throw IOException("expected an object")

    var code: CreditCardBasedTopupStateCode? = null
    var unknownFields: MutableMap<String, UnknownValue>? = null

    reader.beginObject()
    while (reader.peek() != JsonToken.END_OBJECT) {
      when (val key = reader.nextName()) {
        "code" -> code = deserializeCreditCardBasedTopupStateCode(reader)
        else -> {
          val unknownValue = deserializeUnknownValue(reader)

          if (unknownFields == null) unknownFields = mutableMapOf(key to unknownValue)
          else unknownFields[key] = unknownValue
        }
      }
    }
    reader.endObject()

    return CreditCardBasedTopupState(
      code = required(code, "Property CreditCardBasedTopupState.code is required"),
      unknownFields = unknownFields ?: emptyMap()
    )
  }

  /// SERIALIZE TopupCreditCard -----------------------------------------------

  
  fun serializeTopupCreditCard(writer: JsonWriter, obj: TopupCreditCard) {
    // masked_pan, reference_id and registration_process_id are always written; expiry_date and
    // state only when set.
    writer.beginObject()

    if (obj.expiry_date != null) {
      writer.name("expiry_date")
      serializeTopupCreditCardExpiryInfo(writer, obj.expiry_date!!)
    }

    writer.name("masked_pan")
    serializeString(writer, obj.masked_pan)

    writer.name("reference_id")
    serializeString(writer, obj.reference_id)

    writer.name("registration_process_id")
    serializeString(writer, obj.registration_process_id)

    if (obj.state != null) {
      writer.name("state")
      serializeTopupCreditCardState(writer, obj.state!!)
    }

    for ((k, v) in obj.unknownFields) {
      writer.name(k)
      serializeUnknownValue(writer, v)
    }

    writer.endObject()
  }
  
  /**
   * The three strings are required; expiry_date and state are optional, but each must be an object
   * if present.
   */
  fun deserializeTopupCreditCard(reader: JsonReader): TopupCreditCard {
    if (reader.peek() != JsonToken.BEGIN_OBJECT) throw IOException("expected an object")

    var expiryDate: TopupCreditCardExpiryInfo? = null
    var maskedPan: String? = null
    var referenceId: String? = null
    var registrationProcessId: String? = null
    var state: TopupCreditCardState? = null
    var unknownFields: MutableMap<String, UnknownValue>? = null

    reader.beginObject()
    while (reader.peek() != JsonToken.END_OBJECT) {
      when (val key = reader.nextName()) {
        "expiry_date" -> expiryDate = deserializeTopupCreditCardExpiryInfo(reader)
        "masked_pan" -> maskedPan = deserializeString(reader)
        "reference_id" -> referenceId = deserializeString(reader)
        "registration_process_id" -> registrationProcessId = deserializeString(reader)
        "state" -> state = deserializeTopupCreditCardState(reader)
        else -> {
          val unknownValue = deserializeUnknownValue(reader)

          if (unknownFields == null) unknownFields = mutableMapOf(key to unknownValue)
          else unknownFields[key] = unknownValue
        }
      }
    }
    reader.endObject()

    return TopupCreditCard(
      expiry_date = expiryDate,
      masked_pan = required(maskedPan, "Property TopupCreditCard.masked_pan is required"),
      reference_id = required(referenceId, "Property TopupCreditCard.reference_id is required"),
      registration_process_id = required(registrationProcessId, "Property TopupCreditCard.registration_process_id is required"),
      state = state,
      unknownFields = unknownFields ?: emptyMap()
    )
  }

  

  /**
   * bank_identification_numbers is always written as an array of strings, then brand_reference as
   * a reference object.
   */
  fun serializeTopupCreditCardBank(writer: JsonWriter, obj: TopupCreditCardBank) {
    writer.beginObject()

    writer.name("bank_identification_numbers")
    writer.beginArray()
    for (t in obj.bank_identification_numbers) serializeString(writer, t)
    writer.endArray()

    writer.name("brand_reference")
    serializeSyncObjectReference(writer, obj.brand_reference)

    for ((k, v) in obj.unknownFields) {
      writer.name(k)
      serializeUnknownValue(writer, v)
    }

    writer.endObject()
  }
  
  /**
   * Both keys are required; an empty number array is accepted. Numbers given as JSON numbers are
   * kept as their text.
   */
  fun deserializeTopupCreditCardBank(reader: JsonReader): TopupCreditCardBank {
    if (reader.peek() != JsonToken.BEGIN_OBJECT) throw IOException("expected an object")

    var bankIdentificationNumbers: MutableList<String>? = null
    var brandReference: SyncObjectReference? = null
    var unknownFields: MutableMap<String, UnknownValue>? = null

    reader.beginObject()
    while (reader.peek() != JsonToken.END_OBJECT) {
      when (val key = reader.nextName()) {
        "bank_identification_numbers" -> {
          reader.beginArray()
          bankIdentificationNumbers = mutableListOf<String>()
          while (reader.peek() != JsonToken.END_ARRAY) {
            bankIdentificationNumbers.add(required(deserializeString(reader), "bank_identification_numbers.entities can not be null"))
          }
          reader.endArray()
        }
        "brand_reference" -> brandReference = deserializeSyncObjectReference(reader)
        else -> {
          val unknownValue = deserializeUnknownValue(reader)

          if (unknownFields == null) unknownFields = mutableMapOf(key to unknownValue)
          else unknownFields[key] = unknownValue
        }
      }
    }
    reader.endObject()

    return TopupCreditCardBank(
      bank_identification_numbers = required(bankIdentificationNumbers, "Property TopupCreditCardBank.bank_identification_numbers is required"),
      brand_reference = required(brandReference, "Property TopupCreditCardBank.brand_reference is required"),
      unknownFields = unknownFields ?: emptyMap()
    )
  }

  

  /**
   * month and year are written as bare BigInteger numbers, with no range check; month 13 is
   * written unchanged.
   */
  fun serializeTopupCreditCardExpiryInfo(writer: JsonWriter, obj: TopupCreditCardExpiryInfo) {
    writer.beginObject()

    writer.name("month")
    serializeBigInteger(writer, obj.month)

    writer.name("year")
    serializeBigInteger(writer, obj.year)

    for ((k, v) in obj.unknownFields) {
      writer.name(k)
      serializeUnknownValue(writer, v)
    }

    writer.endObject()
  }
  
  /**
   * Both parts are required. A value such as 7.0 fails in the BigInteger constructor with
   * NumberFormatException.
   */
  fun deserializeTopupCreditCardExpiryInfo(reader: JsonReader): TopupCreditCardExpiryInfo {
    if (reader.peek() != JsonToken.BEGIN_OBJECT) throw IOException("expected an object")

    var month: BigInteger? = null
    var year: BigInteger? = null
    var unknownFields: MutableMap<String, UnknownValue>? = null

    reader.beginObject()
    while (reader.peek() != JsonToken.END_OBJECT) {
      when (val key = reader.nextName()) {
        "month" -> month = deserializeBigInteger(reader)
        "year" -> year = deserializeBigInteger(reader)
        else -> {
          val unknownValue = deserializeUnknownValue(reader)

          if (unknownFields == null) unknownFields = mutableMapOf(key to unknownValue)
          else unknownFields[key] = unknownValue
        }
      }
    }
    reader.endObject()

    return TopupCreditCardExpiryInfo(
      month = required(month, "Property TopupCreditCardExpiryInfo.month is required"),
      year = required(year, "Property TopupCreditCardExpiryInfo.year is required"),
      unknownFields = unknownFields ?: emptyMap()
    )
  }

  

  /**
   * brand_reference and issuer_identification_numbers are always written; security_code_length
   * only when set.
   */
  fun serializeTopupCreditCardIssuer(writer: JsonWriter, obj: TopupCreditCardIssuer) {
    writer.beginObject()

    writer.name("brand_reference")
    serializeSyncObjectReference(writer, obj.brand_reference)

    writer.name("issuer_identification_numbers")
    writer.beginArray()
    for (t in obj.issuer_identification_numbers) serializeString(writer, t)
    writer.endArray()

    if (obj.security_code_length != null) {
      writer.name("security_code_length")
      serializeBigInteger(writer, obj.security_code_length!!)
    }

    for ((k, v) in obj.unknownFields) {
      writer.name(k)
      serializeUnknownValue(writer, v)
    }

    writer.endObject()
  }
  
  /**
   * brand_reference and issuer_identification_numbers are required; security_code_length accepts a
   * number, a numeric string or null.
   */
  fun deserializeTopupCreditCardIssuer(reader: JsonReader): TopupCreditCardIssuer {
    if (reader.peek() != JsonToken.BEGIN_OBJECT) throw IOException("expected an object")

    var brandReference: SyncObjectReference? = null
    var issuerIdentificationNumbers: MutableList<String>? = null
    var securityCodeLength: BigInteger? = null
    var unknownFields: MutableMap<String, UnknownValue>? = null

    reader.beginObject()
    while (reader.peek() != JsonToken.END_OBJECT) {
      when (val key = reader.nextName()) {
        "brand_reference" -> brandReference = deserializeSyncObjectReference(reader)
        "issuer_identification_numbers" -> {
          reader.beginArray()
          issuerIdentificationNumbers = mutableListOf<String>()
          while (reader.peek() != JsonToken.END_ARRAY) {
            issuerIdentificationNumbers.add(required(deserializeString(reader), "issuer_identification_numbers.entities can not be null"))
          }
          reader.endArray()
        }
        "security_code_length" -> securityCodeLength = deserializeBigInteger(reader)
        else -> {
          val unknownValue = deserializeUnknownValue(reader)

          if (unknownFields == null) unknownFields = mutableMapOf(key to unknownValue)
          else unknownFields[key] = unknownValue
        }
      }
    }
    reader.endObject()

    return TopupCreditCardIssuer(
      brand_reference = required(brandReference, "Property TopupCreditCardIssuer.brand_reference is required"),
      issuer_identification_numbers = required(issuerIdentificationNumbers, "Property TopupCreditCardIssuer.issuer_identification_numbers is required"),
      security_code_length = securityCodeLength,
      unknownFields = unknownFields ?: emptyMap()
    )
  }

  

  /**
   * Writes {"code": "<code>"} plus unknown fields.
   */
  fun serializeTopupCreditCardState(writer: JsonWriter, obj: TopupCreditCardState) {
    writer.beginObject()

    writer.name("code")
    serializeTopupCreditCardStateCode(writer, obj.code)

    for ((k, v) in obj.unknownFields) {
      writer.name(k)
      serializeUnknownValue(writer, v)
    }

    writer.endObject()
  }
  
  /**
   * code is required; an unlisted value becomes TopupCreditCardStateCode.Unknown.
   */
  fun deserializeTopupCreditCardState(reader: JsonReader): TopupCreditCardState {
    if (reader.peek() != JsonToken.BEGIN_OBJECT) throw IOException("expected an object")

    var code: TopupCreditCardStateCode? = null
    var unknownFields: MutableMap<String, UnknownValue>? = null

    reader.beginObject()
    while (reader.peek() != JsonToken.END_OBJECT) {
      when (val key = reader.nextName()) {
        "code" -> code = deserializeTopupCreditCardStateCode(reader)
        else -> {
          val unknownValue = deserializeUnknownValue(reader)

          if (unknownFields == null) unknownFields = mutableMapOf(key to unknownValue)
          else unknownFields[key] = unknownValue
        }
      }
    }
    reader.endObject()

    return TopupCreditCardState(
      code = required(code, "Property TopupCreditCardState.code is required"),
      unknownFields = unknownFields ?: emptyMap()
    )
  }

  /// SERIALIZE TopupLimit -----------------------------------------------

  
  fun serializeTopupLimit(writer: JsonWriter, obj: TopupLimit) {
    // Both limits are optional Money values. This method does not check that the minimum is at
    // most the maximum.
    writer.beginObject()

    if (obj.maximum_amount_per_transaction != null) {
      writer.name("maximum_amount_per_transaction")
      serializeMoney(writer, obj.maximum_amount_per_transaction!!)
    }

    if (obj.minimum_amount_per_transaction != null) {
      writer.name("minimum_amount_per_transaction")
      serializeMoney(writer, obj.minimum_amount_per_transaction!!)
    }

    for ((k, v) in obj.unknownFields) {
      writer.name(k)
      serializeUnknownValue(writer, v)
    }

    writer.endObject()
  }
  
  /**
   * Both keys are optional; a limit object may be {}.
   */
  fun deserializeTopupLimit(reader: JsonReader): TopupLimit {
    if (reader.peek() != JsonToken.BEGIN_OBJECT) throw IOException("expected an object")

    var maximumAmountPerTransaction: Money? = null
    var minimumAmountPerTransaction: Money? = null
    var unknownFields: MutableMap<String, UnknownValue>? = null

    reader.beginObject()
    while (reader.peek() != JsonToken.END_OBJECT) {
      when (val key = reader.nextName()) {
        "maximum_amount_per_transaction" -> maximumAmountPerTransaction = deserializeMoney(reader)
        "minimum_amount_per_transaction" -> minimumAmountPerTransaction = deserializeMoney(reader)
        else -> {
          val unknownValue = deserializeUnknownValue(reader)

          if (unknownFields == null) unknownFields = mutableMapOf(key to unknownValue)
          else unknownFields[key] = unknownValue
        }
      }
    }
    reader.endObject()

    return TopupLimit(
      maximum_amount_per_transaction = maximumAmountPerTransaction,
      minimum_amount_per_transaction = minimumAmountPerTransaction,
      unknownFields = unknownFields ?: emptyMap()
    )
  }




    /**
     * account_amount, datetime, description, state, transaction_amount and type are always
     * written; the three references, location and total_fees only when set. account_amount and
     * transaction_amount are separate Money values, and neither is derived from the other here.
     */
    fun serializePaymentCardTransaction(writer: JsonWriter, obj: PaymentCardTransaction) {
        writer.beginObject()
        val account_amount = obj.account_amount
        writer.name("account_amount")
        serializeMoney(writer, account_amount)

        val brand_reference = obj.brand_reference
        if (brand_reference != null) {
            writer.name("brand_reference")
            serializeSyncObjectReference(writer, brand_reference)
        }

        val category_reference = obj.category_reference
        if (category_reference != null) {
            writer.name("category_reference")
            serializeSyncObjectReference(writer, category_reference)
        }

        val credit_card_based_topup_reference = obj.credit_card_based_topup_reference
        if (credit_card_based_topup_reference != null) {
            writer.name("credit_card_based_topup_reference")
            serializeSyncObjectReference(writer, credit_card_based_topup_reference)
        }

        val datetime = obj.datetime
        writer.name("datetime")
        serializeDateTime(writer, datetime)

        val description = obj.description
        writer.name("description")
        serializeString(writer, description)

        val location = obj.location
        if (location != null) {
            writer.name("location")
            serializeLocation(writer, location)
        }

        val state = obj.state
        writer.name("state")
        serializePaymentCardTransactionState(writer, state)

        val total_fees = obj.total_fees
        if (total_fees != null) {
            writer.name("total_fees")
            serializeMoney(writer, total_fees)
        }

        val transaction_amount = obj.transaction_amount
        writer.name("transaction_amount")
        serializeMoney(writer, transaction_amount)

        val type = obj.type
        writer.name("type")
        serializePaymentCardTransactionType(writer, type)

        for ((key, value) in obj.unknownFields) {
            writer.name(key)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * Six keys are required: account_amount, datetime, description, state, transaction_amount and
     * type. state and type are written as bare strings, unlike the object-wrapped states
     * elsewhere.
     */
    fun deserializePaymentCardTransaction(reader: JsonReader): PaymentCardTransaction {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) throw IOException("expected an object")

        var account_amount: Money? = null
        var brand_reference: SyncObjectReference? = null
        var category_reference: SyncObjectReference? = null
        var credit_card_based_topup_reference: SyncObjectReference? = null
        var datetime: DateTime? = null
        var description: String? = null
        var location: Location? = null
        var state: PaymentCardTransactionState? = null
        var total_fees: Money? = null
        var transaction_amount: Money? = null
        var type: PaymentCardTransactionType? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val nextObjEntryKey = reader.nextName()
            when (nextObjEntryKey) {
            "account_amount" -> account_amount = deserializeMoney(reader)
            "brand_reference" -> brand_reference = deserializeSyncObjectReference(reader)
            "category_reference" -> category_reference = deserializeSyncObjectReference(reader)
            "credit_card_based_topup_reference" -> credit_card_based_topup_reference = deserializeSyncObjectReference(reader)
            "datetime" -> datetime = deserializeDateTime(reader)
            "description" -> description = deserializeString(reader)
            "location" -> location = deserializeLocation(reader)
            "state" -> state = deserializePaymentCardTransactionState(reader)
            "total_fees" -> total_fees = deserializeMoney(reader)
            "transaction_amount" -> transaction_amount = deserializeMoney(reader)
            "type" -> type = deserializePaymentCardTransactionType(reader)
            else -> {
                val unknownValue = deserializeUnknownValue(reader)
                // The elvis operator creates the map on the first unknown key and keeps the
                // existing one afterwards, so the next line always indexes a non-null map.
                unknownFields = unknownFields ?: mutableMapOf()
                unknownFields[nextObjEntryKey] = unknownValue
            }
            }
        }
        reader.endObject()
        // Twelve values are passed by position. brand_reference, category_reference and
        // credit_card_based_topup_reference are adjacent SyncObjectReferences, so reordering them
        // would compile and silently mix them up.
        return PaymentCardTransaction(required(account_amount, "Property PaymentCardTransaction.account_amount is required"), brand_reference, category_reference, credit_card_based_topup_reference, required(datetime, "Property PaymentCardTransaction.datetime is required"), required(description, "Property PaymentCardTransaction.description is required"), location, required(state, "Property PaymentCardTransaction.state is required"), total_fees, required(transaction_amount, "Property PaymentCardTransaction.transaction_amount is required"), required(type, "Property PaymentCardTransaction.type is required"), unknownFields ?: emptyMap())
    }

    /**
     * logo_reference and name are both required and always written.
     */
    fun serializePaymentCardTransactionCategory(writer: JsonWriter, obj: PaymentCardTransactionCategory) {
        writer.beginObject()
        val logo_reference = obj.logo_reference
        writer.name("logo_reference")
        serializeExternalImageReference(writer, logo_reference)

        val name = obj.name
        writer.name("name")
        serializeLanguageLocalizedString(writer, name)

        for ((key, value) in obj.unknownFields) {
            writer.name(key)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * Both keys must be present; name must carry its own fallback.
     */
    fun deserializePaymentCardTransactionCategory(reader: JsonReader): PaymentCardTransactionCategory {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) throw IOException("expected an object")

        var logo_reference: ExternalImageReference? = null
        var name: LanguageLocalizedString? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val nextObjEntryKey = reader.nextName()
            when (nextObjEntryKey) {
            "logo_reference" -> logo_reference = deserializeExternalImageReference(reader)
            "name" -> name = deserializeLanguageLocalizedString(reader)
            else -> {
                val unknownValue = deserializeUnknownValue(reader)
                unknownFields = unknownFields ?: mutableMapOf()
                unknownFields[nextObjEntryKey] = unknownValue
            }
            }
        }
        reader.endObject()
        return PaymentCardTransactionCategory(required(logo_reference, "Property PaymentCardTransactionCategory.logo_reference is required"), required(name, "Property PaymentCardTransactionCategory.name is required"), unknownFields ?: emptyMap())
    }

    /**
     * credentials, points_config_reference and state are all required and always written; state is
     * a bare string code.
     */
    fun serializePointsAccount(writer: JsonWriter, obj: PointsAccount) {
        writer.beginObject()
        val credentials = obj.credentials
        writer.name("credentials")
        serializePointsCredentials(writer, credentials)

        val points_config_reference = obj.points_config_reference
        writer.name("points_config_reference")
        serializeSyncObjectReference(writer, points_config_reference)

        val state = obj.state
        writer.name("state")
        serializePointsAccountState(writer, state)

        for ((key, value) in obj.unknownFields) {
            writer.name(key)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * All three keys are required; an unlisted state string becomes PointsAccountState.Unknown.
     */
    fun deserializePointsAccount(reader: JsonReader): PointsAccount {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) throw IOException("expected an object")

        var credentials: PointsCredentials? = null
        var points_config_reference: SyncObjectReference? = null
        var state: PointsAccountState? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val nextObjEntryKey = reader.nextName()
            when (nextObjEntryKey) {
            "credentials" -> credentials = deserializePointsCredentials(reader)
            "points_config_reference" -> points_config_reference = deserializeSyncObjectReference(reader)
            "state" -> state = deserializePointsAccountState(reader)
            else -> {
                val unknownValue = deserializeUnknownValue(reader)
                unknownFields = unknownFields ?: mutableMapOf()
                unknownFields[nextObjEntryKey] = unknownValue
            }
            }
        }
        reader.endObject()
        return PointsAccount(required(credentials, "Property PointsAccount.credentials is required"), required(points_config_reference, "Property PointsAccount.points_config_reference is required"), required(state, "Property PointsAccount.state is required"), unknownFields ?: emptyMap())
    }

    /**
     * last_update is always written; balances and member_levels only when their lists are
     * non-null, as arrays, so an empty list goes out as [].
     */
    fun serializePointsAccountStatement(writer: JsonWriter, obj: PointsAccountStatement) {
        writer.beginObject()
        val balances = obj.balances
        if (balances != null) {
            writer.name("balances")
            writer.beginArray()
            for (element_balances in balances) {
                serializePointsBalance(writer, element_balances)
            }
            writer.endArray()
        }

        val last_update = obj.last_update
        writer.name("last_update")
        serializeDateTime(writer, last_update)

        val member_levels = obj.member_levels
        if (member_levels != null) {
            writer.name("member_levels")
            writer.beginArray()
            for (element_member_levels in member_levels) {
                serializePointsMemberLevel(writer, element_member_levels)
            }
            writer.endArray()
        }

        for ((key, value) in obj.unknownFields) {
            writer.name(key)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * Only last_update is required. An absent balances key leaves null, while [] gives an empty
     * list.
     */
    fun deserializePointsAccountStatement(reader: JsonReader): PointsAccountStatement {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) throw IOException("expected an object")

        var balances: MutableList<PointsBalance>? = null
        var last_update: DateTime? = null
        var member_levels: MutableList<PointsMemberLevel>? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val nextObjEntryKey = reader.nextName()
            when (nextObjEntryKey) {
            "balances" -> {
                reader.beginArray()
                balances = mutableListOf()
                while (reader.peek() != JsonToken.END_ARRAY) {
                    val element_balances = deserializePointsBalance(reader)
                    balances.add(required(element_balances, "balances.entities can not be null"))
                }
                reader.endArray()
            }
            "last_update" -> last_update = deserializeDateTime(reader)
            "member_levels" -> {
                reader.beginArray()
                member_levels = mutableListOf()
                while (reader.peek() != JsonToken.END_ARRAY) {
                    val element_member_levels = deserializePointsMemberLevel(reader)
                    member_levels.add(required(element_member_levels, "member_levels.entities can not be null"))
                }
                reader.endArray()
            }
            else -> {
                val unknownValue = deserializeUnknownValue(reader)
                unknownFields = unknownFields ?: mutableMapOf()
                unknownFields[nextObjEntryKey] = unknownValue
            }
            }
        }
        reader.endObject()
        return PointsAccountStatement(balances, required(last_update, "Property PointsAccountStatement.last_update is required"), member_levels, unknownFields ?: emptyMap())
    }

    /**
     * current_balance and spec are always written. expiring_amount, expiring_date,
     * lifetime_balance and transactions only when set. Their presence is not tied to the spec's
     * has_ flags here: a lifetime_balance is written even when the spec says has_lifetime_balance
     * is false.
     */
    fun serializePointsBalance(writer: JsonWriter, obj: PointsBalance) {
        writer.beginObject()
        val current_balance = obj.current_balance
        writer.name("current_balance")
        serializeBigDecimal(writer, current_balance)

        val expiring_amount = obj.expiring_amount
        if (expiring_amount != null) {
            writer.name("expiring_amount")
            serializeBigDecimal(writer, expiring_amount)
        }

        val expiring_date = obj.expiring_date
        if (expiring_date != null) {
            writer.name("expiring_date")
            serializeDateTime(writer, expiring_date)
        }

        val lifetime_balance = obj.lifetime_balance
        if (lifetime_balance != null) {
            writer.name("lifetime_balance")
            serializeBigDecimal(writer, lifetime_balance)
        }

        val spec = obj.spec
        writer.name("spec")
        serializePointsBalanceSpec(writer, spec)

        val transactions = obj.transactions
        if (transactions != null) {
            writer.name("transactions")
            writer.beginArray()
            for (element_transactions in transactions) {
                serializePointsBalanceTransaction(writer, element_transactions)
            }
            writer.endArray()
        }

        for ((key, value) in obj.unknownFields) {
            writer.name(key)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * current_balance and spec are required. Each transaction element must be an object; the array
     * order is kept.
     */
    fun deserializePointsBalance(reader: JsonReader): PointsBalance {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) throw IOException("expected an object")

        var current_balance: BigDecimal? = null
        var expiring_amount: BigDecimal? = null
        var expiring_date: DateTime? = null
        var lifetime_balance: BigDecimal? = null
        var spec: PointsBalanceSpec? = null
        var transactions: MutableList<PointsBalanceTransaction>? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val nextObjEntryKey = reader.nextName()
            when (nextObjEntryKey) {
            "current_balance" -> current_balance = deserializeBigDecimal(reader)
            "expiring_amount" -> expiring_amount = deserializeBigDecimal(reader)
            "expiring_date" -> expiring_date = deserializeDateTime(reader)
            "lifetime_balance" -> lifetime_balance = deserializeBigDecimal(reader)
            "spec" -> spec = deserializePointsBalanceSpec(reader)
            "transactions" -> {
                reader.beginArray()
                transactions = mutableListOf()
                while (reader.peek() != JsonToken.END_ARRAY) {
                    val element_transactions = deserializePointsBalanceTransaction(reader)
                    transactions.add(required(element_transactions, "transactions.entities can not be null"))
                }
                reader.endArray()
            }
            else -> {
                val unknownValue = deserializeUnknownValue(reader)
                unknownFields = unknownFields ?: mutableMapOf()
                unknownFields[nextObjEntryKey] = unknownValue
            }
            }
        }
        reader.endObject()
        return PointsBalance(required(current_balance, "Property PointsBalance.current_balance is required"), expiring_amount, expiring_date, lifetime_balance, required(spec, "Property PointsBalance.spec is required"), transactions, unknownFields ?: emptyMap())
    }

    /**
     * All five properties are required and always written; the three has_ flags are written as
     * JSON booleans.
     */
    fun serializePointsBalanceSpec(writer: JsonWriter, obj: PointsBalanceSpec) {
        writer.beginObject()
        val balance_key = obj.balance_key
        writer.name("balance_key")
        serializeString(writer, balance_key)

        val has_expiring_balance = obj.has_expiring_balance
        writer.name("has_expiring_balance")
        serializeBoolean(writer, has_expiring_balance)

        val has_lifetime_balance = obj.has_lifetime_balance
        writer.name("has_lifetime_balance")
        serializeBoolean(writer, has_lifetime_balance)

        val has_transactions = obj.has_transactions
        writer.name("has_transactions")
        serializeBoolean(writer, has_transactions)

        val name = obj.name
        writer.name("name")
        serializeLanguageLocalizedString(writer, name)

        for ((key, value) in obj.unknownFields) {
            writer.name(key)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * All five keys must be present, and the flags must be JSON booleans, not strings.
     */
    fun deserializePointsBalanceSpec(reader: JsonReader): PointsBalanceSpec {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) throw IOException("expected an object")

        var balance_key: String? = null
        var has_expiring_balance: Boolean? = null
        var has_lifetime_balance: Boolean? = null
        var has_transactions: Boolean? = null
        var name: LanguageLocalizedString? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val nextObjEntryKey = reader.nextName()
            when (nextObjEntryKey) {
            "balance_key" -> balance_key = deserializeString(reader)
            "has_expiring_balance" -> has_expiring_balance = deserializeBoolean(reader)
            "has_lifetime_balance" -> has_lifetime_balance = deserializeBoolean(reader)
            "has_transactions" -> has_transactions = deserializeBoolean(reader)
            "name" -> name = deserializeLanguageLocalizedString(reader)
            else -> {
                val unknownValue = deserializeUnknownValue(reader)
                unknownFields = unknownFields ?: mutableMapOf()
                unknownFields[nextObjEntryKey] = unknownValue
            }
            }
        }
        reader.endObject()
        return PointsBalanceSpec(required(balance_key, "Property PointsBalanceSpec.balance_key is required"), required(has_expiring_balance, "Property PointsBalanceSpec.has_expiring_balance is required"), required(has_lifetime_balance, "Property PointsBalanceSpec.has_lifetime_balance is required"), required(has_transactions, "Property PointsBalanceSpec.has_transactions is required"), required(name, "Property PointsBalanceSpec.name is required"), unknownFields ?: emptyMap())
    }

    /**
     * date, delta and description are always written; turnover only when set. delta is a
     * BigDecimal written as held, so a negative value keeps its sign; turnover is a string, not a
     * number.
     */
    fun serializePointsBalanceTransaction(writer: JsonWriter, obj: PointsBalanceTransaction) {
        writer.beginObject()
        val date = obj.date
        writer.name("date")
        serializeDateTime(writer, date)

        val delta = obj.delta
        writer.name("delta")
        serializeBigDecimal(writer, delta)

        val description = obj.description
        writer.name("description")
        serializeString(writer, description)

        val turnover = obj.turnover
        if (turnover != null) {
            writer.name("turnover")
            serializeString(writer, turnover)
        }

        for ((key, value) in obj.unknownFields) {
            writer.name(key)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }



    /**
     * This reader and the Points and LorlaRa readers after it use a different shape: a matched key
     * assigns its value and continues with the next loop turn, and any other key falls through to
     * the unknown-value code after the when.
     */
    @Throws(IOException::class)
    fun deserializePointsBalanceTransaction(reader: JsonReader): PointsBalanceTransaction {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }

        reader.beginObject()

        var date: DateTime? = null
        var delta: BigDecimal? = null
        var description: String? = null
        var turnover: String? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null

        while (reader.peek() != JsonToken.END_OBJECT) {
            val name = reader.nextName()
            if (name != null) {
                when (name) {
                    "date" -> {
                        date = deserializeDateTime(reader)
                        continue
                    }
                    "delta" -> {
                        delta = deserializeBigDecimal(reader)
                        continue
                    }
                    "description" -> {
                        description = deserializeString(reader)
                        continue
                    }
                    "turnover" -> {
                        turnover = deserializeString(reader)
                        continue
                    }
                    else -> {
                    }
                }
            }

            // Reached only for keys that no branch handled; the continue in each branch is what
            // keeps known keys out of here.
            val unknownValue = deserializeUnknownValue(reader)
            if (unknownFields == null) {
                unknownFields = mutableMapOf(name to unknownValue)
            } else {
                unknownFields[name] = unknownValue
            }
        }

        reader.endObject()

        // date, delta and description are required; turnover stays null when absent or null.
        return PointsBalanceTransaction(
            required(date, "Property PointsBalanceTransaction.date is required"),
            required(delta, "Property PointsBalanceTransaction.delta is required"),
            required(description, "Property PointsBalanceTransaction.description is required"),
            turnover,
            unknownFields ?: emptyMap()
        )
    }

    /**
     * All three overrides are optional localized strings, written only when set.
     */
    @Throws(IOException::class)
    fun serializePointsCallToActionStrings(writer: JsonWriter, obj: PointsCallToActionStrings) {
        writer.beginObject()

        val button_text_override = obj.button_text_override
        if (button_text_override != null) {
            writer.name("button_text_override")
            serializeLanguageLocalizedString(writer, button_text_override)
        }

        val hint_text_override = obj.hint_text_override
        if (hint_text_override != null) {
            writer.name("hint_text_override")
            serializeLanguageLocalizedString(writer, hint_text_override)
        }

        val hint_title_override = obj.hint_title_override
        if (hint_title_override != null) {
            writer.name("hint_title_override")
            serializeLanguageLocalizedString(writer, hint_title_override)
        }

        for ((name, value) in obj.unknownFields) {
            writer.name(name)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }

    /**
     * All keys are optional, but each override must be an object when present.
     */
    @Throws(IOException::class)
    fun deserializePointsCallToActionStrings(reader: JsonReader): PointsCallToActionStrings {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }

        reader.beginObject()

        var button_text_override: LanguageLocalizedString? = null
        var hint_text_override: LanguageLocalizedString? = null
        var hint_title_override: LanguageLocalizedString? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null

        while (reader.peek() != JsonToken.END_OBJECT) {
            val name = reader.nextName()
            if (name != null) {
                when (name) {
                    "button_text_override" -> {
                        button_text_override = deserializeLanguageLocalizedString(reader)
                        continue
                    }
                    "hint_text_override" -> {
                        hint_text_override = deserializeLanguageLocalizedString(reader)
                        continue
                    }
                    "hint_title_override" -> {
                        hint_title_override = deserializeLanguageLocalizedString(reader)
                        continue
                    }
                    else -> {
                    }
                }
            }

            val unknownValue = deserializeUnknownValue(reader)
            if (unknownFields == null) {
                unknownFields = mutableMapOf(name to unknownValue)
            } else {
                unknownFields[name] = unknownValue
            }
        }

        reader.endObject()

        return PointsCallToActionStrings(
            button_text_override,
            hint_text_override,
            hint_title_override,
            unknownFields ?: emptyMap()
        )
    }

    /**
     * required_params, should_show_login and supported_regions are always written; the rest only
     * when set. card_activation_urls and password_reset_urls share the RegionLocalizedLink type.
     */
    @Throws(IOException::class)
    fun serializePointsConfig(writer: JsonWriter, obj: PointsConfig) {
        writer.beginObject()

        val balance_specs = obj.balance_specs
        if (balance_specs != null) {
            writer.name("balance_specs")
            writer.beginArray()
            for (element in balance_specs) {
                serializePointsBalanceSpec(writer, element)
            }
            writer.endArray()
        }

        val card_activation_urls = obj.card_activation_urls
        if (card_activation_urls != null) {
            writer.name("card_activation_urls")
            serializeRegionLocalizedLink(writer, card_activation_urls)
        }

        val login_form = obj.login_form
        if (login_form != null) {
            writer.name("login_form")
            serializeLorlaRaForm(writer, login_form)
        }

        val member_levels = obj.member_levels
        if (member_levels != null) {
            writer.name("member_levels")
            writer.beginArray()
            for (element in member_levels) {
                serializePointsMemberLevelSpec(writer, element)
            }
            writer.endArray()
        }

        val password_reset_urls = obj.password_reset_urls
        if (password_reset_urls != null) {
            writer.name("password_reset_urls")
            serializeRegionLocalizedLink(writer, password_reset_urls)
        }

        val points_call_to_action_strings = obj.points_call_to_action_strings
        if (points_call_to_action_strings != null) {
            writer.name("points_call_to_action_strings")
            serializePointsCallToActionStrings(writer, points_call_to_action_strings)
        }

        // required_params is always written, even when empty, since deserializePointsConfig
        // requires the key.
        writer.name("required_params")
        writer.beginArray()
        for (element in obj.required_params) {
            serializeLorlaRaParameter(writer, element)
        }
        writer.endArray()

        val short_name_override = obj.short_name_override
        if (short_name_override != null) {
            writer.name("short_name_override")
            serializeLanguageLocalizedString(writer, short_name_override)
        }

        writer.name("should_show_login")
        serializeBoolean(writer, obj.should_show_login)

        writer.name("supported_regions")
        writer.beginArray()
        for (element in obj.supported_regions) {
            serializeRegion(writer, element)
        }
        writer.endArray()

        for ((name, value) in obj.unknownFields) {
            writer.name(name)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }

    /**
     * Three keys are required: required_params, should_show_login and supported_regions; empty
     * arrays satisfy required for both lists. A repeated array key replaces the earlier list.
     */
    @Throws(IOException::class)
    fun deserializePointsConfig(reader: JsonReader): PointsConfig {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }

        reader.beginObject()

        var balance_specs: MutableList<PointsBalanceSpec>? = null
        var card_activation_urls: RegionLocalizedLink? = null
        var login_form: LorlaRaForm? = null
        var member_levels: MutableList<PointsMemberLevelSpec>? = null
        var password_reset_urls: RegionLocalizedLink? = null
        var points_call_to_action_strings: PointsCallToActionStrings? = null
        var required_params: MutableList<LorlaRaParameter>? = null
        var short_name_override: LanguageLocalizedString? = null
        var should_show_login: Boolean? = null
        var supported_regions: MutableList<Region>? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null

        while (reader.peek() != JsonToken.END_OBJECT) {
            val name = reader.nextName()
            if (name != null) {
                when (name) {
                    "balance_specs" -> {
                        reader.beginArray()
                        balance_specs = mutableListOf()
                        while (reader.peek() != JsonToken.END_ARRAY) {
                            balance_specs.add(required(deserializePointsBalanceSpec(reader),
                                "balance_specs.entities can not be null"))
                        }
                        reader.endArray()
                        continue
                    }
                    "card_activation_urls" -> {
                        card_activation_urls = deserializeRegionLocalizedLink(reader)
                        continue
                    }
                    "login_form" -> {
                        login_form = deserializeLorlaRaForm(reader)
                        continue
                    }
                    "member_levels" -> {
                        reader.beginArray()
                        member_levels = mutableListOf()
                        while (reader.peek() != JsonToken.END_ARRAY) {
                            member_levels.add(required(deserializePointsMemberLevelSpec(reader),
                                "member_levels.entities can not be null"))
                        }
                        reader.endArray()
                        continue
                    }
                    "password_reset_urls" -> {
                        password_reset_urls = deserializeRegionLocalizedLink(reader)
                        continue
                    }
                    "points_call_to_action_strings" -> {
                        points_call_to_action_strings = deserializePointsCallToActionStrings(reader)
                        continue
                    }
                    "required_params" -> {
                        // Each parameter must be an object holding a type; a null element fails
                        // inside deserializeLorlaRaParameter with "expected an object".
                        reader.beginArray()
                        required_params = mutableListOf()
                        while (reader.peek() != JsonToken.END_ARRAY) {
                            required_params.add(required(deserializeLorlaRaParameter(reader),
                                "required_params.entities can not be null"))
                        }
                        reader.endArray()
                        continue
                    }
                    "short_name_override" -> {
                        short_name_override = deserializeLanguageLocalizedString(reader)
                        continue
                    }
                    "should_show_login" -> {
                        should_show_login = deserializeBoolean(reader)
                        continue
                    }
                    "supported_regions" -> {
                        reader.beginArray()
                        supported_regions = mutableListOf()
                        while (reader.peek() != JsonToken.END_ARRAY) {
                            supported_regions.add(required(deserializeRegion(reader),
                                "supported_regions.entities can not be null"))
                        }
                        reader.endArray()
                        continue
                    }
                    else -> {
                    }
                }
            }

            val unknownValue = deserializeUnknownValue(reader)
            if (unknownFields == null) {
                unknownFields = mutableMapOf(name to unknownValue)
            } else {
                unknownFields[name] = unknownValue
            }
        }

        reader.endObject()

        // The arguments are positional. card_activation_urls and password_reset_urls share a type,
        // so exchanging their positions would compile and swap the two link sets.
        return PointsConfig(
            balance_specs,
            card_activation_urls,
            login_form,
            member_levels,
            password_reset_urls,
            points_call_to_action_strings,
            required(required_params, "Property PointsConfig.required_params is required"),
            short_name_override,
            required(should_show_login, "Property PointsConfig.should_show_login is required"),
            required(supported_regions, "Property PointsConfig.supported_regions is required"),
            unknownFields ?: emptyMap()
        )
    }

    /**
     * All fifteen properties are optional strings, written only when set. The set is
     * AlreLinCredentials' thirteen keys without input_id, plus barcode_content, barcode_id and
     * customer_id.
     */
    @Throws(IOException::class)
    fun serializePointsCredentials(writer: JsonWriter, obj: PointsCredentials) {
        writer.beginObject()

        val barcode_content = obj.barcode_content
        if (barcode_content != null) {
            writer.name("barcode_content")
            serializeString(writer, barcode_content)
        }

        val barcode_id = obj.barcode_id
        if (barcode_id != null) {
            writer.name("barcode_id")
            serializeString(writer, barcode_id)
        }

        val birthday = obj.birthday
        if (birthday != null) {
            writer.name("birthday")
            serializeString(writer, birthday)
        }

        val cpf = obj.cpf
        if (cpf != null) {
            writer.name("cpf")
            serializeString(writer, cpf)
        }

        val creditcard = obj.creditcard
        if (creditcard != null) {
            writer.name("creditcard")
            serializeString(writer, creditcard)
        }

        val customer_id = obj.customer_id
        if (customer_id != null) {
            writer.name("customer_id")
            serializeString(writer, customer_id)
        }

        val email = obj.email
        if (email != null) {
            writer.name("email")
            serializeString(writer, email)
        }

        val first_name = obj.first_name
        if (first_name != null) {
            writer.name("first_name")
            serializeString(writer, first_name)
        }

        val last_name = obj.last_name
        if (last_name != null) {
            writer.name("last_name")
            serializeString(writer, last_name)
        }

        val password = obj.password
        if (password != null) {
            writer.name("password")
            serializeString(writer, password)
        }

        val phone_number = obj.phone_number
        if (phone_number != null) {
            writer.name("phone_number")
            serializeString(writer, phone_number)
        }

        val pin = obj.pin
        if (pin != null) {
            writer.name("pin")
            serializeString(writer, pin)
        }

        val postal_code = obj.postal_code
        if (postal_code != null) {
            writer.name("postal_code")
            serializeString(writer, postal_code)
        }

        val region = obj.region
        if (region != null) {
            writer.name("region")
            serializeString(writer, region)
        }

        val username = obj.username
        if (username != null) {
            writer.name("username")
            serializeString(writer, username)
        }

        for ((name, value) in obj.unknownFields) {
            writer.name(name)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }

    /**
     * Every key accepts a string or JSON null; unknown keys are kept.
     */
    @Throws(IOException::class)
    fun deserializePointsCredentials(reader: JsonReader): PointsCredentials {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }

        reader.beginObject()

        var barcode_content: String? = null
        var barcode_id: String? = null
        var birthday: String? = null
        var cpf: String? = null
        var creditcard: String? = null
        var customer_id: String? = null
        var email: String? = null
        var first_name: String? = null
        var last_name: String? = null
        var password: String? = null
        var phone_number: String? = null
        var pin: String? = null
        var postal_code: String? = null
        var region: String? = null
        var username: String? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null

        while (reader.peek() != JsonToken.END_OBJECT) {
            val name = reader.nextName()
            if (name != null) {
                when (name) {
                    "barcode_content" -> {
                        barcode_content = deserializeString(reader)
                        continue
                    }
                    "barcode_id" -> {
                        barcode_id = deserializeString(reader)
                        continue
                    }
                    "birthday" -> {
                        birthday = deserializeString(reader)
                        continue
                    }
                    "cpf" -> {
                        cpf = deserializeString(reader)
                        continue
                    }
                    "creditcard" -> {
                        creditcard = deserializeString(reader)
                        continue
                    }
                    "customer_id" -> {
                        customer_id = deserializeString(reader)
                        continue
                    }
                    "email" -> {
                        email = deserializeString(reader)
                        continue
                    }
                    "first_name" -> {
                        first_name = deserializeString(reader)
                        continue
                    }
                    "last_name" -> {
                        last_name = deserializeString(reader)
                        continue
                    }
                    "password" -> {
                        password = deserializeString(reader)
                        continue
                    }
                    "phone_number" -> {
                        phone_number = deserializeString(reader)
                        continue
                    }
                    "pin" -> {
                        pin = deserializeString(reader)
                        continue
                    }
                    "postal_code" -> {
                        postal_code = deserializeString(reader)
                        continue
                    }
                    "region" -> {
                        region = deserializeString(reader)
                        continue
                    }
                    "username" -> {
                        username = deserializeString(reader)
                        continue
                    }
                    else -> {
                    }
                }
            }

            val unknownValue = deserializeUnknownValue(reader)
            if (unknownFields == null) {
                unknownFields = mutableMapOf(name to unknownValue)
            } else {
                unknownFields[name] = unknownValue
            }
        }

        reader.endObject()

        // Fifteen String? values are passed by position, so a drift from the constructor order
        // would go unnoticed by the compiler.
        return PointsCredentials(
            barcode_content,
            barcode_id,
            birthday,
            cpf,
            creditcard,
            customer_id,
            email,
            first_name,
            last_name,
            password,
            phone_number,
            pin,
            postal_code,
            region,
            username,
            unknownFields ?: emptyMap()
        )
    }

    /**
     * Writes the same two optional keys as serializeAlreLinLoginForm; the two types share a wire
     * shape.
     */
    @Throws(IOException::class)
    fun serializeLorlaRaForm(writer: JsonWriter, obj: LorlaRaForm) {
        writer.beginObject()

        val disclaimer_text_override = obj.disclaimer_text_override
        if (disclaimer_text_override != null) {
            writer.name("disclaimer_text_override")
            serializeLanguageLocalizedString(writer, disclaimer_text_override)
        }

        val introduction_text_override = obj.introduction_text_override
        if (introduction_text_override != null) {
            writer.name("introduction_text_override")
            serializeLanguageLocalizedString(writer, introduction_text_override)
        }

        for ((name, value) in obj.unknownFields) {
            writer.name(name)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }

    /**
     * Both overrides are optional objects; JSON null for either throws from
     * deserializeLanguageLocalizedString.
     */
    @Throws(IOException::class)
    fun deserializeLorlaRaForm(reader: JsonReader): LorlaRaForm {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }

        reader.beginObject()

        var disclaimer_text_override: LanguageLocalizedString? = null
        var introduction_text_override: LanguageLocalizedString? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null

        while (reader.peek() != JsonToken.END_OBJECT) {
            val name = reader.nextName()
            if (name != null) {
                when (name) {
                    "disclaimer_text_override" -> {
                        disclaimer_text_override = deserializeLanguageLocalizedString(reader)
                        continue
                    }
                    "introduction_text_override" -> {
                        introduction_text_override = deserializeLanguageLocalizedString(reader)
                        continue
                    }
                    else -> {
                    }
                }
            }

            val unknownValue = deserializeUnknownValue(reader)
            if (unknownFields == null) {
                unknownFields = mutableMapOf(name to unknownValue)
            } else {
                unknownFields[name] = unknownValue
            }
        }

        reader.endObject()

        return LorlaRaForm(
            disclaimer_text_override,
            introduction_text_override,
            unknownFields ?: emptyMap()
        )
    }

    /**
     * type is always written because it is the one property that deserializeLorlaRaParameter
     * requires.
     */
    @Throws(IOException::class)
    fun serializeLorlaRaParameter(writer: JsonWriter, obj: LorlaRaParameter) {
        writer.beginObject()

        writer.name("type")
        serializeLorlaRaParameterType(writer, obj.type)

        for ((name, value) in obj.unknownFields) {
            writer.name(name)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }

    /**
     * Only "type" is matched; every other key, whatever its value, falls through to unknownFields.
     */
    @Throws(IOException::class)
    fun deserializeLorlaRaParameter(reader: JsonReader): LorlaRaParameter {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }

        reader.beginObject()

        var type: LorlaRaParameterType? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null

        while (reader.peek() != JsonToken.END_OBJECT) {
            val name = reader.nextName()
            if (name != null) {
                if (name == "type") {
                    type = deserializeLorlaRaParameterType(reader)
                    continue
                }
            }

            val unknownValue = deserializeUnknownValue(reader)
            if (unknownFields == null) {
                unknownFields = mutableMapOf(name to unknownValue)
            } else {
                unknownFields[name] = unknownValue
            }
        }

        reader.endObject()

        // type is required; an unlisted code passes as LorlaRaParameterType.Unknown.
        return LorlaRaParameter(
            required(type, "Property LorlaRaParameter.type is required"),
            unknownFields ?: emptyMap()
        )
    }

    /**
     * level and name are both LanguageLocalizedStrings, so level is localized text, not a number;
     * both are always written.
     */
    @Throws(IOException::class)
    fun serializePointsMemberLevel(writer: JsonWriter, obj: PointsMemberLevel) {
        writer.beginObject()

        writer.name("level")
        serializeLanguageLocalizedString(writer, obj.level)

        writer.name("name")
        serializeLanguageLocalizedString(writer, obj.name)

        for ((name, value) in obj.unknownFields) {
            writer.name(name)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }


    /**
     * Both level and name are required localized-string objects.
     */
    @Throws(IOException::class)
    fun deserializePointsMemberLevel(reader: JsonReader): PointsMemberLevel {
        reader.peek().let {
            if (it != JsonToken.BEGIN_OBJECT) {
                throw IOException("expected an object")
            }
        }

        var level: LanguageLocalizedString? = null
        var name: LanguageLocalizedString? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null

        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val key = reader.nextName()
            when (key) {
                "level" -> {
                    level = deserializeLanguageLocalizedString(reader)
                }

                "name" -> {
                    name = deserializeLanguageLocalizedString(reader)
                }

                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(key to value)
                    } else {
                        unknownFields[key] = value
                    }
                }
            }
        }
        reader.endObject()

        return PointsMemberLevel(
            level = required(level, "Property PointsMemberLevel.level is required"),
            name = required(name, "Property PointsMemberLevel.name is required"),
            unknownFields = unknownFields ?: emptyMap()
        )
    }


    /**
     * member_level_key is a plain string and name a localized string; both are always written.
     */
    @Throws(IOException::class)
    fun serializePointsMemberLevelSpec(writer: JsonWriter, obj: PointsMemberLevelSpec) {

        writer.beginObject()
        obj.member_level_key.let {
            writer.name("member_level_key")
            serializeString(writer, it)
        }
        obj.name.let {
            writer.name("name")
            serializeLanguageLocalizedString(writer, it)
        }
        for ((key, value) in obj.unknownFields) {
            writer.name(key)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * Both keys are required; member_level_key accepts a number, read as its text.
     */
    @Throws(IOException::class)
    fun deserializePointsMemberLevelSpec(reader: JsonReader): PointsMemberLevelSpec {
        reader.peek().let {
            if (it != JsonToken.BEGIN_OBJECT) {
                throw IOException("expected an object")
            }
        }

        var member_level_key: String? = null
        var name: LanguageLocalizedString? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null

        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val key = reader.nextName()
            when (key) {
                "member_level_key" -> {
                    member_level_key = deserializeString(reader)
                }

                "name" -> {
                    name = deserializeLanguageLocalizedString(reader)
                }

                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(key to value)
                    } else {
                        unknownFields[key] = value
                    }
                }
            }
        }
        reader.endObject()

        return PointsMemberLevelSpec(
            member_level_key = required(
                member_level_key,
                "Property PointsMemberLevelSpec.member_level_key is required"
            ),
            name = required(name, "Property PointsMemberLevelSpec.name is required"),
            unknownFields = unknownFields ?: emptyMap()
        )
    }


    /**
     * Wraps one Region as {"value": "<code>"} rather than writing a bare string, so unknown fields
     * can sit next to it.
     */
    fun serializeEnabledRegion(writer: JsonWriter, obj: EnabledRegion) {

        writer.beginObject()
        obj.value.let {
            writer.name("value")
            serializeRegion(writer, it)
        }
        for ((key, value) in obj.unknownFields) {
            writer.name(key)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * value must be present and non-null; an unlisted code gives Region.Unknown and passes.
     */
    fun deserializeEnabledRegion(reader: JsonReader): EnabledRegion {
        reader.peek().let {
            if (it != JsonToken.BEGIN_OBJECT) {
                throw IOException("expected an object")
            }
        }

        var value: Region? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null

        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val key = reader.nextName()
            when (key) {
                "value" -> {
                    value = deserializeRegion(reader)
                }

                else -> {
                    val v = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(key to v)
                    } else {
                        unknownFields[key] = v
                    }
                }
            }
        }
        reader.endObject()

        return EnabledRegion(
            value = required(value, "Property EnabledRegion.value is required"),
            unknownFields = unknownFields ?: emptyMap()
        )
    }

    /**
     * state is always written as a nested object holding its code.
     */
    @Throws(IOException::class)
    fun serializeLevelUp(writer: JsonWriter, obj: LevelUp) {

        writer.beginObject()
        obj.state.let {
            writer.name("state")
            serializeLevelUpState(writer, it)
        }
        for ((key, value) in obj.unknownFields) {
            writer.name(key)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * state is required and must be an object.
     */
    @Throws(IOException::class)
    fun deserializeLevelUp(reader: JsonReader): LevelUp {
        reader.peek().let {
            if (it != JsonToken.BEGIN_OBJECT) {
                throw IOException("expected an object")
            }
        }

        var state: LevelUpState? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null

        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val key = reader.nextName()
            when (key) {
                "state" -> {
                    state = deserializeLevelUpState(reader)
                }

                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(key to value)
                    } else {
                        unknownFields[key] = value
                    }
                }
            }
        }
        reader.endObject()

        return LevelUp(
            state = required(state, "Property LevelUp.state is required"),
            unknownFields = unknownFields ?: emptyMap()
        )
    }

    /**
     * Writes {"code": "<code>"} plus unknown fields.
     */
    @Throws(IOException::class)
    fun serializeLevelUpState(writer: JsonWriter, obj: LevelUpState) {

        writer.beginObject()
        obj.code.let {
            writer.name("code")
            serializeLevelUpStateCode(writer, it)
        }
        for ((key, value) in obj.unknownFields) {
            writer.name(key)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * code is required; an unlisted value becomes LevelUpStateCode.Unknown.
     */
    @Throws(IOException::class)
    fun deserializeLevelUpState(reader: JsonReader): LevelUpState {
        reader.peek().let {
            if (it != JsonToken.BEGIN_OBJECT) {
                throw IOException("expected an object")
            }
        }

        var code: LevelUpStateCode? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null

        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val key = reader.nextName()
            when (key) {
                "code" -> {
                    code = deserializeLevelUpStateCode(reader)
                }

                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(key to value)
                    } else {
                        unknownFields[key] = value
                    }
                }
            }
        }
        reader.endObject()

        return LevelUpState(
            code = required(code, "Property LevelUpState.code is required"),
            unknownFields = unknownFields ?: emptyMap()
        )
    }

    /**
     * All four properties are optional; address and date_of_birth expand into nested objects, and
     * the names are written as strings.
     */
    @Throws(IOException::class)
    fun serializeUserProfile(writer: JsonWriter, obj: UserProfile) {

        writer.beginObject()
        obj.address?.let {
            writer.name("address")
            serializeAddress(writer, it)
        }
        obj.date_of_birth?.let {
            writer.name("date_of_birth")
            serializeDate(writer, it)
        }
        obj.firstname?.let {
            writer.name("firstname")
            serializeString(writer, it)
        }
        obj.lastname?.let {
            writer.name("lastname")
            serializeString(writer, it)
        }
        for ((key, value) in obj.unknownFields) {
            writer.name(key)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * Nothing is required, so {} yields an empty profile. address and date_of_birth must be
     * objects when present; the names accept null.
     */
    @Throws(IOException::class)
    fun deserializeUserProfile(reader: JsonReader): UserProfile {
        reader.peek().let {
            if (it != JsonToken.BEGIN_OBJECT) {
                throw IOException("expected an object")
            }
        }

        var address: Address? = null
        var date_of_birth: Date? = null
        var firstname: String? = null
        var lastname: String? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null

        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val key = reader.nextName()
            when (key) {
                "address" -> {
                    address = deserializeAddress(reader)
                }

                "date_of_birth" -> {
                    date_of_birth = deserializeDate(reader)
                }

                "firstname" -> {
                    firstname = deserializeString(reader)
                }

                "lastname" -> {
                    lastname = deserializeString(reader)
                }

                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(key to value)
                    } else {
                        unknownFields[key] = value
                    }
                }
            }
        }
        reader.endObject()

        return UserProfile(
            address = address,
            date_of_birth = date_of_birth,
            firstname = firstname,
            lastname = lastname,
            unknownFields = unknownFields ?: emptyMap()
        )
    }


    /**
     * message is always written; display_at_position only when set, as a bare code string.
     */
    @Throws(IOException::class)
    fun serializeUserProfileEnrichmentError(writer: JsonWriter, obj: UserProfileEnrichmentError) {

        writer.beginObject()
        obj.display_at_position?.let {
            writer.name("display_at_position")
            serializeUserProfileEnrichmentErrorPosition(writer, it)
        }
        obj.message.let {
            writer.name("message")
            serializeLanguageLocalizedString(writer, it)
        }
        for ((key, value) in obj.unknownFields) {
            writer.name(key)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * message is required; display_at_position accepts null or an unlisted code, which becomes
     * Unknown.
     */
    @Throws(IOException::class)
    fun deserializeUserProfileEnrichmentError(reader: JsonReader): UserProfileEnrichmentError {
        reader.peek().let {
            if (it != JsonToken.BEGIN_OBJECT) {
                throw IOException("expected an object")
            }
        }

        var display_at_position: UserProfileEnrichmentErrorPosition? = null
        var message: LanguageLocalizedString? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null

        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val key = reader.nextName()
            when (key) {
                "display_at_position" -> {
                    display_at_position = deserializeUserProfileEnrichmentErrorPosition(reader)
                }

                "message" -> {
                    message = deserializeLanguageLocalizedString(reader)
                }

                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(key to value)
                    } else {
                        unknownFields[key] = value
                    }
                }
            }
        }
        reader.endObject()

        return UserProfileEnrichmentError(
            display_at_position = display_at_position,
            message = required(message, "Property UserProfileEnrichmentError.message is required"),
            unknownFields = unknownFields ?: emptyMap()
        )
    }

    /**
     * Writes the same keys as serializeUserProfile plus input_errors, an array of error objects
     * written only when the list is non-null.
     */
    @Throws(IOException::class)
    fun serializeUserProfileEnrichmentRequest(
        writer: JsonWriter,
        obj: UserProfileEnrichmentRequest
    ) {

        writer.beginObject()
        obj.address?.let {
            writer.name("address")
            serializeAddress(writer, it)
        }
        obj.date_of_birth?.let {
            writer.name("date_of_birth")
            serializeDate(writer, it)
        }
        obj.firstname?.let {
            writer.name("firstname")
            serializeString(writer, it)
        }
        obj.input_errors?.let {
            writer.name("input_errors")
            writer.beginArray()
            it.forEach {
                serializeUserProfileEnrichmentError(writer, it)
            }
            writer.endArray()
        }
        obj.lastname?.let {
            writer.name("lastname")
            serializeString(writer, it)
        }
        for ((key, value) in obj.unknownFields) {
            writer.name(key)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * Nothing is required. input_errors gives an empty list for [] and stays null when absent;
     * each element must be an error object.
     */
    @Throws(IOException::class)
    fun deserializeUserProfileEnrichmentRequest(reader: JsonReader): UserProfileEnrichmentRequest {
        reader.peek().let {
            if (it != JsonToken.BEGIN_OBJECT) {
                throw IOException("expected an object")
            }
        }

        var address: Address? = null
        var date_of_birth: Date? = null
        var firstname: String? = null
        var input_errors: MutableList<UserProfileEnrichmentError>? = null
        var lastname: String? = null
        var unknownFields: MutableMap<String, UnknownValue>? = null

        reader.beginObject()
        while (reader.peek() != JsonToken.END_OBJECT) {
            val key = reader.nextName()
            when (key) {
                "address" -> {
                    address = deserializeAddress(reader)
                }

                "date_of_birth" -> {
                    date_of_birth = deserializeDate(reader)
                }

                "firstname" -> {
                    firstname = deserializeString(reader)
                }

                "input_errors" -> {
                    reader.beginArray()
                    input_errors = mutableListOf()
                    while (reader.peek() != JsonToken.END_ARRAY) {
                        val el = deserializeUserProfileEnrichmentError(reader)
                        input_errors.add(required(el, "input_errors.entities can not be null"))
                    }
                    reader.endArray()
                }

                "lastname" -> {
                    lastname = deserializeString(reader)
                }

                else -> {
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(key to value)
                    } else {
                        unknownFields[key] = value
                    }
                }
            }
        }
        reader.endObject()

        return UserProfileEnrichmentRequest(
            address = address,
            date_of_birth = date_of_birth,
            firstname = firstname,
            input_errors = input_errors,
            lastname = lastname,
            unknownFields = unknownFields ?: emptyMap()
        )
    }


    /**
     * Writes the format's string value, for example "QR_CODE".
     */
    @Throws(IOException::class)
    fun serializeBarcodeFormat(writer: JsonWriter, format: BarcodeFormat) {
        serializeString(writer, format.value)
    }

    /**
     * Fourteen codes are known. Matching is exact and case-sensitive: "qr_code" becomes
     * BarcodeFormat.Unknown("qr_code"). JSON null gives null.
     */
    @Throws(IOException::class)
    fun deserializeBarcodeFormat(reader: JsonReader): BarcodeFormat? {
        return deserializeString(reader)?.let {
            when (it) {
                "AZTEC" -> BarcodeFormat.AZTEC
                "CODABAR" -> BarcodeFormat.CODABAR
                "CODE_39" -> BarcodeFormat.CODE_39
                "CODE_93" -> BarcodeFormat.CODE_93
                "CODE_128" -> BarcodeFormat.CODE_128
                "DATA_MATRIX" -> BarcodeFormat.DATA_MATRIX
                "EAN_8" -> BarcodeFormat.EAN_8
                "EAN_13" -> BarcodeFormat.EAN_13
                "GS1_128" -> BarcodeFormat.GS1_128
                "ITF" -> BarcodeFormat.ITF
                "PDF_417" -> BarcodeFormat.PDF_417
                "QR_CODE" -> BarcodeFormat.QR_CODE
                "UPC_A" -> BarcodeFormat.UPC_A
                "UPC_E" -> BarcodeFormat.UPC_E
                else -> BarcodeFormat.Unknown(it)
            }
        }
    }


    /**
     * Writes the region's code string, for example "DE".
     */
    @Throws(IOException::class)
    fun serializeRegion(writer: JsonWriter, region: Region) {
        serializeString(writer, region.value)
    }


    /**
     * Forty-six codes are known: AIRLINE plus 45 two-letter codes. "de" in lower case is not DE
     * and becomes Region.Unknown("de"). JSON null gives null, which array readers turn into an
     * error through required.
     */
    fun deserializeRegion(reader: JsonReader): Region? {
        val name = deserializeString(reader) ?: return null
        return when (name) {
            "AIRLINE" -> Region.AIRLINE
            "AT" -> Region.AT
            "AU" -> Region.AU
            "BE" -> Region.BE
            "BG" -> Region.BG
            "BR" -> Region.BR
            "CA" -> Region.CA
            "CH" -> Region.CH
            "CN" -> Region.CN
            "CZ" -> Region.CZ
            "DE" -> Region.DE
            "DK" -> Region.DK
            "ES" -> Region.ES
            "FI" -> Region.FI
            "FR" -> Region.FR
            "GB" -> Region.GB
            "GR" -> Region.GR
            "HK" -> Region.HK
            "HR" -> Region.HR
            "HU" -> Region.HU
            "ID" -> Region.ID
            "IE" -> Region.IE
            "IL" -> Region.IL
            "IN" -> Region.IN
            "IT" -> Region.IT
            "JP" -> Region.JP
            "KR" -> Region.KR
            "LU" -> Region.LU
            "MX" -> Region.MX
            "NL" -> Region.NL
            "NO" -> Region.NO
            "NZ" -> Region.NZ
            "PL" -> Region.PL
            "PT" -> Region.PT
            "RO" -> Region.RO
            "RU" -> Region.RU
            "SE" -> Region.SE
            "SG" -> Region.SG
            "SI" -> Region.SI
            "SK" -> Region.SK
            "TH" -> Region.TH
            "TR" -> Region.TR
            "TW" -> Region.TW
            "UA" -> Region.UA
            "US" -> Region.US
            "ZA" -> Region.ZA
            else -> Region.Unknown(name)
        }
    }

    fun serializeAlreLinAccountState(writer: JsonWriter, enum: AlreLinAccountState) {
        // This writes whatever value the instance carries, so a
        // AlreLinAccountState.Unknown read earlier goes out through the same call as a
        // known member.
        serializeString(writer, enum.value)
    }

    /**
     * Seven codes are known; any other string gives Unknown, and null gives null.
     */
    fun deserializeAlreLinAccountState(reader: JsonReader): AlreLinAccountState? {
        val value = deserializeString(reader) ?: return null
        return when (value) {
            "REQUESTED_BY_CLIENT" -> AlreLinAccountState.REQUESTED_BY_CLIENT
            "INVALID_CREDENTIALS" -> AlreLinAccountState.INVALID_CREDENTIALS
            "OK" -> AlreLinAccountState.OK
            "FAILED_WILL_RETRY" -> AlreLinAccountState.FAILED_WILL_RETRY
            "CARD_NOT_ACTIVATED" -> AlreLinAccountState.CARD_NOT_ACTIVATED
            "LOCKOUT" -> AlreLinAccountState.LOCKOUT
            "WORK_IN_PROGRESS" -> AlreLinAccountState.WORK_IN_PROGRESS
            else -> AlreLinAccountState.Unknown(value)
        }
    }

    fun serializeAlreLinLoginParameterType(writer: JsonWriter, enum: AlreLinLoginParameterType) {
        serializeString(writer, enum.value)
    }

    /**
     * Thirteen codes are known, and they match by spelling the thirteen properties of
     * AlreLinCredentials; this file does not link the two.
     */
    fun deserializeAlreLinLoginParameterType(reader: JsonReader): AlreLinLoginParameterType? {
        val value = deserializeString(reader) ?: return null
        return when (value) {
            "REGION" -> AlreLinLoginParameterType.REGION
            "CREDITCARD" -> AlreLinLoginParameterType.CREDITCARD
            "CPF" -> AlreLinLoginParameterType.CPF
            "PIN" -> AlreLinLoginParameterType.PIN
            "PHONE_NUMBER" -> AlreLinLoginParameterType.PHONE_NUMBER
            "EMAIL" -> AlreLinLoginParameterType.EMAIL
            "POSTAL_CODE" -> AlreLinLoginParameterType.POSTAL_CODE
            "FIRST_NAME" -> AlreLinLoginParameterType.FIRST_NAME
            "USERNAME" -> AlreLinLoginParameterType.USERNAME
            "LAST_NAME" -> AlreLinLoginParameterType.LAST_NAME
            "INPUT_ID" -> AlreLinLoginParameterType.INPUT_ID
            "BIRTHDAY" -> AlreLinLoginParameterType.BIRTHDAY
            "PASSWORD" -> AlreLinLoginParameterType.PASSWORD
            else -> AlreLinLoginParameterType.Unknown(value)
        }
    }

    fun serializeAlreLinStateType(writer: JsonWriter, enum: AlreLinStateType) {
        serializeString(writer, enum.value)
    }

    fun deserializeAlreLinStateType(reader: JsonReader): AlreLinStateType? {
        val value = deserializeString(reader) ?: return null
        // These three strings are the same as in deserializeAlreLinUserCouponStateType,
        // but the results are separate types and cannot be used in place of each other.
        return when (value) {
            "ACTIVE" -> AlreLinStateType.ACTIVE
            "ACTIVATION_REQUESTED" -> AlreLinStateType.ACTIVATION_REQUESTED
            "ACTIVATION_ERROR" -> AlreLinStateType.ACTIVATION_ERROR
            else -> AlreLinStateType.Unknown(value)
        }
    }

    fun serializeAlreLinUserCouponStateType(writer: JsonWriter, enum: AlreLinUserCouponStateType) {
        serializeString(writer, enum.value)
    }

    fun deserializeAlreLinUserCouponStateType(reader: JsonReader): AlreLinUserCouponStateType? {
        val value = deserializeString(reader) ?: return null
        return when (value) {
            "ACTIVE" -> AlreLinUserCouponStateType.ACTIVE
            "ACTIVATION_REQUESTED" -> AlreLinUserCouponStateType.ACTIVATION_REQUESTED
            "ACTIVATION_ERROR" -> AlreLinUserCouponStateType.ACTIVATION_ERROR
            else -> AlreLinUserCouponStateType.Unknown(value)
        }
    }

    /**
     * Writes "IOS", "ANDROID" or an Unknown's value.
     */
    fun serializeDeviceOperatingSystem(writer: JsonWriter, enum: DeviceOperatingSystem) {
        serializeString(writer, enum.value)
    }

    /**
     * Two codes are known; anything else becomes Unknown.
     */
    fun deserializeDeviceOperatingSystem(reader: JsonReader): DeviceOperatingSystem? {
        val value = deserializeString(reader) ?: return null
        return when (value) {
            "IOS" -> DeviceOperatingSystem.IOS
            "ANDROID" -> DeviceOperatingSystem.ANDROID
            else -> DeviceOperatingSystem.Unknown(value)
        }
    }

    fun serializeLoyaltyCardInputType(writer: JsonWriter, enum: LoyaltyCardInputType) {
        serializeString(writer, enum.value)
    }

    /**
     * Eight codes are known; anything else becomes Unknown.
     */
    fun deserializeLoyaltyCardInputType(reader: JsonReader): LoyaltyCardInputType? {
        val value = deserializeString(reader) ?: return null
        return when (value) {
            "MANUAL" -> LoyaltyCardInputType.MANUAL
            "OCR_SCANNER" -> LoyaltyCardInputType.OCR_SCANNER
            "URL_SCHEME" -> LoyaltyCardInputType.URL_SCHEME
            "SIGN_UP" -> LoyaltyCardInputType.SIGN_UP
            "BARCODE_SCANNER" -> LoyaltyCardInputType.BARCODE_SCANNER
            "PASS" -> LoyaltyCardInputType.PASS
            "SHARE" -> LoyaltyCardInputType.SHARE
            "ADD_TO_BELNOZA" -> LoyaltyCardInputType.ADD_TO_BELNOZA
            else -> LoyaltyCardInputType.Unknown(value)
        }
    }

    fun serializeLoyaltyKeyboardType(writer: JsonWriter, enum: LoyaltyKeyboardType) {
        serializeString(writer, enum.value)
    }

    /**
     * Two codes are known: ALL and NUMERIC.
     */
    fun deserializeLoyaltyKeyboardType(reader: JsonReader): LoyaltyKeyboardType? {
        val value = deserializeString(reader) ?: return null
        return when (value) {
            "ALL" -> LoyaltyKeyboardType.ALL
            "NUMERIC" -> LoyaltyKeyboardType.NUMERIC
            else -> LoyaltyKeyboardType.Unknown(value)
        }
    }

    fun serializeLoyaltyProviderInputType(writer: JsonWriter, enum: LoyaltyProviderInputType) {
        serializeString(writer, enum.value)
    }

    /**
     * The three codes are a subset of LoyaltyCardInputType's codes, but the result is a separate
     * type.
     */
    fun deserializeLoyaltyProviderInputType(reader: JsonReader): LoyaltyProviderInputType? {
        val value = deserializeString(reader) ?: return null
        return when (value) {
            "MANUAL" -> LoyaltyProviderInputType.MANUAL
            "OCR_SCANNER" -> LoyaltyProviderInputType.OCR_SCANNER
            "BARCODE_SCANNER" -> LoyaltyProviderInputType.BARCODE_SCANNER
            else -> LoyaltyProviderInputType.Unknown(value)
        }
    }

    fun serializeCurrency(writer: JsonWriter, enum: Currency) {
        serializeString(writer, enum.value)
    }

    /**
     * Three currencies are known; others become Currency.Unknown.
     */
    fun deserializeCurrency(reader: JsonReader): Currency? {
        val value = deserializeString(reader) ?: return null
        return when (value) {
            "EUR" -> Currency.EUR
            "GBP" -> Currency.GBP
            "USD" -> Currency.USD
            else -> Currency.Unknown(value)
        }
    }

    fun serializePaymentCardApplicationStateCode(writer: JsonWriter, enum: PaymentCardApplicationStateCode) {
        serializeString(writer, enum.value)
    }

    /**
     * Three codes are known; others become Unknown.
     */
    fun deserializePaymentCardApplicationStateCode(reader: JsonReader): PaymentCardApplicationStateCode? {
        val value = deserializeString(reader) ?: return null
        return when (value) {
            "SUBMITTED" -> PaymentCardApplicationStateCode.SUBMITTED
            "REJECTED" -> PaymentCardApplicationStateCode.REJECTED
            "PROCESSING" -> PaymentCardApplicationStateCode.PROCESSING
            else -> PaymentCardApplicationStateCode.Unknown(value)
        }
    }

    fun serializePaymentCardDigitizationRequestStateCode(writer: JsonWriter, enum: PaymentCardDigitizationRequestStateCode) {
        serializeString(writer, enum.value)
    }

    /**
     * Four codes are known; others become Unknown.
     */
    fun deserializePaymentCardDigitizationRequestStateCode(reader: JsonReader): PaymentCardDigitizationRequestStateCode? {
        val value = deserializeString(reader) ?: return null
        return when (value) {
            "DIGITIZED_CARD_AVAILABLE" -> PaymentCardDigitizationRequestStateCode.DIGITIZED_CARD_AVAILABLE
            "REQUESTED_BY_CLIENT" -> PaymentCardDigitizationRequestStateCode.REQUESTED_BY_CLIENT
            "FATAL_GENERIC" -> PaymentCardDigitizationRequestStateCode.FATAL_GENERIC
            "DIGITIZATION_REQUEST_COMPLETED" -> PaymentCardDigitizationRequestStateCode.DIGITIZATION_REQUEST_COMPLETED
            else -> PaymentCardDigitizationRequestStateCode.Unknown(value)
        }
    }

    fun serializePaymentCardStateCode(writer: JsonWriter, enum: PaymentCardStateCode) {
        serializeString(writer, enum.value)
    }

    /**
     * Four codes are known; others become Unknown.
     */
    fun deserializePaymentCardStateCode(reader: JsonReader): PaymentCardStateCode? {
        val value = deserializeString(reader) ?: return null
        return when (value) {
            "FATAL_GENERIC" -> PaymentCardStateCode.FATAL_GENERIC
            "FATAL_ACTIVATION_FAILED" -> PaymentCardStateCode.FATAL_ACTIVATION_FAILED
            "FATAL_INACTIVE" -> PaymentCardStateCode.FATAL_INACTIVE
            "ACTIVE" -> PaymentCardStateCode.ACTIVE
            else -> PaymentCardStateCode.Unknown(value)
        }
    }

    /**
     * Writes a JSON string; JsonWriter escapes the quotes and control characters in it.
     */
    private fun serializeString(writer: JsonWriter, s: String): JsonWriter = writer.value(s)

    /**
     * Writes true or false as a JSON literal.
     */
    private fun serializeBoolean(writer: JsonWriter, b: Boolean): JsonWriter = writer.value(b)

    /**
     * JsonWriter.value(Number) writes the number's toString, so a BigInteger of any size is
     * written in full, with no conversion to long.
     */
    private fun serializeBigInteger(writer: JsonWriter, n: BigInteger): JsonWriter = writer.value(n)

    /**
     * JsonWriter.value(Number) writes toString, so a BigDecimal with a negative scale goes out in
     * exponent form, for example 1.2E+3.
     */
    private fun serializeBigDecimal(writer: JsonWriter, n: BigDecimal): JsonWriter = writer.value(n)

    private fun <T> serializeList(
        writer: JsonWriter,
        list: List<T>,
        serializeItem: JsonWriter.(T) -> Unit
    ) {
        writer.beginArray()
        list.forEach { item -> serializeItem(writer, item) }
        writer.endArray()
    }

    /**
     * JSON null gives null. A number token is read as its text by nextString; a boolean token
     * throws IllegalStateException.
     */
    private fun deserializeString(reader: JsonReader): String? =
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            null
        } else {
            reader.nextString()
        }

    /**
     * JSON null gives null; any other non-boolean token throws IllegalStateException from
     * nextBoolean.
     */
    private fun deserializeBoolean(reader: JsonReader): Boolean? =
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            null
        } else {
            reader.nextBoolean()
        }

    /**
     * Reads the value as text, then parses it: 42 and "42" both give 42, while 4.2 throws
     * NumberFormatException.
     */
    private fun deserializeBigInteger(reader: JsonReader): BigInteger? =
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            null
        } else {
            BigInteger(reader.nextString())
        }

    /**
     * Reads the value as text so no digits are lost to a double: 0.1 stays exactly 0.1.
     */
    private fun deserializeBigDecimal(reader: JsonReader): BigDecimal? =
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            null
        } else {
            BigDecimal(reader.nextString())
        }

    private fun <T> deserializeList(
        reader: JsonReader,
        deserializeItem: JsonReader.() -> T
    ): List<T> {
        reader.beginArray()
        val list = mutableListOf<T>()
        while (reader.peek() != JsonToken.END_ARRAY) {
            list.add(deserializeItem(reader))
        }
        reader.endArray()
        return list
    }

    /**
     * Returns the value if it is non-null, otherwise throws IOException with the given text
     * embedded in a longer message.
     */
    private fun <T : Any> required(value: T?, propertyName: String) =
        value ?: throw IOException("The property $propertyName is required but not present")

    fun serializeCreditCardBasedTopupStateCode(
        writer: JsonWriter,
        obj: CreditCardBasedTopupStateCode
    ) {
        serializeString(writer, obj.value)
    }

    fun serializeTopupCreditCardStateCode(
        writer: JsonWriter,
        obj: TopupCreditCardStateCode
    ) {
        serializeString(writer, obj.value)
    }

    fun serializePaymentCardTransactionState(
        writer: JsonWriter,
        obj: PaymentCardTransactionState
    ) {
        serializeString(writer, obj.value)
    }

    fun serializePaymentCardTransactionType(
        writer: JsonWriter,
        obj: PaymentCardTransactionType
    ) {
        serializeString(writer, obj.value)
    }

    fun serializePointsAccountState(writer: JsonWriter, obj: PointsAccountState) {
        serializeString(writer, obj.value)
    }

    fun serializeLorlaRaParameterType(
        writer: JsonWriter,
        obj: LorlaRaParameterType
    ) {
        serializeString(writer, obj.value)
    }

    fun serializeLevelUpStateCode(writer: JsonWriter, obj: LevelUpStateCode) {
        serializeString(writer, obj.value)
    }

    fun serializeUserProfileEnrichmentErrorPosition(
        writer: JsonWriter,
        obj: UserProfileEnrichmentErrorPosition
    ) {
        serializeString(writer, obj.value)
    }

    /**
     * null is matched first, so the else branch sees a non-null rawValue for Unknown.
     */
    fun deserializeCreditCardBasedTopupStateCode(reader: JsonReader): CreditCardBasedTopupStateCode? =
        when (val rawValue = deserializeString(reader)) {
            null -> null
            "COMPLETED" -> CreditCardBasedTopupStateCode.COMPLETED
            "FATAL_GENERIC" -> CreditCardBasedTopupStateCode.FATAL_GENERIC
            "FATAL_HIGHEST_LIMIT_REACHED" -> CreditCardBasedTopupStateCode.FATAL_HIGHEST_LIMIT_REACHED
            "FATAL_INSUFFICIENT_LEVEL" -> CreditCardBasedTopupStateCode.FATAL_INSUFFICIENT_LEVEL
            "FATAL_THREEDS_FAILED" -> CreditCardBasedTopupStateCode.FATAL_THREEDS_FAILED
            "REQUESTED_BY_CLIENT" -> CreditCardBasedTopupStateCode.REQUESTED_BY_CLIENT
            "THREEDS_REQUESTED_BY_BACKEND" -> CreditCardBasedTopupStateCode.THREEDS_REQUESTED_BY_BACKEND
            else -> CreditCardBasedTopupStateCode.Unknown(rawValue)
        }

    /**
     * Six codes are known; others become Unknown.
     */
    fun deserializeTopupCreditCardStateCode(reader: JsonReader): TopupCreditCardStateCode? =
        when (val rawValue = deserializeString(reader)) {
            null -> null
            "CREATED_BY_CLIENT" -> TopupCreditCardStateCode.CREATED_BY_CLIENT
            "FATAL_BLOCKED" -> TopupCreditCardStateCode.FATAL_BLOCKED
            "FATAL_GENERIC" -> TopupCreditCardStateCode.FATAL_GENERIC
            "FATAL_INVALID_CARD" -> TopupCreditCardStateCode.FATAL_INVALID_CARD
            "FATAL_NAME_MISMATCH" -> TopupCreditCardStateCode.FATAL_NAME_MISMATCH
            "OK" -> TopupCreditCardStateCode.OK
            else -> TopupCreditCardStateCode.Unknown(rawValue)
        }

    /**
     * Six states are known; others become Unknown.
     */
    fun deserializePaymentCardTransactionState(reader: JsonReader): PaymentCardTransactionState? =
        when (val rawValue = deserializeString(reader)) {
            null -> null
            "ACCEPTED" -> PaymentCardTransactionState.ACCEPTED
            "CLEARED" -> PaymentCardTransactionState.CLEARED
            "DECLINED" -> PaymentCardTransactionState.DECLINED
            "REMOVED" -> PaymentCardTransactionState.REMOVED
            "REVERSED" -> PaymentCardTransactionState.REVERSED
            "SETTLED" -> PaymentCardTransactionState.SETTLED
            else -> PaymentCardTransactionState.Unknown(rawValue)
        }

    /**
     * Five types are known; others become Unknown.
     */
    fun deserializePaymentCardTransactionType(reader: JsonReader): PaymentCardTransactionType? =
        when (val rawValue = deserializeString(reader)) {
            null -> null
            "CARD_PAYMENT" -> PaymentCardTransactionType.CARD_PAYMENT
            "CASH_WITHDRAWAL" -> PaymentCardTransactionType.CASH_WITHDRAWAL
            "ONLINE_PAYMENT" -> PaymentCardTransactionType.ONLINE_PAYMENT
            "SPECIAL" -> PaymentCardTransactionType.SPECIAL
            "TOP_UP" -> PaymentCardTransactionType.TOP_UP
            else -> PaymentCardTransactionType.Unknown(rawValue)
        }

    /**
     * Seven states are known; others become Unknown.
     */
    fun deserializePointsAccountState(reader: JsonReader): PointsAccountState? = when (val
        rawValue = deserializeString(reader)) {
        null -> null
        "CARD_NOT_ACTIVATED" -> PointsAccountState.CARD_NOT_ACTIVATED
        "FAILED_WILL_RETRY" -> PointsAccountState.FAILED_WILL_RETRY
        "INVALID_CREDENTIALS" -> PointsAccountState.INVALID_CREDENTIALS
        "LOCKOUT" -> PointsAccountState.LOCKOUT
        "OK" -> PointsAccountState.OK
        "REQUESTED_BY_CLIENT" -> PointsAccountState.REQUESTED_BY_CLIENT
        "WORK_IN_PROGRESS" -> PointsAccountState.WORK_IN_PROGRESS
        else -> PointsAccountState.Unknown(rawValue)
    }

    /**
     * Fifteen codes are known, matching by spelling the fifteen properties of PointsCredentials.
     */
    fun deserializeLorlaRaParameterType(reader: JsonReader): LorlaRaParameterType? =
        when (val rawValue = deserializeString(reader)) {
            null -> null
            "BARCODE_CONTENT" -> LorlaRaParameterType.BARCODE_CONTENT
            "BARCODE_ID" -> LorlaRaParameterType.BARCODE_ID
            "BIRTHDAY" -> LorlaRaParameterType.BIRTHDAY
            "CPF" -> LorlaRaParameterType.CPF
            "CREDITCARD" -> LorlaRaParameterType.CREDITCARD
            "CUSTOMER_ID" -> LorlaRaParameterType.CUSTOMER_ID
            "EMAIL" -> LorlaRaParameterType.EMAIL
            "FIRST_NAME" -> LorlaRaParameterType.FIRST_NAME
            "LAST_NAME" -> LorlaRaParameterType.LAST_NAME
            "PASSWORD" -> LorlaRaParameterType.PASSWORD
            "PHONE_NUMBER" -> LorlaRaParameterType.PHONE_NUMBER
            "PIN" -> LorlaRaParameterType.PIN
            "POSTAL_CODE" -> LorlaRaParameterType.POSTAL_CODE
            "REGION" -> LorlaRaParameterType.REGION
            "USERNAME" -> LorlaRaParameterType.USERNAME
            else -> LorlaRaParameterType.Unknown(rawValue)
        }

    /**
     * Seven codes are known; others become Unknown.
     */
    fun deserializeLevelUpStateCode(reader: JsonReader): LevelUpStateCode? =
        when (val rawValue = deserializeString(reader)) {
            null -> null
            "COMPLETED" -> LevelUpStateCode.COMPLETED
            "DOCUMENT_VERIFICATION_DONE_BY_CLIENT" -> LevelUpStateCode.DOCUMENT_VERIFICATION_DONE_BY_CLIENT
            "DOCUMENT_VERIFICATION_REQUESTED_BY_BACKEND" -> LevelUpStateCode.DOCUMENT_VERIFICATION_REQUESTED_BY_BACKEND
            "DOCUMENT_VERIFICATION_RETRY_REQUESTED_BY_BACKEND" -> LevelUpStateCode.DOCUMENT_VERIFICATION_RETRY_REQUESTED_BY_BACKEND
            "FATAL_CONTACT_SUPPORT" -> LevelUpStateCode.FATAL_CONTACT_SUPPORT
            "FATAL_GENERIC" -> LevelUpStateCode.FATAL_GENERIC
            "FATAL_REJECTED" -> LevelUpStateCode.FATAL_REJECTED
            else -> LevelUpStateCode.Unknown(rawValue)
        }

    /**
     * Four positions are known; others become Unknown.
     */
    fun deserializeUserProfileEnrichmentErrorPosition(reader: JsonReader): UserProfileEnrichmentErrorPosition? =
        when (val rawValue = deserializeString(reader)) {
            null -> null
            "ADDRESS" -> UserProfileEnrichmentErrorPosition.ADDRESS
            "DATE_OF_BIRTH" -> UserProfileEnrichmentErrorPosition.DATE_OF_BIRTH
            "FIRST_NAME" -> UserProfileEnrichmentErrorPosition.FIRST_NAME
            "LAST_NAME" -> UserProfileEnrichmentErrorPosition.LAST_NAME
            else -> UserProfileEnrichmentErrorPosition.Unknown(rawValue)
        }

    /**
     * Reads any JSON value recursively into an UnknownValue tree; objects keep their key order,
     * and arrays keep their element order.
     */
    fun deserializeUnknownValue(reader: JsonReader): UnknownValue =
        when (reader.peek() ?: throw IllegalStateException("illegal state")) {
            JsonToken.BEGIN_OBJECT -> {
                reader.beginObject()
                val map = mutableMapOf<String, UnknownValue>()
                // A repeated key inside an unknown object keeps its last value.
                while (reader.peek() != JsonToken.END_OBJECT) {
                    val key = reader.nextName()
                    val value = deserializeUnknownValue(reader)
                    map[key] = value
                }
                reader.endObject()
                UnknownValue.UnknownObject(map)
            }
            JsonToken.BEGIN_ARRAY -> {
                reader.beginArray()
                val list = mutableListOf<UnknownValue>()
                while (reader.peek() != JsonToken.END_ARRAY) {
                    val value = deserializeUnknownValue(reader)
                    list.add(value)
                }
                reader.endArray()
                UnknownValue.UnknownArray(list)
            }
            JsonToken.BOOLEAN -> UnknownValue.UnknownBoolean(reader.nextBoolean())
            JsonToken.NULL -> {
                reader.nextNull()
                UnknownValue.UnknownNull
            }
            // Numbers are kept as text, so "1.50" stays 1.50 without passing through double.
            JsonToken.NUMBER -> UnknownValue.UnknownNumber(reader.nextString())
            JsonToken.STRING -> UnknownValue.UnknownString(reader.nextString())
            // These tokens mean the reader is not at the start of a value, so the caller is out of
            // step with the input.
            JsonToken.END_ARRAY,
            JsonToken.END_DOCUMENT,
            JsonToken.END_OBJECT,
            JsonToken.NAME -> throw IllegalStateException("illegal state")
        }

    /**
     * Writes an UnknownValue back as JSON; numbers are converted to BigDecimal first, so 1.50
     * stays 1.50 but 1e2 is written as 1E+2.
     */
    fun serializeUnknownValue(writer: JsonWriter, unknownValue: UnknownValue) {
        when (unknownValue) {
            is UnknownValue.UnknownArray -> writer.run {
                beginArray()
                unknownValue.entries.forEach { value -> serializeUnknownValue(writer, value) }
                endArray()
            }
            is UnknownValue.UnknownBoolean -> writer.value(unknownValue.value)
            UnknownValue.UnknownNull -> writer.nullValue()
            is UnknownValue.UnknownNumber -> writer.value(unknownValue.value.toBigDecimal())
            is UnknownValue.UnknownObject -> writer.run {
                beginObject()
                unknownValue.entries.forEach { (key, value) ->
                    writer.name(key)
                    serializeUnknownValue(writer, value)
                }
                endObject()
            }
            is UnknownValue.UnknownString -> writer.value(unknownValue.value)
        }
    }
}
