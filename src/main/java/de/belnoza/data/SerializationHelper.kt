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

}
