package de.belnoza.data

import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import de.belnoza.data.dtos.LanguageLocalizedLink
import de.belnoza.data.dtos.LanguageLocalizedString
import de.belnoza.data.dtos.Link
import de.belnoza.data.dtos.Location
import de.belnoza.data.dtos.PhoneNumber
import de.belnoza.data.dtos.RGBColor
import java.io.IOException
import java.math.BigDecimal
import java.math.BigInteger

// Reads and writes the DTOs as JSON; fields without a known name are kept in unknownFields.
public class SerializationHelper {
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
