package de.belnoza.data

import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import de.belnoza.data.dtos.BarcodeFormat
import de.belnoza.data.dtos.AlreLinStateType
import de.belnoza.data.dtos.AlreLinUserCouponContentMerchant
import de.belnoza.data.dtos.AlreLinUserCouponContentTag
import de.belnoza.data.dtos.AlreLinUserCouponState
import de.belnoza.data.dtos.AlreLinUserCouponStateType
import de.belnoza.data.dtos.DateTime
import de.belnoza.data.dtos.Device
import de.belnoza.data.dtos.DeviceOperatingSystem
import de.belnoza.data.dtos.ExternalImageReference
import de.belnoza.data.dtos.LanguageLocalizedString
import de.belnoza.data.dtos.LoyaltyCard
import de.belnoza.data.dtos.LoyaltyCardCustomProvider
import de.belnoza.data.dtos.LoyaltyCardInputType
import de.belnoza.data.dtos.LoyaltyCardNote
import de.belnoza.data.dtos.SyncObjectReference
import de.belnoza.data.dtos.UserAlreLin
import de.belnoza.data.dtos.UserAlreLinState
import java.io.IOException

/**
 * Each pair of methods maps one DTO to a JSON object and back. Unknown keys are carried in
 * unknownFields, so reading an object and writing it again keeps the fields this class does not
 * handle.
 */
class SerializationHelper {

    @Throws(Throwable::class)
    fun deserializeAlreLinUserCouponContentMerchant(reader: JsonReader): AlreLinUserCouponContentMerchant {
        // Checking the token first turns a non-object value into an IOException with a plain
        // message. Calling beginObject on the wrong token would throw IllegalStateException
        // instead.
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var image: ExternalImageReference? = null
        var name: LanguageLocalizedString? = null
        // The map is only created once the first unknown key appears. Objects with only known keys
        // get the shared emptyMap() and allocate nothing.
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        // Keys may come in any order. Required fields are checked only after the whole object has
        // been read.
        while (reader.peek() != JsonToken.END_OBJECT) {
            // If a key appears twice, the later value overwrites the earlier one. This applies to
            // known fields and to unknown ones.
            val nextObjEntryKey = reader.nextName()
            when (nextObjEntryKey) {
                "image" -> image = deserializeExternalImageReference(reader)
                "name" -> name = deserializeLanguageLocalizedString(reader)
                else -> {
                    // Fields this version does not know are kept, so they are written back unchanged.
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        // mutableMapOf keeps insertion order, so unknown fields are written back
                        // in the order they were read.
                        unknownFields = mutableMapOf(nextObjEntryKey to value)
                    } else {
                        unknownFields[nextObjEntryKey] = value
                    }
                }
            }
        }
        reader.endObject()
        // A missing "name" fails here, after the closing brace has been consumed. "image" may be
        // absent and stays null.
        return AlreLinUserCouponContentMerchant(image,
                required(name, "Property AlreLinUserCouponContentMerchant.name is required"),
                unknownFields ?: emptyMap())
    }

    /**
     * Output order is fixed: known fields first, in this order, then the unknown fields.
     */
    @Throws(IOException::class)
    fun serializeAlreLinUserCouponContentTag(writer: JsonWriter, obj: AlreLinUserCouponContentTag) {
        writer.beginObject()
        val image = obj.image
        // A null image is left out entirely rather than written as JSON null. Reading the result
        // back gives null again.
        if (image != null) {
            writer.name("image")
            serializeExternalImageReference(writer, image)
        }
        val name = obj.name
        writer.name("name")
        serializeLanguageLocalizedString(writer, name)
        // Unknown keys never match a known name, because the reader only puts unmatched keys here.
        // Because of that, a round trip writes no key twice.
        for ((key, value) in obj.unknownFields) {
            writer.name(key)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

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
                    // Every value must be consumed, even one that is not kept. Otherwise the next
                    // nextName() call would land on a value instead of a name.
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
     * Same shape as the other deserializers, with a single required "state" field.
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
        // The object must contain "state". Without it, required fails after the object has been
        // fully read.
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
        // When the date is absent, the key is omitted. This keeps the absent case distinct from
        // any value serializeDateTime would emit.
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
        // Only the reference is mandatory. extractedDate stays null when the key is missing.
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
        // "state" is required. Unknown keys are preserved as in the other types.
        return UserAlreLinState(required(state, "Property UserAlreLinState.state is required"),
                unknownFields ?: emptyMap())
    }

    /**
     * "operating_system" is always written. "push_token" is left out when it is null.
     */
    fun serializeDevice(writer: JsonWriter, obj: Device) {
        writer.beginObject()
        val operatingSystem = obj.operating_system
        writer.name("operating_system")
        serializeDeviceOperatingSystem(writer, operatingSystem)
        val pushToken = obj.push_token
        // An unset push token produces no key, so a reader sees it as absent rather than as an
        // empty string.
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
        // A Device needs "operating_system"; "push_token" is optional.
        return Device(required(operatingSystem, "Property Device.operating_system is required"), pushToken,
                unknownFields ?: emptyMap())
    }

    /**
     * Three fields are required on write and read: "input_id", "input_provider_reference" and
     * "input_type". The other three are omitted when they are null.
     */
    fun serializeLoyaltyCard(writer: JsonWriter, obj: LoyaltyCard) {
        writer.beginObject()
        val inputBarcodeFormat = obj.input_barcode_format
        // input_barcode_format is optional and skipped when null.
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
        // show_leading_zero is a nullable Boolean. Skipping it when null keeps "unset" distinct
        // from false across a round trip.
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
     * Optional fields default to null when their keys are missing. Only the three required ones
     * can make this call fail.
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
        // The required checks run in argument order. With several fields missing, the error names
        // input_id first, then input_provider_reference, then input_type.
        return LoyaltyCard(inputBarcodeFormat, required(inputId, "Property LoyaltyCard.input_id is required"),
                required(inputProviderReference, "Property LoyaltyCard.input_provider_reference is required"),
                required(inputType, "Property LoyaltyCard.input_type is required"), label, showLeadingZero,
                unknownFields ?: emptyMap())
    }

    /**
     * "name" is the only known field and is always written.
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
        // An object without "name" is rejected after it has been read completely.
        return LoyaltyCardCustomProvider(required(name, "Property LoyaltyCardCustomProvider.name is required"),
                unknownFields ?: emptyMap())
    }

    /**
     * "content" is the only known field and is always written.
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
        // An object without "content" is rejected after it has been read completely. Any extra
        // keys are kept in unknownFields.
        return LoyaltyCardNote(required(content, "Property LoyaltyCardNote.content is required"),
                unknownFields ?: emptyMap())
    }
}
