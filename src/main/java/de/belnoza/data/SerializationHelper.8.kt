package de.belnoza.data

import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import de.belnoza.data.dtos.CreditCardBasedTopup
import de.belnoza.data.dtos.DateTime
import de.belnoza.data.dtos.LanguageLocalizedLink
import de.belnoza.data.dtos.Money
import de.belnoza.data.dtos.PaymentCardBalance
import de.belnoza.data.dtos.PaymentCardDigitizationRequestAndroid
import de.belnoza.data.dtos.PaymentCardDigitizationRequestApple
import de.belnoza.data.dtos.PaymentCardDigitizationRequestAppleEncryptedCardData
import de.belnoza.data.dtos.PaymentCardDigitizationRequestAppleEncryptionParams
import de.belnoza.data.dtos.PaymentCardDigitizationRequestState
import de.belnoza.data.dtos.PaymentCardDigitizationRequestStateCode
import de.belnoza.data.dtos.PaymentCardFinancials
import de.belnoza.data.dtos.PaymentCardState
import de.belnoza.data.dtos.PaymentCardStateCode
import de.belnoza.data.dtos.PaymentLimit
import de.belnoza.data.dtos.TopupLimit

import java.io.IOException

/**
 * Converts payment card DTOs to and from JSON with android.util.JsonReader and JsonWriter. Each
 * object's keys that are not modelled are kept in its unknownFields map and written back, so a
 * read followed by a write keeps them.
 */
class SerializationHelper {

