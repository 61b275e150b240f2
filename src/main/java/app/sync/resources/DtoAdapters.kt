/*
 * Converts payment-related DTOs between JSON and model objects by wrapping hand-written streaming
 * read and write lambdas in one JsonBodyConverter per type. Each reader checks that it is at an
 * object and walks its properties with selectName against an options table from OfferJsonCodec.
 * Matches go into local nullable variables, and every other property goes into an unknown-field
 * map; the model is built after endObject, with required values passed through requireProperty.
 * Nested objects are parsed inline with the same pattern and their own maps. Each writer emits
 * known properties in a fixed order, skips optional nulls, and appends stored unknown fields last
 * at the level they came from.
 */
package app.sync.resources

import app.model.AchievementReference
import app.model.Acquirer
import app.model.AttestationProvider
import app.model.Brand
import app.model.Currency2
import app.model.DateTime
import app.model.FinanceCardExpiryDate
import app.model.FundingCard
import app.model.FundingCardIssuerCountry
import app.model.FundingCardState
import app.model.FundingCardStateCode
import app.model.FundingSourcePreference
import app.model.Money
import app.model.PaymentCard
import app.model.PaymentCardApplication
import app.model.PaymentCardApplicationDeviceData
import app.model.PaymentCardApplicationState
import app.model.PaymentCardApplicationStateCode
import app.model.PaymentCardApplicationStateReason
import app.model.PaymentCardBalance
import app.model.PaymentCardFinancials
import app.model.PaymentCardState
import app.model.PaymentCardState2
import app.model.VirtualBankAccount
import com.squareup.moshi.JsonReader
import offers.json.JsonValue
import offers.json.OfferJsonCodec
import java.io.IOException

/**
 * Moshi (de)serializers for the payment card, payment card application,
 * funding card, funding source preference, virtual bank account and brand DTOs.
 * Properties without a known name are kept in each DTO's unknown fields and
 * written back as they were read.
 */
internal object DtoAdapters {

