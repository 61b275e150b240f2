package de.belnoza.data

import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import de.belnoza.data.dtos.BarcodeFormat
import de.belnoza.data.dtos.Currency
import de.belnoza.data.dtos.DateTime
import de.belnoza.data.dtos.Location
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
import de.belnoza.data.dtos.Region
import de.belnoza.data.dtos.SyncObjectReference
import java.io.IOException
import java.math.BigDecimal

/**
 * JSON serialization for the DTOs in de.belnoza.data.dtos. Fields that the
 * model does not know are kept as UnknownValue and written back when the
 * object is serialized again.
 */
public class SerializationHelper {
  //**
  // * de.belnoza.data.dtos.LoyaltyCardProvider
  //*/
  public fun serializeLoyaltyCardProvider(writer: JsonWriter, obj: LoyaltyCardProvider) {
    // Known keys are written in a fixed order, with optional ones omitted when null rather than
    // written as JSON null. The deserializer accepts any order, so the order here matters only to
    // the text produced.
    writer.beginObject()
    val common_search_terms = obj.common_search_terms
    writer.name("common_search_terms")
    writer.beginArray()
    for (s: String in common_search_terms) {
      serializeString(writer, s)
    }
    writer.endArray()
    // Omitting the key instead of writing null means a round trip leaves the property null again,
    // because a missing key never assigns its variable.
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
    // Written even when empty, since a missing regions key would fail the required check on the
    // way back in.
    val regions = obj.regions
    writer.name("regions")
    writer.beginArray()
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
    // Unknown fields go after the known ones. An object built by the matching deserializer only
    // holds keys that fell through to the else branch, so they never repeat a known name.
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
   * Keys may arrive in any order. Each known key overwrites its variable, so with duplicates the
   * last occurrence wins. Required properties are checked only after the closing brace, once the
   * whole object has been read.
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
    // Stays null until the first unknown key, so objects without extra keys allocate no map. The
    // constructor call substitutes an empty map.
    var unknownFields: MutableMap<String, UnknownValue>? = null

    // Checking the token first means a non-object value, including JSON null, raises an
    // IOException with a plain message before beginObject is reached.
    if (reader.peek() != JsonToken.BEGIN_OBJECT) throw IOException("expected an object")
    reader.beginObject()
    while (reader.peek() != JsonToken.END_OBJECT) {
      val s = reader.nextName()
      when (s) {
        "common_search_terms" -> {
          // A fresh list is created each time the key appears, so a repeated key replaces the
          // earlier entries instead of appending to them. An empty array gives an empty list,
          // which passes the required check. Only a missing key leaves it null.
          common_search_terms = java.util.ArrayList<String>()
          reader.beginArray()
          while (reader.peek() != JsonToken.END_ARRAY) {
            val v = deserializeString(reader)
            // A null entry from deserializeString is handed to required with this message rather
            // than stored in the list.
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
          // Every branch must consume exactly one value. The value of an unrecognised key is read
          // here rather than skipped, so the loop lands on the next name and the value can be
          // written back on serialization.
          val value = deserializeUnknownValue(reader)
          if (unknownFields == null) {
            unknownFields = mutableMapOf(Pair(s, value))
          } else {
            // If an unknown key repeats, only its last value is kept, the same as for known keys.
            unknownFields.put(s, value)
          }
        }
      }
    }
    reader.endObject()
    // Arguments are positional and must follow the LoyaltyCardProvider constructor order.
    // formatting_pattern and website are both String?, so swapping them would still compile and
    // silently exchange the two values.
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
    // LoyaltyCardUsage and PassUsage share the same layout: gps_location is optional and time is
    // required.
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
    // time is the only required property. gps_location stays null when the key is absent.
    return LoyaltyCardUsage(
      gps_location,
      required(time, "Property LoyaltyCardUsage.time is required"),
      unknownFields ?: mapOf())
  }

  //**
  // * de.belnoza.data.dtos.PassUsage
  //*/
  public fun serializePassUsage(writer: JsonWriter, obj: PassUsage) {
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
    // Same checks as LoyaltyCardUsage. Only time must be present.
    return PassUsage(
      gps_location,
      required(time, "Property PassUsage.time is required"),
      unknownFields ?: mapOf())
  }

  //**
  // * de.belnoza.data.dtos.Money
  //*/
  public fun serializeMoney(writer: JsonWriter, obj: Money) {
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
    // amount and currency are both required, so an object that carries only one of them is
    // rejected here.
    return Money(
      required(amount, "Property Money.amount is required"),
      required(currency, "Property Money.currency is required"),
      unknownFields ?: mapOf())
  }

  //**
  // * de.belnoza.data.dtos.PaymentCard
  //*/
  public fun serializePaymentCard(writer: JsonWriter, obj: PaymentCard) {
    // financials and state are always written. The two references, currency and pin appear only
    // when non-null.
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
    // financials and state must be present. The remaining properties stay null when their keys are
    // absent.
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
   * desired_pin is optional and state is required. Extra keys are kept for writing back.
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
   * code is the only required property. Every other key ends up in unknownFields.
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
    // Both balances are always written as nested Money objects, each carrying its own unknown
    // fields.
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
   * Each balance is parsed by deserializeMoney, so a balance missing amount or currency fails
   * there before this method checks presence.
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
    // Both arguments are Money, so swapping available_balance and blocked_balance would compile
    // and silently exchange the two balances.
    return PaymentCardBalance(
      required(available_balance, "Property PaymentCardBalance.available_balance is required"),
      required(blocked_balance, "Property PaymentCardBalance.blocked_balance is required"),
      unknownFields ?: mapOf())
  }

}