    // region PaymentCardDigitizationRequestAndroid
    @Throws(IOException::class)
    fun serializePaymentCardDigitizationRequestAndroid(writer: JsonWriter, obj: PaymentCardDigitizationRequestAndroid) {
        // Known fields are written first and unknownFields last, all inside the same object. The
        // reader matches keys by name, so the order of keys does not matter when reading.
        writer.beginObject()
        // An optional field that is null is left out rather than written as a JSON null. A field
        // left out and a null field therefore look the same, and both read back as null.
        obj.hce_technical_id?.let { hce_technical_id: String ->
            writer.name("hce_technical_id")
            serializeString(writer, hce_technical_id)
        }
        val state = obj.state
        writer.name("state")
        serializePaymentCardDigitizationRequestState(writer, state)
        // Stored unknown entries are written under their original names, so the output keeps keys
        // this DTO does not model.
        obj.unknownFields.forEach { (name: String, value: UnknownValue) ->
            writer.name(name)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    /**
     * Throws(Throwable) lets Java callers see that required() and the nested deserializers may
     * fail with exceptions other than IOException.
     */
    @Throws(Throwable::class)
    fun deserializePaymentCardDigitizationRequestAndroid(reader: JsonReader): PaymentCardDigitizationRequestAndroid {
        // The next token is checked before beginObject so that a non-object value fails with an
        // IOException carrying a plain message.
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            throw IOException("expected an object")
        }
        var hce_technical_id: String? = null
        var state: PaymentCardDigitizationRequestState? = null
        // The map is created only when the first unmodelled key is seen. Objects with only known
        // keys allocate nothing and end up with emptyMap().
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        // Keys may arrive in any order. If a key repeats, the last value wins, both for known
        // fields and for unknownFields entries.
        while (reader.peek() != JsonToken.END_OBJECT) {
            val name = reader.nextName()
            when (name) {
                "hce_technical_id" ->
                    hce_technical_id = deserializeString(reader)
                "state" ->
                    state = deserializePaymentCardDigitizationRequestState(reader)
                else -> {
                    // The whole value, nested or not, must be consumed here. Otherwise the next
                    // peek would not land on a name or END_OBJECT, and the loop would lose its
                    // place.
                    val value = deserializeUnknownValue(reader)
                    if (unknownFields == null) {
                        unknownFields = mutableMapOf()
                    }
                    (unknownFields as MutableMap<String, UnknownValue>)[name] = value
                }
            }
        }
        reader.endObject()
        // If the state key never appeared, state is still null here and goes to required() with a
        // message naming the property. This check runs only after the whole object has been read.
        return PaymentCardDigitizationRequestAndroid(hce_technical_id, required(state, "Property PaymentCardDigitizationRequestAndroid.state is required"), unknownFields ?: emptyMap())
    }
    // endregion

    // region PaymentCardDigitizationRequestApple
    @Throws(IOException::class)
    fun serializePaymentCardDigitizationRequestApple(writer: JsonWriter, obj: PaymentCardDigitizationRequestApple) {
        writer.beginObject()
        // Both encryption fields are optional, and each is written only when present. Only state
        // is always written.
        obj.encrypted_card_data?.let { encrypted_card_data: PaymentCardDigitizationRequestAppleEncryptedCardData ->
            writer.name("encrypted_card_data")
            serializePaymentCardDigitizationRequestAppleEncryptedCardData(writer, encrypted_card_data)
        }
        obj.encryption_params?.let { encryption_params: PaymentCardDigitizationRequestAppleEncryptionParams ->
            writer.name("encryption_params")
            serializePaymentCardDigitizationRequestAppleEncryptionParams(writer, encryption_params)
        }
        // state is always written, matching the required() check on read.
        val state = obj.state
        writer.name("state")
        serializePaymentCardDigitizationRequestState(writer, state)
        obj.unknownFields.forEach { (name: String, value: UnknownValue) ->
            writer.name(name)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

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
        // encrypted_card_data and encryption_params may be null in the result. Only state is
        // checked.
        return PaymentCardDigitizationRequestApple(encrypted_card_data, encryption_params, required(state, "Property PaymentCardDigitizationRequestApple.state is required"), unknownFields ?: emptyMap())
    }
    // endregion

    // region PaymentCardDigitizationRequestAppleEncryptedCardData
    @Throws(IOException::class)
    fun serializePaymentCardDigitizationRequestAppleEncryptedCardData(writer: JsonWriter, obj: PaymentCardDigitizationRequestAppleEncryptedCardData) {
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
        // All three strings are required. If any key is missing, the failure comes after the whole
        // object has been consumed, not when the gap is first seen.
        return PaymentCardDigitizationRequestAppleEncryptedCardData(required(activation_data, "Property PaymentCardDigitizationRequestAppleEncryptedCardData.activation_data is required"), required(encrypted_pass_data, "Property PaymentCardDigitizationRequestAppleEncryptedCardData.encrypted_pass_data is required"), required(ephemeral_public_key, "Property PaymentCardDigitizationRequestAppleEncryptedCardData.ephemeral_public_key is required"), unknownFields ?: emptyMap())
    }
    // endregion

    // region PaymentCardDigitizationRequestAppleEncryptionParams
    @Throws(IOException::class)
    fun serializePaymentCardDigitizationRequestAppleEncryptionParams(writer: JsonWriter, obj: PaymentCardDigitizationRequestAppleEncryptionParams) {
        writer.beginObject()
        val certificates = obj.certificates
        writer.name("certificates")
        // certificates is always written as an array, even when the list is empty.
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
                    // The list is created only when the key is present. An empty array gives an
                    // empty list, which passes the required() check below, while a missing key
                    // leaves null.
                    reader.beginArray()
                    certificates = mutableListOf()
                    while (reader.peek() != JsonToken.END_ARRAY) {
                        // Each entry is checked on its own, so an array containing a JSON null is
                        // rejected even if the other entries are strings.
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
        writer.beginObject()
        val code = obj.code
        writer.name("code")
        // The encoding of the code value is left to
        // serializePaymentCardDigitizationRequestStateCode. This method only wraps it in an object
        // with the key "code".
        serializePaymentCardDigitizationRequestStateCode(writer, code)
        obj.unknownFields.forEach { (name: String, value: UnknownValue) ->
            writer.name(name)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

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
        // code is the only modelled key. Every other key in the state object ends up in
        // unknownFields.
        return PaymentCardDigitizationRequestState(required(code, "Property PaymentCardDigitizationRequestState.code is required"), unknownFields ?: emptyMap())
    }
    // endregion

    // region PaymentCardFinancials
    @Throws(IOException::class)
    fun serializePaymentCardFinancials(writer: JsonWriter, obj: PaymentCardFinancials) {
        writer.beginObject()
        val balances = obj.balances
        writer.name("balances")
        // balances is written by serializePaymentCardBalance as a single value, not as an array of
        // items.
        serializePaymentCardBalance(writer, balances)
        val last_updated = obj.last_updated
        writer.name("last_updated")
        // The on-wire format of last_updated is set by serializeDateTime, and deserializeDateTime
        // must accept the same format.
        serializeDateTime(writer, last_updated)
        obj.unknownFields.forEach { (name: String, value: UnknownValue) ->
            writer.name(name)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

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
        // Both balances and last_updated are required, so a financials object without either is
        // rejected.
        return PaymentCardFinancials(required(balances, "Property PaymentCardFinancials.balances is required"), required(last_updated, "Property PaymentCardFinancials.last_updated is required"), unknownFields ?: emptyMap())
    }
    // endregion

    // region PaymentCardState
    @Throws(IOException::class)
    fun serializePaymentCardState(writer: JsonWriter, obj: PaymentCardState) {
        writer.beginObject()
        val code = obj.code
        writer.name("code")
        // Mirrors the digitization state. The code goes under "code", and any other keys come from
        // unknownFields.
        serializePaymentCardStateCode(writer, code)
        obj.unknownFields.forEach { (name: String, value: UnknownValue) ->
            writer.name(name)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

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
        writer.beginObject()
        // Both limit fields are optional. A PaymentLimit with neither field and no unknown fields
        // is written as {}.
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
        // No required() check here, so {} reads back as a PaymentLimit with both fields null.
        return PaymentLimit(limit_description_link, topup_limit, unknownFields ?: emptyMap())
    }
    // endregion

    // region CreditCardBasedTopup

    @Throws(IOException::class)
    fun serializeCreditCardBasedTopup(writer: JsonWriter, obj: CreditCardBasedTopup) {
        writer.beginObject()
        val amount = obj.amount
        writer.name("amount")
        // amount and fee_estimation are always written, while fee is written only when non-null.
        serializeMoney(writer, amount)
        val datetime = obj.datetime
        writer.name("datetime")
        serializeDateTime(writer, datetime)
        // A null fee is left out entirely, so a reader sees a missing key, not a JSON null.
        obj.fee?.let { fee: Money ->
            writer.name("fee")
            serializeMoney(writer, fee)
        }
        val fee_estimation = obj.fee_estimation
        writer.name("fee_estimation")
        serializeMoney(writer, fee_estimation)
        val state = obj.state
        writer.name("state")
        // The encoding of state is set by serializeCreditCardBasedTopupState.
        serializeCreditCardBasedTopupState(writer, state)
        obj.unknownFields.forEach { (name: String, value: UnknownValue) ->
            writer.name(name)
            // Unknown entries follow the known fields here too. A stored name equal to a known key
            // would be written a second time in the same object.
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }


    // endregion

}