    /**
     * Reads a PaymentCard with five required properties (configuration_reference, currency,
     * financials, masked_pan, state) and one optional one, primary_account_identifier. The nested
     * financials, balances and state objects are parsed inline rather than through separate
     * adapters. The writer rebuilds the same nesting, so a card read and written again keeps its
     * structure and any extra properties at each level.
     */
    val paymentCardAdapter = JsonBodyConverter<PaymentCard>(
        "PaymentCard",
        deserialize = { reader ->
            if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) throw IOException("expected an object")
            var configurationReference: AchievementReference? = null
            var currency: Currency2? = null
            var financials: PaymentCardFinancials? = null
            var maskedPan: String? = null
            var primaryAccountIdentifier: String? = null
            var state: PaymentCardState? = null
            var unknownFields = mutableMapOf<String, JsonValue>()
            reader.beginObject()
            while (reader.peek() != JsonReader.Token.END_OBJECT) {
                // selectName returns the position of the matching name in paymentCardOptions. When
                // nothing matches it returns -1 and does not consume the name, which is why the
                // else branch calls nextName itself before reading the value. Each numbered branch
                // has to sit at the index of its property's name in that options table.
                when (reader.selectName(OfferJsonCodec.paymentCardOptions)) {
                    // A key that appears twice is simply read again and overwrites the earlier
                    // value, so the last occurrence wins; the same holds for every property in
                    // this file.
                    0 -> configurationReference = OfferJsonCodec.readSyncObjectReference(reader)
                    // The serializer writes this back as the plain string value.currency.code, not
                    // through a codec helper.
                    1 -> currency = OfferJsonCodec.readCurrency(reader)
                    // financials is parsed in place: open the nested object, collect balances and
                    // last_updated, then build PaymentCardFinancials before the outer loop
                    // continues. A second financials key would rebuild and replace it.
                    2 -> {
                        // Checked before beginObject so that a non-object value fails with an
                        // IOException carrying this message. The same guard precedes every nested
                        // object in this file.
                        if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) throw IOException("expected an object")
                        reader.beginObject()
                        var balances: PaymentCardBalance? = null
                        var lastUpdated: DateTime? = null
                        // This map holds the financials-level extras. The balances branch declares
                        // its own map with the same name, which shadows this one only inside that
                        // branch, so balance-level extras never mix into this map.
                        var unknown = mutableMapOf<String, JsonValue>()
                        while (reader.peek() != JsonReader.Token.END_OBJECT) {
                            // Within financials, index 0 is handled as balances and 1 as
                            // last_updated; anything else is kept as an unknown financials field.
                            when (reader.selectName(OfferJsonCodec.paymentCardFinancialsOptions)) {
                                0 -> {
                                    if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) throw IOException("expected an object")
                                    reader.beginObject()
                                    var available: Money? = null
                                    var blocked: Money? = null
                                    var unknown = mutableMapOf<String, JsonValue>()
                                    while (reader.peek() != JsonReader.Token.END_OBJECT) {
                                        // Both balance amounts are read with readMoney and later
                                        // passed through requireProperty, so neither
                                        // available_balance nor blocked_balance may be absent.
                                        when (reader.selectName(OfferJsonCodec.paymentCardBalanceOptions)) {
                                            0 -> available = OfferJsonCodec.readMoney(reader)
                                            1 -> blocked = OfferJsonCodec.readMoney(reader)
                                            else -> unknown[reader.nextName()] = OfferJsonCodec.readJsonValue(reader)
                                        }
                                    }
                                    // Consumes the balances object's closing brace. If it were
                                    // skipped, the financials loop would peek this END_OBJECT and
                                    // stop too soon, and every later endObject would close the
                                    // wrong level.
                                    reader.endObject()
                                    // ifEmpty swaps an empty collected map for emptyMap(). A
                                    // balances object with no extra keys therefore carries a
                                    // read-only empty map, not the mutable one built here.
                                    balances = PaymentCardBalance(
                                        OfferJsonCodec.requireProperty(available, "Property PaymentCardBalance.available_balance is required"),
                                        OfferJsonCodec.requireProperty(blocked, "Property PaymentCardBalance.blocked_balance is required"),
                                        unknown.ifEmpty { emptyMap() },
                                    )
                                }
                                // last_updated may come before or after balances in the input,
                                // because PaymentCardFinancials is only assembled once the loop
                                // has seen the whole object.
                                1 -> lastUpdated = OfferJsonCodec.readDateTime(reader)
                                else -> unknown[reader.nextName()] = OfferJsonCodec.readJsonValue(reader)
                            }
                        }
                        // Closes financials so the outer PaymentCard loop resumes at its next
                        // property.
                        reader.endObject()
                        // Both parts are required. A financials object holding only last_updated
                        // reaches requireProperty with a null balances value.
                        financials = PaymentCardFinancials(
                            OfferJsonCodec.requireProperty(balances, "Property PaymentCardFinancials.balances is required"),
                            OfferJsonCodec.requireProperty(lastUpdated, "Property PaymentCardFinancials.last_updated is required"),
                            unknown.ifEmpty { emptyMap() },
                        )
                    }
                    // masked_pan is read through the nullable helper even though it is required.
                    // The requirement is enforced only when PaymentCard is assembled after the
                    // loop.
                    3 -> maskedPan = OfferJsonCodec.readNullableString(reader)
                    // The only optional top-level property of PaymentCard: it is passed through
                    // unchecked and omitted on write when null.
                    4 -> primaryAccountIdentifier = OfferJsonCodec.readNullableString(reader)
                    // state is a nested object whose single known key is code; any other key stays
                    // in the state-level unknown map.
                    5 -> {
                        if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) throw IOException("expected an object")
                        reader.beginObject()
                        var code: PaymentCardState2? = null
                        var unknown = mutableMapOf<String, JsonValue>()
                        while (reader.peek() != JsonReader.Token.END_OBJECT) {
                            when (reader.selectName(OfferJsonCodec.paymentCardStateOptions)) {
                                // String-to-enum mapping lives in readPaymentCardStateCode below,
                                // so a null read leaves code null for the requireProperty check at
                                // construction.
                                0 -> code = readPaymentCardStateCode(reader)
                                else -> unknown[reader.nextName()] = OfferJsonCodec.readJsonValue(reader)
                            }
                        }
                        reader.endObject()
                        // Built with the code and the state-level extras; a state object without
                        // code fails here, not while reading.
                        state = PaymentCardState(
                            OfferJsonCodec.requireProperty(code, "Property PaymentCardState.code is required"),
                            unknown.ifEmpty { emptyMap() },
                        )
                    }
                    else -> unknownFields[reader.nextName()] = OfferJsonCodec.readJsonValue(reader)
                }
            }
            reader.endObject()
            PaymentCard(
                OfferJsonCodec.requireProperty(configurationReference, "Property PaymentCard.configuration_reference is required"),
                OfferJsonCodec.requireProperty(currency, "Property PaymentCard.currency is required"),
                OfferJsonCodec.requireProperty(financials, "Property PaymentCard.financials is required"),
                OfferJsonCodec.requireProperty(maskedPan, "Property PaymentCard.masked_pan is required"),
                primaryAccountIdentifier,
                OfferJsonCodec.requireProperty(state, "Property PaymentCard.state is required"),
                unknownFields.ifEmpty { emptyMap() },
            )
        },
        serialize = { writer, value ->
            writer.beginObject()
            writer.name("configuration_reference")
            OfferJsonCodec.writeSyncObjectReference(writer, value.configurationReference)
            writer.name("currency")
            writer.value(value.currency.code)
            writer.name("financials")
            writer.beginObject()
            writer.name("balances")
            writer.beginObject()
            writer.name("available_balance")
            OfferJsonCodec.writeMoney(writer, value.financials.balances.availableBalance)
            writer.name("blocked_balance")
            OfferJsonCodec.writeMoney(writer, value.financials.balances.blockedBalance)
            for ((k, v) in value.financials.balances.unknownFields) {
                // Unknown balance fields are written inside balances, after the two known amounts,
                // so they return to the level they were read from.
                writer.name(k)
                OfferJsonCodec.writeJsonValue(writer, v)
            }
            writer.endObject()
            writer.name("last_updated")
            OfferJsonCodec.writeDateTime(writer, value.financials.lastUpdated)
            for ((k, v) in value.financials.unknownFields) {
                // Financials-level extras follow last_updated and are written before the
                // financials object is closed.
                writer.name(k)
                OfferJsonCodec.writeJsonValue(writer, v)
            }
            writer.endObject()
            writer.name("masked_pan")
            writer.value(value.maskedPan)
            if (value.primaryAccountIdentifier != null) {
                // Written only when non-null, so an absent identifier is omitted instead of being
                // emitted as a JSON null.
                writer.name("primary_account_identifier")
                writer.value(value.primaryAccountIdentifier)
            }
            writer.name("state")
            writer.beginObject()
            writer.name("code")
            writer.value(value.state.code.value)
            for ((k, v) in value.state.unknownFields) {
                // State-level extras are written inside the state object, after code.
                writer.name(k)
                OfferJsonCodec.writeJsonValue(writer, v)
            }
            writer.endObject()
            for ((k, v) in value.unknownFields) {
                // The reader only ever puts non-matching names into this map, so for DTOs produced
                // by deserialize these keys never repeat a known property name.
                writer.name(k)
                OfferJsonCodec.writeJsonValue(writer, v)
            }
            writer.endObject()
        },
    )

    /**
     * Reads a PaymentCardApplication in which only state is required. desired_pin,
     * desired_product_configuration and device are optional and are omitted from the output when
     * null.
     */
    val paymentCardApplicationAdapter = JsonBodyConverter<PaymentCardApplication>(
        "PaymentCardApplication",
        deserialize = { reader ->
            if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) throw IOException("expected an object")
            var desiredPin: String? = null
            var desiredProductConfiguration: AchievementReference? = null
            var device: PaymentCardApplicationDeviceData? = null
            var state: PaymentCardApplicationState? = null
            var unknownFields = mutableMapOf<String, JsonValue>()
            reader.beginObject()
            while (reader.peek() != JsonReader.Token.END_OBJECT) {
                // Indices 0 to 3 stand for desired_pin, desired_product_configuration, device and
                // state, matching their places in paymentCardApplicationOptions.
                when (reader.selectName(OfferJsonCodec.paymentCardApplicationOptions)) {
                    // Kept as given; the PIN string is neither checked nor transformed here.
                    0 -> desiredPin = OfferJsonCodec.readNullableString(reader)
                    1 -> desiredProductConfiguration = OfferJsonCodec.readSyncObjectReference(reader)
                    // device is parsed inline and none of its fields are required. An empty object
                    // {} therefore yields PaymentCardApplicationDeviceData with three nulls and no
                    // extras.
                    2 -> {
                        if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) throw IOException("expected an object")
                        reader.beginObject()
                        var androidId: String? = null
                        var attestationProvider: AttestationProvider? = null
                        var attestationToken: String? = null
                        var unknown = mutableMapOf<String, JsonValue>()
                        while (reader.peek() != JsonReader.Token.END_OBJECT) {
                            when (reader.selectName(OfferJsonCodec.deviceDataOptions)) {
                                0 -> androidId = OfferJsonCodec.readNullableString(reader)
                                // Only the exact string "APPLE" maps to a named provider. Any
                                // other string, for example "apple", becomes Unrecognized("apple")
                                // instead of failing, and a null read leaves the provider null
                                // through ?.let.
                                1 -> attestationProvider = OfferJsonCodec.readNullableString(reader)?.let { s ->
                                    when (s) {
                                        "APPLE" -> AttestationProvider.Apple
                                        else -> AttestationProvider.Unrecognized(s)
                                    }
                                }
                                // The attestation token is stored as an opaque string.
                                2 -> attestationToken = OfferJsonCodec.readNullableString(reader)
                                else -> unknown[reader.nextName()] = OfferJsonCodec.readJsonValue(reader)
                            }
                        }
                        reader.endObject()
                        // Constructed directly without requireProperty, since every device field
                        // may be null.
                        device = PaymentCardApplicationDeviceData(androidId, attestationProvider, attestationToken, unknown.ifEmpty { emptyMap() })
                    }
                    // The application state is parsed inline with a required code and an optional
                    // reason.
                    3 -> {
                        if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) throw IOException("expected an object")
                        reader.beginObject()
                        var code: PaymentCardApplicationStateCode? = null
                        var reason: PaymentCardApplicationStateReason? = null
                        var unknown = mutableMapOf<String, JsonValue>()
                        while (reader.peek() != JsonReader.Token.END_OBJECT) {
                            when (reader.selectName(OfferJsonCodec.paymentCardApplicationStateOptions)) {
                                // Matching is exact and case-sensitive against four wire strings.
                                // "SUBMITTED" becomes Submitted, while "submitted" or any new
                                // value is wrapped as Unrecognized(s) so the raw string is kept.
                                0 -> code = OfferJsonCodec.readNullableString(reader)?.let { s ->
                                    when (s) {
                                        "FAILED" -> PaymentCardApplicationStateCode.Failed
                                        "PROCESSING" -> PaymentCardApplicationStateCode.Processing
                                        "REJECTED" -> PaymentCardApplicationStateCode.Rejected
                                        "SUBMITTED" -> PaymentCardApplicationStateCode.Submitted
                                        else -> PaymentCardApplicationStateCode.Unrecognized(s)
                                    }
                                }
                                // The reason follows the same rule: six recognised strings, with
                                // everything else wrapped as Unrecognized(s). Unlike code, it may
                                // stay null.
                                1 -> reason = OfferJsonCodec.readNullableString(reader)?.let { s ->
                                    when (s) {
                                        "INELIGIBLE_CONFIGURATION" -> PaymentCardApplicationStateReason.IneligibleConfiguration
                                        "INELIGIBLE_COUNTRY" -> PaymentCardApplicationStateReason.IneligibleCountry
                                        "INSUFFICIENT_AGE" -> PaymentCardApplicationStateReason.InsufficientAge
                                        "INSUFFICIENT_SECURITY_LEVEL" -> PaymentCardApplicationStateReason.InsufficientSecurityLevel
                                        "POLITICALLY_EXPOSED" -> PaymentCardApplicationStateReason.PoliticallyExposed
                                        "SANCTION_LISTED" -> PaymentCardApplicationStateReason.SanctionListed
                                        else -> PaymentCardApplicationStateReason.Unrecognized(s)
                                    }
                                }
                                else -> unknown[reader.nextName()] = OfferJsonCodec.readJsonValue(reader)
                            }
                        }
                        reader.endObject()
                        // Only code goes through requireProperty; reason is passed through as it
                        // was read, null included.
                        state = PaymentCardApplicationState(
                            OfferJsonCodec.requireProperty(code, "Property PaymentCardApplicationState.code is required"),
                            reason,
                            unknown.ifEmpty { emptyMap() },
                        )
                    }
                    else -> unknownFields[reader.nextName()] = OfferJsonCodec.readJsonValue(reader)
                }
            }
            reader.endObject()
            PaymentCardApplication(
                desiredPin,
                desiredProductConfiguration,
                device,
                OfferJsonCodec.requireProperty(state, "Property PaymentCardApplication.state is required"),
                unknownFields.ifEmpty { emptyMap() },
            )
        },
        serialize = { writer, value ->
            writer.beginObject()
            if (value.desiredPin != null) {
                // Each optional application property is written only when non-null, so null fields
                // disappear from the output instead of becoming JSON nulls.
                writer.name("desired_pin")
                writer.value(value.desiredPin)
            }
            if (value.desiredProductConfiguration != null) {
                // The reference is written with the same helper that writes PaymentCard's
                // configuration_reference.
                writer.name("desired_product_configuration")
                OfferJsonCodec.writeSyncObjectReference(writer, value.desiredProductConfiguration)
            }
            if (value.device != null) {
                // The device object is written only when present. Inside it every field is
                // conditional, so a device with all nulls and no extras is written as "device":{}.
                writer.name("device")
                writer.beginObject()
                if (value.device.androidId != null) {
                    writer.name("android_id")
                    writer.value(value.device.androidId)
                }
                if (value.device.attestationProvider != null) {
                    writer.name("attestation_provider")
                    // The provider is written as its value string rather than as the Kotlin type
                    // name.
                    writer.value(value.device.attestationProvider.value)
                }
                if (value.device.attestationToken != null) {
                    writer.name("attestation_token")
                    writer.value(value.device.attestationToken)
                }
                for ((k, v) in value.device.unknownFields) {
                    writer.name(k)
                    OfferJsonCodec.writeJsonValue(writer, v)
                }
                writer.endObject()
            }
            writer.name("state")
            writer.beginObject()
            writer.name("code")
            writer.value(value.state.code.value)
            if (value.state.reason != null) {
                // reason is written only when set; code is always written, because the model
                // requires it.
                writer.name("reason")
                writer.value(value.state.reason.value)
            }
            for ((k, v) in value.state.unknownFields) {
                writer.name(k)
                OfferJsonCodec.writeJsonValue(writer, v)
            }
            writer.endObject()
            for ((k, v) in value.unknownFields) {
                // Top-level application extras come last, after the state object has been closed.
                writer.name(k)
                OfferJsonCodec.writeJsonValue(writer, v)
            }
            writer.endObject()
        },
    )

    /**
     * Reads a FundingCard with eleven known properties, four of them required: expiry_date,
     * masked_pan, process_id and state. The remaining seven are optional and are skipped on write
     * when null; expiry_date and state are parsed as nested objects.
     */
    val fundingCardAdapter = JsonBodyConverter<FundingCard>(
        "FundingCard",
        deserialize = { reader ->
            if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) throw IOException("expected an object")
            var acquirer: Acquirer? = null
            var authenticationUrl: String? = null
            var bankName: String? = null
            var brand: AchievementReference? = null
            var cardholderName: String? = null
            var expiryDate: FinanceCardExpiryDate? = null
            var issuerCountry: FundingCardIssuerCountry? = null
            var maskedPan: String? = null
            var processId: String? = null
            var schemeName: String? = null
            var state: FundingCardState? = null
            var unknownFields = mutableMapOf<String, JsonValue>()
            reader.beginObject()
            while (reader.peek() != JsonReader.Token.END_OBJECT) {
                // Branch indices 0 to 10 must follow the order of names in fundingCardOptions.
                when (reader.selectName(OfferJsonCodec.fundingCardOptions)) {
                    // The acquirer is read with readCheckoutType and written back later as
                    // acquirer.value.
                    0 -> acquirer = OfferJsonCodec.readCheckoutType(reader)
                    1 -> authenticationUrl = OfferJsonCodec.readNullableString(reader)
                    2 -> bankName = OfferJsonCodec.readNullableString(reader)
                    // brand is stored as a reference object, not as a Brand, and is written back
                    // with writeSyncObjectReference.
                    3 -> brand = OfferJsonCodec.readSyncObjectReference(reader)
                    4 -> cardholderName = OfferJsonCodec.readNullableString(reader)
                    // expiry_date is a nested object with required month and year numbers plus its
                    // own unknown-field map.
                    5 -> {
                        if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) throw IOException("expected an object")
                        reader.beginObject()
                        var month: Long? = null
                        var year: Long? = null
                        var unknown = mutableMapOf<String, JsonValue>()
                        while (reader.peek() != JsonReader.Token.END_OBJECT) {
                            when (reader.selectName(OfferJsonCodec.expiryDateOptions)) {
                                // Both parts are kept as Long with no range check here; whatever
                                // readNullableLong returns is stored as read.
                                0 -> month = OfferJsonCodec.readNullableLong(reader)
                                1 -> year = OfferJsonCodec.readNullableLong(reader)
                                else -> unknown[reader.nextName()] = OfferJsonCodec.readJsonValue(reader)
                            }
                        }
                        reader.endObject()
                        // A month without a year, or the reverse, reaches requireProperty with a
                        // null and fails when the expiry date is built.
                        expiryDate = FinanceCardExpiryDate(
                            OfferJsonCodec.requireProperty(month, "Property FinanceCardExpiryDate.month is required"),
                            OfferJsonCodec.requireProperty(year, "Property FinanceCardExpiryDate.year is required"),
                            unknown.ifEmpty { emptyMap() },
                        )
                    }
                    // Read with readFundingCardIssuerCountry and written back with
                    // writeFundingCardIssuerCountry, so the two helpers decide the wire form
                    // between them.
                    6 -> issuerCountry = OfferJsonCodec.readFundingCardIssuerCountry(reader)
                    7 -> maskedPan = OfferJsonCodec.readNullableString(reader)
                    // process_id is read like the other strings but is required when FundingCard
                    // is assembled.
                    8 -> processId = OfferJsonCodec.readNullableString(reader)
                    9 -> schemeName = OfferJsonCodec.readNullableString(reader)
                    // The funding card state has one known key, code, which is mapped from sixteen
                    // wire strings.
                    10 -> {
                        if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) throw IOException("expected an object")
                        reader.beginObject()
                        var code: FundingCardStateCode? = null
                        var unknown = mutableMapOf<String, JsonValue>()
                        while (reader.peek() != JsonReader.Token.END_OBJECT) {
                            when (reader.selectName(OfferJsonCodec.fundingCardStateOptions)) {
                                // when compares whole strings, so "FATAL_GENERIC_RETRYABLE" lands
                                // on its own branch and not on FATAL_GENERIC. Any string outside
                                // the sixteen, including a different letter case, becomes
                                // FundingCardStateUnknown(s).
                                0 -> code = OfferJsonCodec.readNullableString(reader)?.let { s ->
                                    when (s) {
                                        "ACTIVE" -> FundingCardStateCode.FundingCardStateActive
                                        "AUTHENTICATION_COMPLETED_BY_CLIENT" -> FundingCardStateCode.FundingCardStateAuthenticationCompletedByClient
                                        "AUTHENTICATION_REQUESTED_BY_BACKEND" -> FundingCardStateCode.FundingCardStateAuthenticationRequestedByBackend
                                        "FATAL_ALREADY_REGISTERED" -> FundingCardStateCode.FundingCardStateFatalAlreadyRegistered
                                        "FATAL_AUTHENTICATION_DENIED" -> FundingCardStateCode.FundingCardStateFatalAuthenticationDenied
                                        "FATAL_BLOCKED" -> FundingCardStateCode.FundingCardStateFatalBlocked
                                        "FATAL_DECLINED_BY_ISSUER" -> FundingCardStateCode.FundingCardStateFatalDeclinedByIssuer
                                        "FATAL_EXPIRED" -> FundingCardStateCode.FundingCardStateFatalExpired
                                        "FATAL_GENERIC" -> FundingCardStateCode.FundingCardStateFatalGeneric
                                        "FATAL_GENERIC_RETRYABLE" -> FundingCardStateCode.FundingCardStateFatalGenericRetryable
                                        "FATAL_INSUFFICIENT_FUNDS" -> FundingCardStateCode.FundingCardStateFatalInsufficientFunds
                                        "FATAL_INTERACTIVE_AUTHENTICATION_FAILED" -> FundingCardStateCode.FundingCardStateFatalInteractiveAuthenticationFailed
                                        "FATAL_INVALID_CARD" -> FundingCardStateCode.FundingCardStateFatalInvalidCard
                                        "FATAL_INVALID_CARD_DATA" -> FundingCardStateCode.FundingCardStateFatalInvalidCardData
                                        "FATAL_NAME_MISMATCH" -> FundingCardStateCode.FundingCardStateFatalNameMismatch
                                        "REQUESTED_BY_CLIENT" -> FundingCardStateCode.FundingCardStateRequestedByClient
                                        else -> FundingCardStateCode.FundingCardStateUnknown(s)
                                    }
                                }
                                else -> unknown[reader.nextName()] = OfferJsonCodec.readJsonValue(reader)
                            }
                        }
                        reader.endObject()
                        // code is required here even though the mapping above never turns a
                        // non-null string into null; only a missing or null code fails.
                        state = FundingCardState(
                            OfferJsonCodec.requireProperty(code, "Property FundingCardState.code is required"),
                            unknown.ifEmpty { emptyMap() },
                        )
                    }
                    else -> unknownFields[reader.nextName()] = OfferJsonCodec.readJsonValue(reader)
                }
            }
            reader.endObject()
            FundingCard(
                acquirer,
                authenticationUrl,
                bankName,
                brand,
                cardholderName,
                OfferJsonCodec.requireProperty(expiryDate, "Property FundingCard.expiry_date is required"),
                issuerCountry,
                OfferJsonCodec.requireProperty(maskedPan, "Property FundingCard.masked_pan is required"),
                OfferJsonCodec.requireProperty(processId, "Property FundingCard.process_id is required"),
                schemeName,
                OfferJsonCodec.requireProperty(state, "Property FundingCard.state is required"),
                unknownFields.ifEmpty { emptyMap() },
            )
        },
        serialize = { writer, value ->
            writer.beginObject()
            if (value.acquirer != null) {
                // Optional funding card properties are written only when non-null, in the same
                // order as the reader's branches.
                writer.name("acquirer")
                writer.value(value.acquirer.value)
            }
            if (value.authenticationUrl != null) {
                writer.name("authentication_url")
                writer.value(value.authenticationUrl)
            }
            if (value.bankName != null) {
                writer.name("bank_name")
                writer.value(value.bankName)
            }
            if (value.brand != null) {
                writer.name("brand")
                OfferJsonCodec.writeSyncObjectReference(writer, value.brand)
            }
            if (value.cardholderName != null) {
                writer.name("cardholder_name")
                writer.value(value.cardholderName)
            }
            writer.name("expiry_date")
            writer.beginObject()
            writer.name("month")
            writer.value(value.expiryDate.month)
            writer.name("year")
            writer.value(value.expiryDate.year)
            for ((k, v) in value.expiryDate.unknownFields) {
                // Expiry-date extras are written after month and year, inside expiry_date.
                writer.name(k)
                OfferJsonCodec.writeJsonValue(writer, v)
            }
            writer.endObject()
            if (value.issuerCountry != null) {
                writer.name("issuer_country")
                // Written only when present, using the helper that pairs with
                // readFundingCardIssuerCountry.
                OfferJsonCodec.writeFundingCardIssuerCountry(writer, value.issuerCountry)
            }
            writer.name("masked_pan")
            writer.value(value.maskedPan)
            writer.name("process_id")
            writer.value(value.processId)
            if (value.schemeName != null) {
                // scheme_name is optional and follows process_id, the last required string, in the
                // output.
                writer.name("scheme_name")
                writer.value(value.schemeName)
            }
            writer.name("state")
            writer.beginObject()
            writer.name("code")
            writer.value(value.state.code.code)
            for ((k, v) in value.state.unknownFields) {
                // The state code above is written from code.code, whereas the other state types in
                // this file write a property named value.
                writer.name(k)
                OfferJsonCodec.writeJsonValue(writer, v)
            }
            writer.endObject()
            for ((k, v) in value.unknownFields) {
                // Top-level funding card extras are appended after state, just before the object
                // closes.
                writer.name(k)
                OfferJsonCodec.writeJsonValue(writer, v)
            }
            writer.endObject()
        },
    )

    /**
     * Reads a FundingSourcePreference with a required funding_source_reference and an optional
     * boolean is_mobile_payment_method.
     */
    val fundingSourcePreferenceAdapter = JsonBodyConverter<FundingSourcePreference>(
        "FundingSourcePreference",
        deserialize = { reader ->
            if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) throw IOException("expected an object")
            var fundingSourceReference: AchievementReference? = null
            var isMobilePaymentMethod: Boolean? = null
            var unknownFields = mutableMapOf<String, JsonValue>()
            reader.beginObject()
            while (reader.peek() != JsonReader.Token.END_OBJECT) {
                when (reader.selectName(OfferJsonCodec.fundingSourcePreferenceOptions)) {
                    0 -> fundingSourceReference = OfferJsonCodec.readSyncObjectReference(reader)
                    // Stored as a nullable Boolean, so the three cases true, false and missing
                    // stay distinct.
                    1 -> isMobilePaymentMethod = OfferJsonCodec.readNullableBoolean(reader)
                    else -> unknownFields[reader.nextName()] = OfferJsonCodec.readJsonValue(reader)
                }
            }
            reader.endObject()
            FundingSourcePreference(
                OfferJsonCodec.requireProperty(fundingSourceReference, "Property FundingSourcePreference.funding_source_reference is required"),
                isMobilePaymentMethod,
                unknownFields.ifEmpty { emptyMap() },
            )
        },
        serialize = { writer, value ->
            writer.beginObject()
            writer.name("funding_source_reference")
            OfferJsonCodec.writeSyncObjectReference(writer, value.fundingSourceReference)
            if (value.isMobilePaymentMethod != null) {
                // Only null is skipped: false is written as false, so a preference read with false
                // keeps the property on write.
                writer.name("is_mobile_payment_method")
                writer.value(value.isMobilePaymentMethod)
            }
            for ((k, v) in value.unknownFields) {
                writer.name(k)
                OfferJsonCodec.writeJsonValue(writer, v)
            }
            writer.endObject()
        },
    )

    /**
     * Reads a VirtualBankAccount whose five string properties are all optional and pass through
     * unchecked. An empty object {} deserializes to all nulls and serializes back to {}.
     */
    val virtualBankAccountAdapter = JsonBodyConverter<VirtualBankAccount>(
        "VirtualBankAccount",
        deserialize = { reader ->
            if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) throw IOException("expected an object")
            var accountHolderName: String? = null
            var accountNumber: String? = null
            var bic: String? = null
            var iban: String? = null
            var sortCode: String? = null
            var unknownFields = mutableMapOf<String, JsonValue>()
            reader.beginObject()
            while (reader.peek() != JsonReader.Token.END_OBJECT) {
                // Indices 0 to 4 stand for account_holder_name, account_number, bic, iban and
                // sort_code.
                when (reader.selectName(OfferJsonCodec.virtualBankAccountOptions)) {
                    0 -> accountHolderName = OfferJsonCodec.readNullableString(reader)
                    1 -> accountNumber = OfferJsonCodec.readNullableString(reader)
                    2 -> bic = OfferJsonCodec.readNullableString(reader)
                    3 -> iban = OfferJsonCodec.readNullableString(reader)
                    4 -> sortCode = OfferJsonCodec.readNullableString(reader)
                    else -> unknownFields[reader.nextName()] = OfferJsonCodec.readJsonValue(reader)
                }
            }
            reader.endObject()
            VirtualBankAccount(accountHolderName, accountNumber, bic, iban, sortCode, unknownFields.ifEmpty { emptyMap() })
        },
        serialize = { writer, value ->
            writer.beginObject()
            if (value.accountHolderName != null) {
                // Each bank field is written only when non-null, in the same order as the reader's
                // branches.
                writer.name("account_holder_name")
                writer.value(value.accountHolderName)
            }
            if (value.accountNumber != null) {
                writer.name("account_number")
                writer.value(value.accountNumber)
            }
            if (value.bic != null) {
                writer.name("bic")
                writer.value(value.bic)
            }
            if (value.iban != null) {
                writer.name("iban")
                writer.value(value.iban)
            }
            if (value.sortCode != null) {
                writer.name("sort_code")
                writer.value(value.sortCode)
            }
            for ((k, v) in value.unknownFields) {
                writer.name(k)
                OfferJsonCodec.writeJsonValue(writer, v)
            }
            writer.endObject()
        },
    )

    /**
     * Brand reading and writing are handed entirely to OfferJsonCodec. No unknown-field handling
     * or object check happens in this adapter itself.
     */
    val brandAdapter = JsonBodyConverter<Brand>(
        "Brand",
        deserialize = { reader -> OfferJsonCodec.readBrand(reader) },
        serialize = { writer, value -> OfferJsonCodec.writeBrand(writer, value) },
    )

    /**
     * Maps a payment card state string to PaymentCardState2 by exact, case-sensitive match against
     * seven values. A null read returns null, and any other string is kept as
     * UnknownPaymentCardState(s). For example, "BLOCKED_INSUFFICIENT_FUNDS" hits its own branch
     * rather than BLOCKED, while "Active" becomes UnknownPaymentCardState("Active").
     */
    private fun readPaymentCardStateCode(reader: JsonReader): PaymentCardState2? =
        OfferJsonCodec.readNullableString(reader)?.let { s ->
            when (s) {
                "ACTIVE" -> PaymentCardState2.Active
                "FROZEN" -> PaymentCardState2.Frozen
                "BLOCKED" -> PaymentCardState2.Blocked
                "BLOCKED_INSUFFICIENT_FUNDS" -> PaymentCardState2.BlockedInsufficientFunds
                "DISCONTINUED" -> PaymentCardState2.Discontinued
                "EXPIRED" -> PaymentCardState2.Expired
                "INACTIVE" -> PaymentCardState2.Inactive
                else -> PaymentCardState2.UnknownPaymentCardState(s)
            }
        }
}
