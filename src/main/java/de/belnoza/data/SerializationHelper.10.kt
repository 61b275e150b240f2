package de.belnoza.data

import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import de.belnoza.data.dtos.DateTime
import de.belnoza.data.dtos.ExternalImageReference
import de.belnoza.data.dtos.LanguageLocalizedString
import de.belnoza.data.dtos.Location
import de.belnoza.data.dtos.Money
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
import de.belnoza.data.dtos.SyncObjectReference
import java.io.IOException
import java.math.BigDecimal

/**
 * Writes and reads the sync DTOs as JSON with Android's streaming JsonWriter and JsonReader. Each
 * serializer writes known fields in a fixed order and then replays any unknown fields, so keys
 * this code does not model survive a read-write round trip.
 */
class SerializationHelper() {

    fun serializePaymentCardTransaction(writer: JsonWriter, obj: PaymentCardTransaction) {
        writer.beginObject()
        val account_amount = obj.account_amount
        writer.name("account_amount")
        serializeMoney(writer, account_amount)

        val brand_reference = obj.brand_reference
        // Optional properties that are null are left out entirely rather than written as JSON
        // null. An absent key reads back as null, so the round trip is the same.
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

        // Unknown fields come last, after every known field. Maps filled by the deserializers
        // below never hold a known key, because those keys go to their own branches.
        for ((key, value) in obj.unknownFields) {
            writer.name(key)
            serializeUnknownValue(writer, value)
        }
        writer.endObject()
    }

    fun deserializePaymentCardTransaction(reader: JsonReader): PaymentCardTransaction {
        // Checking the token first turns a wrong token, including a JSON null, into an
        // IOException. Calling beginObject on it would throw IllegalStateException instead.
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
        // This map is created only when the first unrecognised key appears. Objects with no extra
        // keys end up with the shared emptyMap() and allocate nothing.
        var unknownFields: MutableMap<String, UnknownValue>? = null
        reader.beginObject()
        // Keys are accepted in any order. If a key repeats, the later value overwrites the earlier
        // one, both for known fields and in unknownFields.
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
                // The value is consumed even though nothing here understands it. Without this the
                // reader would be left in front of the value and the next nextName() call would
                // fail.
                val unknownValue = deserializeUnknownValue(reader)
                unknownFields = unknownFields ?: mutableMapOf()
                unknownFields[nextObjEntryKey] = unknownValue
            }
            }
        }
        reader.endObject()
        // Missing mandatory keys are caught only here, after the whole object has been read.
        // Optional properties pass through as null when their key is absent.
        return PaymentCardTransaction(required(account_amount, "Property PaymentCardTransaction.account_amount is required"), brand_reference, category_reference, credit_card_based_topup_reference, required(datetime, "Property PaymentCardTransaction.datetime is required"), required(description, "Property PaymentCardTransaction.description is required"), location, required(state, "Property PaymentCardTransaction.state is required"), total_fees, required(transaction_amount, "Property PaymentCardTransaction.transaction_amount is required"), required(type, "Property PaymentCardTransaction.type is required"), unknownFields ?: emptyMap())
    }

    /**
     * Both properties are mandatory, so this writes exactly two known keys plus any unknown ones.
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
     * Like every deserializer here, this expects the reader positioned on an object's opening
     * brace. It leaves the reader just past the matching closing brace.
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
     * All three known properties are mandatory and are always written.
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
     * The two lists are optional. A null list is omitted, but an empty list is written as [], so
     * readers can tell "absent" apart from "no entries".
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
     * "balances" and "member_levels" are read into lists that are null until their key appears.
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
                // The list is created only after beginArray succeeds. An empty array therefore
                // yields an empty list, not null, which keeps the absent-versus-empty distinction
                // the serializer writes. A repeated key replaces the earlier list instead of
                // appending to it.
                balances = mutableListOf()
                while (reader.peek() != JsonToken.END_ARRAY) {
                    val element_balances = deserializePointsBalance(reader)
                    // Each element goes through the same null check as a required property, so a
                    // list never holds null entries.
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
        // Only last_update is mandatory. The two lists keep whatever state they were read in:
        // null, empty or filled.
        return PointsAccountStatement(balances, required(last_update, "Property PointsAccountStatement.last_update is required"), member_levels, unknownFields ?: emptyMap())
    }

    /**
     * current_balance and spec are always written. The expiring and lifetime values and the
     * transaction list appear only when set. For example, a balance with only current_balance 120
     * and a spec writes {"current_balance":…,"spec":{…}} and nothing else besides unknown fields.
     */
    fun serializePointsBalance(writer: JsonWriter, obj: PointsBalance) {
        writer.beginObject()
        val current_balance = obj.current_balance
        writer.name("current_balance")
        // The amount stays a BigDecimal end to end, so it is never squeezed through a double on
        // the way out.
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
     * The optional values stay null when their keys are absent. "transactions" follows the same
     * empty-versus-absent rule as the lists in PointsAccountStatement.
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
                // Elements are read until END_ARRAY, so a [] value gives a list of size 0.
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
     * Every property here is mandatory, including all three booleans, so a spec always carries an
     * explicit true or false for each flag.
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
     * A missing flag is not taken to be false. It makes the required check at the end fail, just
     * like a missing balance_key or name.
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
     * date, delta and description are always written. turnover is the only optional field and is
     * left out when null.
     */
    fun serializePointsBalanceTransaction(writer: JsonWriter, obj: PointsBalanceTransaction) {
        writer.beginObject()
        val date = obj.date
        writer.name("date")
        serializeDateTime(writer, date)

        val delta = obj.delta
        writer.name("delta")
        // delta is written as a BigDecimal like the balances, so fractional or large point changes
        // keep their exact digits.
        serializeBigDecimal(writer, delta)

        val description = obj.description
        writer.name("description")
        serializeString(writer, description)

        // turnover is written as a plain string, not as a number or Money.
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

}
