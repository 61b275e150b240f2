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

/**
 * Maps the dto types to and from JSON by hand. Every deserializer keeps keys it does not recognise
 * in unknownFields, and every serializer writes them back, so a read followed by a write keeps
 * fields this code does not model.
 */
class SerializationHelper {

    fun serializeAddress(writer: JsonWriter, obj: Address) {
        writer.beginObject()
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
        // Unknown fields are written after the known ones. Their keys must not repeat a known
        // property name, or the object gets that name twice. The deserializers never produce such
        // a key, because known names always go to their own field.
        for ((key, unknownValue) in obj.unknownFields.entries) {
            writer.name(key)
            serializeUnknownValue(writer, unknownValue)
        }

        writer.endObject()
    }

    fun deserializeAddress(reader: JsonReader): Address {
        // Peeking first turns a wrong token, such as a string or JSON null where an object
        // belongs, into an IOException with a clear message. Calling beginObject on the wrong
        // token would throw IllegalStateException instead.
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }

        // The map stays null until the first unrecognised key, so objects with no extras end up
        // with an empty mapOf() and no allocated map.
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
        // Keys may arrive in any order. A repeated known key overwrites the earlier value, so the
        // last one wins.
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
                    // A repeated unrecognised key also keeps only its last value.
                    if (map == null) {
                        map = mutableMapOf(name to unknownValue)
                    } else {
                        map[name] = unknownValue
                    }
                }
            }
        }
        // This consumes the closing brace, which leaves the reader just past this object. Nested
        // calls such as deserializeBrandVisual inside deserializeBrand depend on that position.
        reader.endObject()

        // Every Address property is optional. A key missing from the input becomes null, and the
        // serializer then leaves it out again, so absent and null look the same after a round
        // trip.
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
     * name and visual are always written, because the deserializer below rejects a Brand that
     * lacks either.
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
                    // The value must be read even when it is not recognised. Otherwise the reader
                    // would still sit on that value, and the next nextName call would fail.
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

        // Required properties are checked only after the whole object is read, so their position
        // among the keys does not matter.
        return Brand(
            name = required(name, "Property Brand.name is required"),
            visual = required(visual, "Property Brand.visual is required"),
            unknownFields = map ?: mapOf(),
        )

    }

    /**
     * The colour properties are left out entirely when null rather than written as JSON null.
     * logo_reference is always written, because deserializeBrandVisual requires it.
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
     * day, month and year are written as JSON numbers through BigInteger, with no calendar check
     * here. Whatever values the Date holds go out unchanged.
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
     * DateTime keeps its value as a plain string inside an object, {"value": ...}. No date parsing
     * happens in this class.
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
     * height and width are optional decimals, and reference is mandatory. Keys are written in name
     * order: height, reference, width. The reader does not depend on that order.
     */
    fun serializeInternalImageReference(writer: JsonWriter, obj: InternalImageReference) {
        writer.beginObject()
        obj.height?.let { height ->
            writer.name("height")
            // BigDecimal keeps the exact decimal form from the input, so a width read as 1.50 is
            // not turned into a binary floating-point value on the way through.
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
     * fallback is always written. Each language_* entry is written only when that variant is set,
     * so a link with just a fallback produces a single-key object plus any unknown fields.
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
        // The key names, including language_pt_rbr and language_zh_rcn, are used exactly as they
        // stand. Renaming them would change the JSON keys other readers of this data expect.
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
        // Unknown fields from earlier reads are written back here, after all language entries.
        for ((key, unknownValue) in obj.unknownFields.entries) {
            writer.name(key)
            serializeUnknownValue(writer, unknownValue)
        }

        writer.endObject()
    }

    /**
     * Reads one LanguageLocalizedLink object. Keys may come in any order; each language key holds
     * a nested Link object, and keys not matched below are kept as raw values instead of being
     * skipped.
     */
    public fun deserializeLanguageLocalizedLink(reader: JsonReader): LanguageLocalizedLink {
        // Checked before beginObject so that a non-object value, such as JSON null or a string,
        // fails with an IOException rather than the IllegalStateException that JsonReader itself
        // throws.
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
        // Stays null until the first unrecognized key, so objects without extra keys allocate no
        // map; it becomes emptyMap() when the object is built.
        var _unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()

        // Every branch below must consume exactly one value, leaving the reader at the next name
        // or at END_OBJECT; a branch that reads too little or too much breaks the next nextName
        // call.
        while (reader.peek() != JsonToken.END_OBJECT) {
            // The name is bound for every key but used only by the else branch. A key repeated in
            // the input overwrites the earlier value, both for known keys and in the unknown-field
            // map.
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
                    // The value is read in full whatever its type, so keys this class does not
                    // know keep their content and can be written back on serialization.
                    val _unknownValue = deserializeUnknownValue(reader)
                    if (_unknownFields == null) {
                        // mutableMapOf gives a LinkedHashMap, so unknown fields keep the order in
                        // which they appeared in the input.
                        _unknownFields = mutableMapOf(_unknownField to _unknownValue)
                    } else {
                        _unknownFields.put(_unknownField, _unknownValue)
                    }
                }
            }
        }

        // Consumes the END_OBJECT that ended the loop, leaving the reader just after this object
        // for the caller.
        reader.endObject()

        // Only fallback goes through required; language keys that are absent stay null.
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
     * Keys are written in alphabetical order: fallback first, then each language key that is set,
     * then the preserved unknown fields. A null language is left out rather than written as JSON
     * null.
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

        // Unknown fields always go last, after all known keys, in the map's iteration order.
        obj.unknownFields.forEach { (key, value: UnknownValue) ->
            writer.name(key)
            serializeUnknownValue(writer, value)
        }

        writer.endObject()
    }

    /**
     * Same scheme as deserializeLanguageLocalizedLink, but each language key holds a plain string
     * instead of a Link object.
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

        // fallback alone is passed to required; an object holding only language keys does not
        // supply it.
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
     * uri is always written first, followed by any preserved unknown fields.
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
     * uri is the only known key; everything else in the object goes to unknownFields.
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

        // uri goes through required; a link object without it gets no default value.
        return Link(
            uri = required(uri, "Property Link.uri is required"),
            unknownFields = _unknownFields ?: emptyMap()
        )
    }

    /**
     * accuracy, delay and geohash are written only when set; lat and lng are always written. Keys
     * stay in alphabetical order, the same order as the deserializer declares them.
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
     * Reads a Location; lat and lng go through required, while accuracy, delay and geohash stay
     * null when absent.
     */
    public fun deserializeLocation(reader: JsonReader): Location {
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        // Numbers are held as BigDecimal, which stores decimal digits exactly; for example 0.1
        // stays 0.1 instead of the nearest binary double.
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
     * Both parts are written as strings, so digits are kept as given; a national_number such as
     * "0301234567" keeps its leading zero.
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
     * Both keys go through required; PhoneNumber has no optional known field.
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
                    // Unknown keys of a phone number are kept the same way as in the other
                    // readers, so a read followed by a write returns them.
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
     * Channels are written blue, green, red, which is alphabetical order rather than RGB order;
     * the reader accepts them in any order.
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

        // All three channels go through required; a color missing any one of them gets no default
        // value.
        return RGBColor(
            blue = required(blue, "Property RGBColor.blue is required"),
            green = required(green, "Property RGBColor.green is required"),
            red = required(red, "Property RGBColor.red is required"),
            unknownFields = _unknownFields ?: emptyMap()
        )
    }

}
