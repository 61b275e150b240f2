package de.belnoza.data

import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import de.belnoza.data.dtos.CreditCardBasedTopupStateCode
import de.belnoza.data.dtos.LevelUpStateCode
import de.belnoza.data.dtos.PaymentCardTransactionState
import de.belnoza.data.dtos.PaymentCardTransactionType
import de.belnoza.data.dtos.PointsAccountState
import de.belnoza.data.dtos.LorlaRaParameterType
import de.belnoza.data.dtos.TopupCreditCardStateCode
import de.belnoza.data.dtos.UserProfileEnrichmentErrorPosition

import java.io.IOException
import java.math.BigDecimal
import java.math.BigInteger

@Suppress("RemoveExplicitTypeArguments", "UNUSED_ANONYMOUS_PARAMETER")
class SerializationHelper {
    private fun serializeString(writer: JsonWriter, s: String): JsonWriter = writer.value(s)

    private fun serializeBoolean(writer: JsonWriter, b: Boolean): JsonWriter = writer.value(b)

    private fun serializeBigInteger(writer: JsonWriter, n: BigInteger): JsonWriter = writer.value(n)

    private fun serializeBigDecimal(writer: JsonWriter, n: BigDecimal): JsonWriter = writer.value(n)

    /**
     * An empty list is written as [], never as null.
     */
    private fun <T> serializeList(
        writer: JsonWriter,
        list: List<T>,
        serializeItem: JsonWriter.(T) -> Unit
    ) {
        writer.beginArray()
        list.forEach { item -> serializeItem(writer, item) }
        writer.endArray()
    }

    private fun deserializeString(reader: JsonReader): String? =
        if (reader.peek() == JsonToken.NULL) {
            // The null must be consumed, or the next read would see it again and the reader would
            // fall out of step.
            reader.nextNull()
            null
        } else {
            // A number token is also returned here as its text. A boolean or an object throws.
            reader.nextString()
        }

    private fun deserializeBoolean(reader: JsonReader): Boolean? =
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            null
        } else {
            // Only a real boolean token is accepted. The string "true" throws.
            reader.nextBoolean()
        }

    private fun deserializeBigInteger(reader: JsonReader): BigInteger? =
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            null
        } else {
            // nextString returns a number token as its text, so no precision is lost through
            // double. A quoted "12" is accepted too. Text with a fraction, like 1.5, throws
            // NumberFormatException.
            BigInteger(reader.nextString())
        }

    private fun deserializeBigDecimal(reader: JsonReader): BigDecimal? =
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            null
        } else {
            // Same as above, but fractions are kept exactly: 0.1 stays 0.1 instead of the nearest
            // double.
            BigDecimal(reader.nextString())
        }

    /**
     * The reader must be at an array. A JSON null here throws in beginArray rather than giving an
     * empty list. An empty array gives an empty list.
     */
    private fun <T> deserializeList(
        reader: JsonReader,
        deserializeItem: JsonReader.() -> T
    ): List<T> {
        reader.beginArray()
        val list = mutableListOf<T>()
        // Each item reader must consume exactly one value, or this loop never reaches END_ARRAY.
        while (reader.peek() != JsonToken.END_ARRAY) {
            list.add(deserializeItem(reader))
        }
        reader.endArray()
        return list
    }

    /**
     * Only null fails, so false, 0 or an empty string still count as present. Throws IOException
     * so missing fields surface like other parse errors.
     */
    private fun <T : Any> required(value: T?, propertyName: String) =
        value ?: throw IOException("The property $propertyName is required but not present")

    fun serializeCreditCardBasedTopupStateCode(
        writer: JsonWriter,
        obj: CreditCardBasedTopupStateCode
    ) {
        // Writes the value string of the object. The enum writers below do the same, so they stay
        // symmetric with the readers.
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
     * A JSON null gives null. Any string not listed, including a different case, becomes Unknown
     * with the raw text, so values added later by the sender do not fail parsing. The other enum
     * readers below follow the same rule.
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
     * Reads any JSON value into a tree that can be written back by serializeUnknownValue. Objects
     * and arrays recurse until their closing token. The reader must sit before a value: a name or
     * closing token means it is out of step, and that throws.
     */
    fun deserializeUnknownValue(reader: JsonReader): UnknownValue =
        when (reader.peek() ?: throw IllegalStateException("illegal state")) {
            JsonToken.BEGIN_OBJECT -> {
                reader.beginObject()
                val map = mutableMapOf<String, UnknownValue>()
                while (reader.peek() != JsonToken.END_OBJECT) {
                    val key = reader.nextName()
                    val value = deserializeUnknownValue(reader)
                    // A repeated key keeps only its last value. The map keeps keys in first-seen
                    // order, so they are written back in that order.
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
            // Kept as the number's text rather than a double, so large or very precise values do
            // not lose digits.
            JsonToken.NUMBER -> UnknownValue.UnknownNumber(reader.nextString())
            JsonToken.STRING -> UnknownValue.UnknownString(reader.nextString())
            JsonToken.END_ARRAY,
            JsonToken.END_DOCUMENT,
            JsonToken.END_OBJECT,
            JsonToken.NAME -> throw IllegalStateException("illegal state")
        }

    /**
     * Numbers were kept as text on reading and are re-parsed as BigDecimal here, so the written
     * form can differ from the input: 1e3 goes out as 1E+3. Text that is not a valid number throws
     * NumberFormatException.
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
