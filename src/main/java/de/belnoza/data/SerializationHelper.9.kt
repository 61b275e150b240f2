package de.belnoza.data

import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import de.belnoza.data.dtos.CreditCardBasedTopup
import de.belnoza.data.dtos.CreditCardBasedTopupFee
import de.belnoza.data.dtos.CreditCardBasedTopupState
import de.belnoza.data.dtos.CreditCardBasedTopupStateCode
import de.belnoza.data.dtos.DateTime
import de.belnoza.data.dtos.Money
import de.belnoza.data.dtos.SyncObjectReference
import de.belnoza.data.dtos.TopupCreditCard
import de.belnoza.data.dtos.TopupCreditCardBank
import de.belnoza.data.dtos.TopupCreditCardExpiryInfo
import de.belnoza.data.dtos.TopupCreditCardIssuer
import de.belnoza.data.dtos.TopupCreditCardState
import de.belnoza.data.dtos.TopupCreditCardStateCode
import de.belnoza.data.dtos.TopupLimit
import java.io.IOException
import java.math.BigDecimal
import java.math.BigInteger

// Reads and writes the credit card top-up types: the top-up itself, its fee, state, card, bank,
// issuer, expiry info and limit. Unknown properties are kept in unknownFields.
class SerializationHelper {

  /// SERIALIZE CreditCardBasedTopup -----------------------------------------------

  fun deserializeCreditCardBasedTopup(reader: JsonReader): CreditCardBasedTopup {
    // Peeking first turns a non-object value into an IOException; beginObject() on the wrong token
    // would throw IllegalStateException instead.
    if (reader.peek() != JsonToken.BEGIN_OBJECT) throw IOException("expected an object")

    var amount: Money? = null
    var datetime: DateTime? = null
    var fee: Money? = null
    var feeEstimation: Money? = null
    var state: CreditCardBasedTopupState? = null
    // Stays null until the first unrecognised key, so a payload with only known keys allocates no
    // map and gets emptyMap().
    var unknownFields: MutableMap<String, UnknownValue>? = null

    reader.beginObject()
    while (reader.peek() != JsonToken.END_OBJECT) {
      // Each branch must consume exactly one value. Otherwise the next nextName() lands on a value
      // token and the reader throws. A repeated key overwrites the earlier value, so the last one
      // wins.
      when (val key = reader.nextName()) {
        "amount" -> amount = deserializeMoney(reader)
        "fee_estimation" -> feeEstimation = deserializeMoney(reader)
        "fee" -> fee = deserializeMoney(reader)
        "state" -> state = deserializeCreditCardBasedTopupState(reader)
        "datetime" -> datetime = deserializeDateTime(reader)
        else -> {
          // Unrecognised properties are read whole and kept, so writing the object back out
          // reproduces them.
          val unknownValue = deserializeUnknownValue(reader)

          // mutableMapOf is insertion-ordered, so unknown properties are written back in the order
          // they were read. A duplicate unknown key keeps its first position but takes the last
          // value.
          if (unknownFields == null) unknownFields = mutableMapOf(key to unknownValue)
          else unknownFields[key] = unknownValue
        }
      }
    }
    reader.endObject()

    // amount, datetime, fee_estimation and state go through required(); fee is the only optional
    // property of the top-up.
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
   * Null optional properties are left out entirely rather than written as JSON null. Unknown
   * fields follow the known ones.
   */
  fun serializeCreditCardBasedTopupFee(writer: JsonWriter, obj: CreditCardBasedTopupFee) {
    writer.beginObject()

    if (obj.minumum_fee != null) {
      // This key must match the one deserializeCreditCardBasedTopupFee looks for, spelling
      // included, or the value would come back as an unknown field.
      writer.name("minumum_fee")
      // The null check above only holds if the property returns the same value on both reads.
      serializeMoney(writer, obj.minumum_fee!!)
    }

    if (obj.relative_fee != null) {
      writer.name("relative_fee")
      serializeBigDecimal(writer, obj.relative_fee!!)
    }

    // A map built by the deserializer never holds a known key, because those keys take their own
    // branch. Filling it by hand with one would write a duplicate name.
    for ((k, v) in obj.unknownFields) {
      writer.name(k)
      serializeUnknownValue(writer, v)
    }

    writer.endObject()
  }
  
  fun deserializeCreditCardBasedTopupFee(reader: JsonReader): CreditCardBasedTopupFee {
    if (reader.peek() != JsonToken.BEGIN_OBJECT) throw IOException("expected an object")

    var minumumFee: Money? = null
    var relativeFee: BigDecimal? = null
    var unknownFields: MutableMap<String, UnknownValue>? = null

    reader.beginObject()
    // Both properties are optional. An object with neither yields a fee with both null.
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
   * code is always written, and the state deserializers require it.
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
    writer.beginObject()

    if (obj.expiry_date != null) {
      writer.name("expiry_date")
      serializeTopupCreditCardExpiryInfo(writer, obj.expiry_date!!)
    }

    // masked_pan, reference_id and registration_process_id are always written. The deserializer
    // rejects a card missing any of them, while expiry_date and state may be absent.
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

  

  fun serializeTopupCreditCardBank(writer: JsonWriter, obj: TopupCreditCardBank) {
    writer.beginObject()

    // The array is written even when empty ("[]"), because the deserializer treats a missing key
    // as an error but accepts an empty array.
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
          // The list is created after beginArray, so "[]" yields an empty list that passes
          // required(). Only an absent key fails.
          bankIdentificationNumbers = mutableListOf<String>()
          while (reader.peek() != JsonToken.END_ARRAY) {
            // A null entry fails here with its own message instead of entering the list.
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

  

  fun serializeTopupCreditCardExpiryInfo(writer: JsonWriter, obj: TopupCreditCardExpiryInfo) {
    writer.beginObject()

    writer.name("month")
    // month and year are copied as BigInteger with no range check on either side. Month 13 or a
    // two-digit year round-trip unchanged.
    serializeBigInteger(writer, obj.month)

    writer.name("year")
    serializeBigInteger(writer, obj.year)

    for ((k, v) in obj.unknownFields) {
      writer.name(k)
      serializeUnknownValue(writer, v)
    }

    writer.endObject()
  }
  
  fun deserializeTopupCreditCardExpiryInfo(reader: JsonReader): TopupCreditCardExpiryInfo {
    if (reader.peek() != JsonToken.BEGIN_OBJECT) throw IOException("expected an object")

    // Both are required. An object carrying only one of them fails in required().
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

  

  fun serializeTopupCreditCardIssuer(writer: JsonWriter, obj: TopupCreditCardIssuer) {
    writer.beginObject()

    // brand_reference and issuer_identification_numbers are always written. security_code_length
    // is written only when set, matching what the deserializer requires.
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
          // As with the bank list, an empty array is valid and a missing key is not.
          issuerIdentificationNumbers = mutableListOf<String>()
          while (reader.peek() != JsonToken.END_ARRAY) {
            // Entries must be non-null strings; a null entry fails with its own message.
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
    // Both bounds are optional and written only when set. Nothing here checks that the minimum is
    // not above the maximum.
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
  
  fun deserializeTopupLimit(reader: JsonReader): TopupLimit {
    if (reader.peek() != JsonToken.BEGIN_OBJECT) throw IOException("expected an object")

    var maximumAmountPerTransaction: Money? = null
    var minimumAmountPerTransaction: Money? = null
    var unknownFields: MutableMap<String, UnknownValue>? = null

    reader.beginObject()
    // Either bound may be missing. An empty object gives a limit with both bounds null.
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


}
