package de.belnoza.data

import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter

import de.belnoza.data.dtos.Address
import de.belnoza.data.dtos.BarcodeFormat
import de.belnoza.data.dtos.Date
import de.belnoza.data.dtos.EnabledRegion
import de.belnoza.data.dtos.LanguageLocalizedString
import de.belnoza.data.dtos.LevelUp
import de.belnoza.data.dtos.LevelUpState
import de.belnoza.data.dtos.LevelUpStateCode
import de.belnoza.data.dtos.PointsMemberLevel
import de.belnoza.data.dtos.PointsMemberLevelSpec
import de.belnoza.data.dtos.Region
import de.belnoza.data.dtos.UserProfile
import de.belnoza.data.dtos.UserProfileEnrichmentError
import de.belnoza.data.dtos.UserProfileEnrichmentErrorPosition
import de.belnoza.data.dtos.UserProfileEnrichmentRequest

import java.io.IOException

internal object SerializationHelper {
    @Throws(IOException::class)
    fun deserializePointsMemberLevel(reader: JsonReader): PointsMemberLevel {
        // Checking the token before beginObject turns a wrong input shape into an IOException,
        // which every caller already handles, instead of the IllegalStateException that
        // android.util.JsonReader throws from beginObject.
        reader.peek().let {
            if (it != JsonToken.BEGIN_OBJECT) {
                throw IOException("expected an object")
            }
        }

        var level: LanguageLocalizedString? = null
        var name: LanguageLocalizedString? = null
        // Stays null until the first unrecognised key, so objects with only known keys allocate no
        // map; the constructor then gets emptyMap(). If the same unknown key appears twice, the
        // later value wins.
        var unknownFields: MutableMap<String, UnknownValue>? = null

        // The opening token was confirmed above, so beginObject consumes a BEGIN_OBJECT here.
        reader.beginObject()
        // Each pass reads one name and exactly one value. A branch that reads more or less than
        // one value leaves the reader out of step, and the next nextName call fails.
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
                    // Any key not named above is read whole and kept, so fields this model does
                    // not know about survive a read and are written out again by the matching
                    // serializer.
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf(key to value)
                    } else {
                        unknownFields[key] = value
                    }
                }
            }
        }
        // The loop stops on END_OBJECT, and this consumes it. The reader is left on whatever
        // follows the object.
        reader.endObject()

        // The object is built only after endObject, so required sees the last value read for each
        // key. A known key that appears twice is overwritten, not merged. A key that never appears
        // reaches required as null.
        return PointsMemberLevel(
            level = required(level, "Property PointsMemberLevel.level is required"),
            name = required(name, "Property PointsMemberLevel.name is required"),
            unknownFields = unknownFields ?: emptyMap()
        )
    }


    @Throws(IOException::class)
    fun serializePointsMemberLevelSpec(writer: JsonWriter, obj: PointsMemberLevelSpec) {

        writer.beginObject()
        // let only scopes the value here. Both properties are non-null, so they are written on
        // every call.
        obj.member_level_key.let {
            writer.name("member_level_key")
            serializeString(writer, it)
        }
        obj.name.let {
            writer.name("name")
            serializeLanguageLocalizedString(writer, it)
        }
        // Unknown fields are written after the known ones, in the map's iteration order. This
        // re-emits whatever deserialization collected.
        for ((key, value) in obj.unknownFields) {
            writer.name(key)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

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

        // member_level_key and name both go through required. Only unknownFields can be missing
        // without consequence.
        return PointsMemberLevelSpec(
            member_level_key = required(
                member_level_key,
                "Property PointsMemberLevelSpec.member_level_key is required"
            ),
            name = required(name, "Property PointsMemberLevelSpec.name is required"),
            unknownFields = unknownFields ?: emptyMap()
        )
    }


    fun serializeEnabledRegion(writer: JsonWriter, obj: EnabledRegion) {

        writer.beginObject()
        // value is non-null, so it is written on every call, before any unknown fields.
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

        // A missing "value" key reaches required as null.
        return EnabledRegion(
            value = required(value, "Property EnabledRegion.value is required"),
            unknownFields = unknownFields ?: emptyMap()
        )
    }

    @Throws(IOException::class)
    fun serializeLevelUp(writer: JsonWriter, obj: LevelUp) {

        writer.beginObject()
        // state is written as a nested object via serializeLevelUpState, not as a bare code.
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

        // A missing "state" key reaches required as null.
        return LevelUp(
            state = required(state, "Property LevelUp.state is required"),
            unknownFields = unknownFields ?: emptyMap()
        )
    }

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

        // A missing "code" key reaches required as null.
        return LevelUpState(
            code = required(code, "Property LevelUpState.code is required"),
            unknownFields = unknownFields ?: emptyMap()
        )
    }

    @Throws(IOException::class)
    fun serializeUserProfile(writer: JsonWriter, obj: UserProfile) {

        writer.beginObject()
        // Null optional properties are left out entirely rather than written as JSON null, so
        // reading the output back gives null again.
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

        // Every property here except unknownFields is optional. An empty object {} yields a
        // profile whose four properties are all null.
        return UserProfile(
            address = address,
            date_of_birth = date_of_birth,
            firstname = firstname,
            lastname = lastname,
            unknownFields = unknownFields ?: emptyMap()
        )
    }


    @Throws(IOException::class)
    fun serializeUserProfileEnrichmentError(writer: JsonWriter, obj: UserProfileEnrichmentError) {

        writer.beginObject()
        // display_at_position is omitted when null. message below is non-null and always written.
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

        // display_at_position may be absent, but message goes through required.
        return UserProfileEnrichmentError(
            display_at_position = display_at_position,
            message = required(message, "Property UserProfileEnrichmentError.message is required"),
            unknownFields = unknownFields ?: emptyMap()
        )
    }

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
        // Only a null list is skipped. An empty list still writes "input_errors": [].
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
        // Null means the key was absent. An empty array in the input gives an empty list, and the
        // serializer writes that back as [] instead of leaving the key out, so the two cases stay
        // distinct across a round trip.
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
                    // Elements are read until END_ARRAY. If input_errors appears twice, the later
                    // array replaces the earlier list entirely.
                    reader.beginArray()
                    input_errors = mutableListOf()
                    while (reader.peek() != JsonToken.END_ARRAY) {
                        val el = deserializeUserProfileEnrichmentError(reader)
                        // deserializeUserProfileEnrichmentError either returns an element or
                        // throws, so each array entry adds one element in input order.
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


    @Throws(IOException::class)
    fun serializeBarcodeFormat(writer: JsonWriter, format: BarcodeFormat) {
        // A format is written as its bare string value, not as an object. This is the same shape
        // deserializeBarcodeFormat reads.
        serializeString(writer, format.value)
    }

    @Throws(IOException::class)
    fun deserializeBarcodeFormat(reader: JsonReader): BarcodeFormat? {
        // Names are matched exactly and case-sensitively, so "qr_code" does not map to QR_CODE. A
        // null from deserializeString passes through as null instead of becoming a format.
        return deserializeString(reader)?.let {
            // Any other name becomes BarcodeFormat.Unknown holding the raw string. A format
            // unknown to this list does not fail the surrounding parse.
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


    @Throws(IOException::class)
    fun serializeRegion(writer: JsonWriter, region: Region) {
        // A region is written as a bare string. EnabledRegion wraps it under the "value" key.
        serializeString(writer, region.value)
    }
}
