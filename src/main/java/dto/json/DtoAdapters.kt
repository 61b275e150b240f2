/*
 * Converts payment cards, card applications, funding cards, funding source preferences and virtual
 * bank accounts to and from JSON, each as a JsonConverter built from a label, a read lambda over a
 * Moshi JsonReader and a write lambda. Reading walks one object's names with selectName against an
 * options table from ModelJsonAdapters and branches on the returned index to a field reader.
 * Nested objects are parsed inline with the same loop shape, and names that match no option go
 * into a map created on first use. Required properties are checked only after the closing brace,
 * and only then is the model built. Writing emits known fields in a fixed order, skips optional
 * ones that are null, and appends the stored unknown fields last, so fields this code does not
 * model survive a read followed by a write.
 */
package dto.json

import app.schema.JsonValue
import app.schema.ModelJsonAdapters
import app.schema.ModelJsonAdapters.FINANCE_CARD_EXPIRY_DATE_OPTIONS
import app.schema.ModelJsonAdapters.FUNDING_CARD_OPTIONS
import app.schema.ModelJsonAdapters.FUNDING_CARD_STATE_OPTIONS
import app.schema.ModelJsonAdapters.FUNDING_SOURCE_PREFERENCE_OPTIONS
import app.schema.ModelJsonAdapters.PAYMENT_CARD_APPLICATION_DEVICE_DATA_OPTIONS
import app.schema.ModelJsonAdapters.PAYMENT_CARD_APPLICATION_OPTIONS
import app.schema.ModelJsonAdapters.PAYMENT_CARD_BALANCE_OPTIONS
import app.schema.ModelJsonAdapters.PAYMENT_CARD_FINANCIALS_OPTIONS
import app.schema.ModelJsonAdapters.PAYMENT_CARD_OPTIONS
import app.schema.ModelJsonAdapters.VIRTUAL_BANK_ACCOUNT_OPTIONS
import app.schema.ModelJsonAdapters.parseCurrencyCode
import app.schema.ModelJsonAdapters.readBoolean
import app.schema.ModelJsonAdapters.readBrand
import app.schema.ModelJsonAdapters.readCheckoutType
import app.schema.ModelJsonAdapters.readDateTime
import app.schema.ModelJsonAdapters.readFundingCardIssuerCountry
import app.schema.ModelJsonAdapters.readJsonValue
import app.schema.ModelJsonAdapters.readMoney
import app.schema.ModelJsonAdapters.readNullableLong
import app.schema.ModelJsonAdapters.readNullableString
import app.schema.ModelJsonAdapters.readPaymentCardApplicationState
import app.schema.ModelJsonAdapters.readPaymentCardState
import app.schema.ModelJsonAdapters.readSyncObjectReference
import app.schema.ModelJsonAdapters.requireProperty
import app.schema.ModelJsonAdapters.writeBrand
import app.schema.ModelJsonAdapters.writeCode
import app.schema.ModelJsonAdapters.writeDenomination
import app.schema.ModelJsonAdapters.writeIssuerCountry
import app.schema.ModelJsonAdapters.writeJsonValue
import app.schema.ModelJsonAdapters.writeOfferIdentifier
import app.schema.ModelJsonAdapters.writeStatus
import app.schema.ModelJsonAdapters.writeStringValue
import com.squareup.moshi.JsonReader
import java.io.IOException
import jsonutil.writeNamedValue
import app.model.Acquirer
import app.model.Brand
import model.Currency2
import model.DateTime
import app.model.DeviceAttestationProvider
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
import app.model.PaymentCardBalance
import app.model.PaymentCardFinancials
import app.model.PaymentCardState
import app.model.SyncObjectReference
import app.model.VirtualBankAccount

/**
 * JSON converters for the payment DTOs. Each one reads and writes its object field by field,
 * checks the required properties and keeps fields it does not know in the object's unknown-field map.
 */
object DtoAdapters {
    /**
     * PaymentCard nests two levels inline, financials and then balances, and each level has its
     * own required checks and unknown-field map. Top-level configuration_reference, currency,
     * financials, masked_pan and state are required. primary_account_identifier may be absent.
     */
    val paymentCardAdapter: JsonConverter<PaymentCard> = JsonConverter(
        readLabel = "PaymentCard",
        read = { reader ->
            if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) throw IOException("expected an object")
            var configurationReference: SyncObjectReference? = null
            var currency: Currency2? = null
            var financials: PaymentCardFinancials? = null
            var maskedPan: String? = null
            var primaryAccountIdentifier: String? = null
            var state: PaymentCardState? = null
            var unknown: MutableMap<String, JsonValue>? = null

            reader.beginObject()
            while (reader.peek() != JsonReader.Token.END_OBJECT) {
                // selectName consumes the next name and returns its position in
                // PAYMENT_CARD_OPTIONS, or returns -1 without consuming it when nothing matches.
                // So branches 0 to 5 must keep the same order as that table, and the else branch
                // can still read the name. A repeated key simply overwrites the earlier value.
                when (reader.selectName(PAYMENT_CARD_OPTIONS)) {
                    0 -> configurationReference = readSyncObjectReference(reader)
                    1 -> currency = parseCurrencyCode(reader)
                    // The locals for financials are declared inside this branch, so a repeated
                    // financials key rebuilds the object from scratch instead of merging into the
                    // first one.
                    2 -> {
                        var balances: PaymentCardBalance? = null
                        var lastUpdated: DateTime? = null
                        var unknownPaymentCardFinancialsFields: MutableMap<String, JsonValue>? = null

                        // Moshi's beginObject reports a wrong token with an unchecked exception,
                        // so this check makes a non-object financials value, such as a string,
                        // fail as an IOException instead.
                        if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) throw IOException("expected an object")
                        reader.beginObject()
                        while (reader.peek() != JsonReader.Token.END_OBJECT) {
                            when (reader.selectName(PAYMENT_CARD_FINANCIALS_OPTIONS)) {
                                // balances is a third level of nesting, read with the same pattern
                                // as its parent.
                                0 -> {
                                    var availableBalance: Money? = null
                                    var blockedBalance: Money? = null
                                    var unknownPaymentCardBalanceFields: MutableMap<String, JsonValue>? = null

                                    // The same pre-check as above, applied to the balances value.
                                    if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) throw IOException("expected an object")
                                    reader.beginObject()
                                    while (reader.peek() != JsonReader.Token.END_OBJECT) {
                                        when (reader.selectName(PAYMENT_CARD_BALANCE_OPTIONS)) {
                                            0 -> availableBalance = readMoney(reader)
                                            1 -> blockedBalance = readMoney(reader)
                                            else -> {
                                                // nextName reads the name that selectName left
                                                // unconsumed. readJsonValue must then consume the
                                                // whole value, however deeply nested, or the next
                                                // peek would land inside it.
                                                val unknownName = reader.nextName()
                                                // The map exists only once an unknown name appears.
                                                // Example: names "a" then "b" give one map holding
                                                // both, in that order. With no unknown names the
                                                // variable stays null and emptyMap() is passed on.
                                                val obj = unknownPaymentCardBalanceFields ?: mutableMapOf()
                                                unknownPaymentCardBalanceFields = obj
                                                obj[unknownName] = readJsonValue(reader)
                                            }
                                        }
                                    }
                                    // Consuming the closing brace here returns the reader to the
                                    // financials loop, which next sees its own name or its own
                                    // END_OBJECT.
                                    reader.endObject()

                                    // Both balances are required, and they are checked only after
                                    // the whole object has been consumed. The !! in the
                                    // constructor call relies on these checks having passed.
                                    requireProperty(availableBalance, "Property PaymentCardBalance.available_balance is required")
                                    requireProperty(blockedBalance, "Property PaymentCardBalance.blocked_balance is required")

                                    // balances is assigned only when the key is present. An object
                                    // without it leaves balances null, and that is caught by the
                                    // required check after the financials loop.
                                    balances = PaymentCardBalance(
                                        availableBalance!!,
                                        blockedBalance!!,
                                        unknownPaymentCardBalanceFields ?: emptyMap(),
                                    )
                                }
                                // last_updated is read by readDateTime and is required for the
                                // financials object.
                                1 -> lastUpdated = readDateTime(reader)
                                else -> {
                                    // Unknown names inside financials go to a separate map from
                                    // the top-level one, so on writing they are put back at the
                                    // same nesting level.
                                    val unknownName = reader.nextName()
                                    val obj = unknownPaymentCardFinancialsFields ?: mutableMapOf()
                                    unknownPaymentCardFinancialsFields = obj
                                    obj[unknownName] = readJsonValue(reader)
                                }
                            }
                        }
                        // Closes financials, so the outer loop resumes with the next PaymentCard
                        // name.
                        reader.endObject()

                        // These checks run once per financials object, after its closing brace.
                        requireProperty(balances, "Property PaymentCardFinancials.balances is required")
                        requireProperty(lastUpdated, "Property PaymentCardFinancials.last_updated is required")

                        // The financials object is built only when both of its required parts
                        // exist, and its unknown fields default to an empty map.
                        financials = PaymentCardFinancials(
                            balances!!,
                            lastUpdated!!,
                            unknownPaymentCardFinancialsFields ?: emptyMap(),
                        )
                    }
                    // masked_pan is read as a nullable string but is required, so a null result
                    // here is caught by the check after the loop.
                    3 -> maskedPan = readNullableString(reader)
                    // primary_account_identifier is the only PaymentCard field that is never
                    // passed to requireProperty.
                    4 -> primaryAccountIdentifier = readNullableString(reader)
                    5 -> state = readPaymentCardState(reader)
                    else -> {
                        // Top-level unknown names are collected the same way as in the nested
                        // objects, into the map that becomes unknownFields.
                        val unknownName = reader.nextName()
                        val obj = unknown ?: mutableMapOf()
                        unknown = obj
                        obj[unknownName] = readJsonValue(reader)
                    }
                }
            }
            reader.endObject()

            requireProperty(configurationReference, "Property PaymentCard.configuration_reference is required")
            requireProperty(currency, "Property PaymentCard.currency is required")
            requireProperty(financials, "Property PaymentCard.financials is required")
            requireProperty(maskedPan, "Property PaymentCard.masked_pan is required")
            requireProperty(state, "Property PaymentCard.state is required")

            PaymentCard(
                configurationReference = configurationReference!!,
                currency = currency!!,
                financials = financials!!,
                maskedPan = maskedPan!!,
                primaryAccountIdentifier = primaryAccountIdentifier,
                state = state!!,
                unknownFields = unknown ?: emptyMap(),
            )
        },
        write = { writer, value ->
            writer.beginObject()

            writer.name("configuration_reference")
            writeOfferIdentifier(writer, value.configurationReference)

            writer.name("currency")
            writer.value(value.currency.code)

            val financials: PaymentCardFinancials = value.financials
            writer.name("financials")
            writer.beginObject()

            writer.name("balances")
            run {
                // The run block scopes the balances local so it does not clash with the enclosing
                // financials writing.
                val balances: PaymentCardBalance = financials.balances
                writer.beginObject()

                // available_balance is written before blocked_balance, the same order as the
                // fields of the PaymentCardBalance constructor.
                writer.name("available_balance")
                // Money values are written through writeDenomination, the write-side counterpart
                // to readMoney in read.
                writeDenomination(writer, balances.availableBalance)

                writer.name("blocked_balance")
                writeDenomination(writer, balances.blockedBalance)

                // Unknown balance fields come after the known ones. For maps built by read,
                // mutableMapOf keeps insertion order, so they are emitted in the order they were
                // read.
                balances.unknownFields.forEach { (name, fieldValue) ->
                    writer.name(name)
                    writeJsonValue(writer, fieldValue)
                }
                // The balances object must be closed before last_updated is written, or
                // last_updated would end up inside balances instead of in financials.
                writer.endObject()
            }

            writer.name("last_updated")
            writeStringValue(writer, financials.lastUpdated)

            financials.unknownFields.forEach { (name, fieldValue) ->
                writer.name(name)
                // Unknown financials fields are written inside the financials object, just before
                // it closes.
                writeJsonValue(writer, fieldValue)
            }
            writer.endObject()

            writer.name("masked_pan")
            writer.value(value.maskedPan)

            value.primaryAccountIdentifier?.let {
                // The name is written only inside the let block, so a null identifier leaves the
                // key out entirely instead of writing a JSON null.
                writer.name("primary_account_identifier")
                writer.value(it)
            }

            writer.name("state")
            writeCode(writer, value.state)

            value.unknownFields.forEach { (name, fieldValue) ->
                writer.name(name)
                // Top-level unknown fields go last, after state and before the closing brace.
                writeJsonValue(writer, fieldValue)
            }
            writer.endObject()
        },
    )

    /**
     * Only state is required for PaymentCardApplication. desired_pin,
     * desired_product_configuration and device may all be missing, and device has no required
     * fields of its own.
     */
    val paymentCardApplicationAdapter: JsonConverter<PaymentCardApplication> = JsonConverter(
        readLabel = "PaymentCardApplication",
        read = { reader ->
            if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) throw IOException("expected an object")
            var desiredPin: String? = null
            var desiredProductConfiguration: SyncObjectReference? = null
            var device: PaymentCardApplicationDeviceData? = null
            var state: PaymentCardApplicationState? = null
            var unknown: MutableMap<String, JsonValue>? = null

            reader.beginObject()
            while (reader.peek() != JsonReader.Token.END_OBJECT) {
                // Branches 0 to 3 must match the order of PAYMENT_CARD_APPLICATION_OPTIONS. A -1
                // result falls through to the unknown-field branch.
                when (reader.selectName(PAYMENT_CARD_APPLICATION_OPTIONS)) {
                    0 -> desiredPin = readNullableString(reader)
                    1 -> desiredProductConfiguration = readSyncObjectReference(reader)
                    // device is parsed inline, and every field inside it is optional.
                    2 -> {
                        var androidId: String? = null
                        var attestationProvider: DeviceAttestationProvider? = null
                        var attestationToken: String? = null
                        var unknownPaymentCardApplicationDeviceDataFields: MutableMap<String, JsonValue>? = null

                        // A non-object device value fails here as an IOException, before
                        // beginObject is reached.
                        if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) throw IOException("expected an object")
                        reader.beginObject()
                        while (reader.peek() != JsonReader.Token.END_OBJECT) {
                            when (reader.selectName(PAYMENT_CARD_APPLICATION_DEVICE_DATA_OPTIONS)) {
                                0 -> androidId = readNullableString(reader)
                                // The match is exact, so only "APPLE" becomes Apple. Any other
                                // string is kept as OtherDeviceAttestationProvider. Example:
                                // "apple" gives OtherDeviceAttestationProvider("apple"). A null
                                // read leaves the provider null.
                                1 -> attestationProvider = readNullableString(reader)?.let { raw ->
                                    when (raw) {
                                        "APPLE" -> DeviceAttestationProvider.Apple
                                        else -> DeviceAttestationProvider.OtherDeviceAttestationProvider(raw)
                                    }
                                }
                                // attestation_token is optional, like the other device fields.
                                2 -> attestationToken = readNullableString(reader)
                                else -> {
                                    // Unknown device names are kept in the device's own map.
                                    val unknownName = reader.nextName()
                                    val obj = unknownPaymentCardApplicationDeviceDataFields ?: mutableMapOf()
                                    unknownPaymentCardApplicationDeviceDataFields = obj
                                    obj[unknownName] = readJsonValue(reader)
                                }
                            }
                        }
                        // No requireProperty call follows this, so an empty device object {}
                        // yields device data with three nulls and an empty unknown map.
                        reader.endObject()

                        // Built positionally, so the argument order must match the constructor of
                        // PaymentCardApplicationDeviceData.
                        device = PaymentCardApplicationDeviceData(
                            androidId,
                            attestationProvider,
                            attestationToken,
                            unknownPaymentCardApplicationDeviceDataFields ?: emptyMap(),
                        )
                    }
                    // state is the only field checked after the loop.
                    3 -> state = readPaymentCardApplicationState(reader)
                    else -> {
                        // Top-level unknown names go into the map that becomes unknownFields.
                        val unknownName = reader.nextName()
                        val obj = unknown ?: mutableMapOf()
                        unknown = obj
                        obj[unknownName] = readJsonValue(reader)
                    }
                }
            }
            reader.endObject()

            requireProperty(state, "Property PaymentCardApplication.state is required")

            PaymentCardApplication(
                desiredPin = desiredPin,
                desiredProductConfiguration = desiredProductConfiguration,
                device = device,
                state = state!!,
                unknownFields = unknown ?: emptyMap(),
            )
        },
        write = { writer, value ->
            writer.beginObject()

            value.desiredPin?.let { writeNamedValue(writer, "desired_pin", ModelJsonAdapters, it) }

            value.desiredProductConfiguration?.let {
                // Written only when present. The reference is written through
                // writeOfferIdentifier, the same call used for the other references in this file.
                writer.name("desired_product_configuration")
                writeOfferIdentifier(writer, it)
            }

            value.device?.let { device ->
                writer.name("device")
                // The device object is opened only when device is non-null, so a null device
                // leaves no key at all.
                writer.beginObject()

                // Each device field is written only when non-null. Example: a device with just a
                // token writes {"attestation_token": ...} and nothing else.
                device.androidId?.let {
                    writer.name("android_id")
                    writer.value(it)
                }

                // The provider is written from its value property, whether it is Apple or
                // OtherDeviceAttestationProvider.
                device.attestationProvider?.let {
                    writer.name("attestation_provider")
                    writer.value(it.value)
                }

                // attestation_token follows the same null-skipping rule as the other device
                // fields.
                device.attestationToken?.let {
                    writer.name("attestation_token")
                    writer.value(it)
                }

                // Unknown device fields are written inside the device object, after its known
                // fields.
                device.unknownFields.forEach { (name, fieldValue) ->
                    writer.name(name)
                    writeJsonValue(writer, fieldValue)
                }
                // Closing device here keeps state at the top level.
                writer.endObject()
            }

            writer.name("state")
            writeStatus(writer, value.state)

            value.unknownFields.forEach { (name, fieldValue) ->
                writer.name(name)
                // Unknown top-level fields follow state.
                writeJsonValue(writer, fieldValue)
            }
            writer.endObject()
        },
    )

    /**
     * FundingCard has eleven modelled fields. expiry_date, masked_pan, process_id and state are
     * required; the other seven may be absent. expiry_date and state are nested objects, each with
     * its own required fields.
     */
    val fundingCardAdapter: JsonConverter<FundingCard> = JsonConverter(
        readLabel = "FundingCard",
        read = { reader ->
            if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) throw IOException("expected an object")
            var acquirer: Acquirer? = null
            var authenticationUrl: String? = null
            var bankName: String? = null
            var brand: SyncObjectReference? = null
            var cardholderName: String? = null
            var expiryDate: FinanceCardExpiryDate? = null
            var issuerCountry: FundingCardIssuerCountry? = null
            var maskedPan: String? = null
            var processId: String? = null
            var schemeName: String? = null
            var state: FundingCardState? = null
            var unknown: MutableMap<String, JsonValue>? = null

            reader.beginObject()
            while (reader.peek() != JsonReader.Token.END_OBJECT) {
                // Branches 0 to 10 must keep the order of FUNDING_CARD_OPTIONS.
                when (reader.selectName(FUNDING_CARD_OPTIONS)) {
                    // acquirer is read with readCheckoutType. On writing it is emitted through its
                    // value property.
                    0 -> acquirer = readCheckoutType(reader)
                    1 -> authenticationUrl = readNullableString(reader)
                    2 -> bankName = readNullableString(reader)
                    // brand here is a SyncObjectReference read by readSyncObjectReference, not a
                    // Brand read through brandAdapter.
                    3 -> brand = readSyncObjectReference(reader)
                    4 -> cardholderName = readNullableString(reader)
                    5 -> {
                        // month and year are held as Number? and converted with toLong when the
                        // object is built.
                        var month: Number? = null
                        var year: Number? = null
                        var unknownFinanceCardExpiryDateFields: MutableMap<String, JsonValue>? = null

                        // A non-object expiry_date value fails here as an IOException.
                        if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) throw IOException("expected an object")
                        reader.beginObject()
                        while (reader.peek() != JsonReader.Token.END_OBJECT) {
                            // Branch 0 is month and branch 1 is year, matching
                            // FINANCE_CARD_EXPIRY_DATE_OPTIONS.
                            when (reader.selectName(FINANCE_CARD_EXPIRY_DATE_OPTIONS)) {
                                0 -> month = readNullableLong(reader)
                                1 -> year = readNullableLong(reader)
                                else -> {
                                    // Unknown expiry-date names go to a map kept on the expiry
                                    // date itself.
                                    val unknownName = reader.nextName()
                                    val obj = unknownFinanceCardExpiryDateFields ?: mutableMapOf()
                                    unknownFinanceCardExpiryDateFields = obj
                                    obj[unknownName] = readJsonValue(reader)
                                }
                            }
                        }
                        // Closes expiry_date, so the FundingCard loop resumes.
                        reader.endObject()

                        // Both parts of the expiry date are required, and they are checked only
                        // after the object has been consumed.
                        requireProperty(month, "Property FinanceCardExpiryDate.month is required")
                        requireProperty(year, "Property FinanceCardExpiryDate.year is required")

                        // The toLong calls turn the Number values from readNullableLong into the
                        // Long values passed to the constructor.
                        expiryDate = FinanceCardExpiryDate(
                            month!!.toLong(),
                            year!!.toLong(),
                            unknownFinanceCardExpiryDateFields ?: emptyMap(),
                        )
                    }
                    // issuer_country is read by readFundingCardIssuerCountry. On writing it goes
                    // through writeIssuerCountry.
                    6 -> issuerCountry = readFundingCardIssuerCountry(reader)
                    7 -> maskedPan = readNullableString(reader)
                    // process_id is read as nullable but is required by the check after the loop.
                    8 -> processId = readNullableString(reader)
                    9 -> schemeName = readNullableString(reader)
                    10 -> {
                        // state is an object whose only modelled field is code.
                        var code: FundingCardStateCode? = null
                        var unknownFundingCardStateFields: MutableMap<String, JsonValue>? = null

                        // A non-object state value fails here as an IOException.
                        if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) throw IOException("expected an object")
                        reader.beginObject()
                        while (reader.peek() != JsonReader.Token.END_OBJECT) {
                            when (reader.selectName(FUNDING_CARD_STATE_OPTIONS)) {
                                // Sixteen exact, case-sensitive strings map to named codes, and
                                // any other string is kept as UnrecognizedFundingCardStateCode.
                                // Example: "FATAL_EXPIRED" gives FatalExpired, while "active"
                                // gives UnrecognizedFundingCardStateCode("active").
                                0 -> code = readNullableString(reader)?.let { raw ->
                                    when (raw) {
                                        "ACTIVE" -> FundingCardStateCode.Active
                                        "AUTHENTICATION_COMPLETED_BY_CLIENT" -> FundingCardStateCode.AuthenticationCompletedByClient
                                        "AUTHENTICATION_REQUESTED_BY_BACKEND" -> FundingCardStateCode.AuthenticationRequestedByBackend
                                        "FATAL_ALREADY_REGISTERED" -> FundingCardStateCode.FatalAlreadyRegistered
                                        "FATAL_AUTHENTICATION_DENIED" -> FundingCardStateCode.FatalAuthenticationDenied
                                        "FATAL_BLOCKED" -> FundingCardStateCode.FatalBlocked
                                        "FATAL_DECLINED_BY_ISSUER" -> FundingCardStateCode.FatalDeclinedByIssuer
                                        "FATAL_EXPIRED" -> FundingCardStateCode.FatalExpired
                                        "FATAL_GENERIC" -> FundingCardStateCode.FatalGeneric
                                        "FATAL_GENERIC_RETRYABLE" -> FundingCardStateCode.FatalGenericRetryable
                                        "FATAL_INSUFFICIENT_FUNDS" -> FundingCardStateCode.FatalInsufficientFunds
                                        "FATAL_INTERACTIVE_AUTHENTICATION_FAILED" -> FundingCardStateCode.FatalInteractiveAuthenticationFailed
                                        "FATAL_INVALID_CARD" -> FundingCardStateCode.FatalInvalidCard
                                        "FATAL_INVALID_CARD_DATA" -> FundingCardStateCode.FatalInvalidCardData
                                        "FATAL_NAME_MISMATCH" -> FundingCardStateCode.FatalNameMismatch
                                        "REQUESTED_BY_CLIENT" -> FundingCardStateCode.RequestedByClient
                                        else -> FundingCardStateCode.UnrecognizedFundingCardStateCode(raw)
                                    }
                                }
                                else -> {
                                    // Unknown names inside state go into the map of
                                    // FundingCardState.
                                    val unknownName = reader.nextName()
                                    val obj = unknownFundingCardStateFields ?: mutableMapOf()
                                    unknownFundingCardStateFields = obj
                                    obj[unknownName] = readJsonValue(reader)
                                }
                            }
                        }
                        // Closes state, returning the reader to the FundingCard loop.
                        reader.endObject()

                        // code is required, so a state object without code, or one whose code
                        // reads as null, is caught here.
                        requireProperty(code, "Property FundingCardState.code is required")

                        // The state object is built only after code has been checked.
                        state = FundingCardState(
                            code!!,
                            unknownFundingCardStateFields ?: emptyMap(),
                        )
                    }
                    else -> {
                        // Top-level unknown names are kept for FundingCard.unknownFields.
                        val unknownName = reader.nextName()
                        val obj = unknown ?: mutableMapOf()
                        unknown = obj
                        obj[unknownName] = readJsonValue(reader)
                    }
                }
            }
            reader.endObject()

            requireProperty(expiryDate, "Property FundingCard.expiry_date is required")
            requireProperty(maskedPan, "Property FundingCard.masked_pan is required")
            requireProperty(processId, "Property FundingCard.process_id is required")
            requireProperty(state, "Property FundingCard.state is required")

            FundingCard(
                acquirer = acquirer,
                authenticationUrl = authenticationUrl,
                bankName = bankName,
                brand = brand,
                cardholderName = cardholderName,
                expiryDate = expiryDate!!,
                issuerCountry = issuerCountry,
                maskedPan = maskedPan!!,
                processId = processId!!,
                schemeName = schemeName,
                state = state!!,
                unknownFields = unknown ?: emptyMap(),
            )
        },
        write = { writer, value ->
            writer.beginObject()

            value.acquirer?.let {
                // acquirer is written from its value property, and only when present.
                writer.name("acquirer")
                writer.value(it.value)
            }

            value.authenticationUrl?.let { writeNamedValue(writer, "authentication_url", ModelJsonAdapters, it) }

            value.bankName?.let { writeNamedValue(writer, "bank_name", ModelJsonAdapters, it) }

            value.brand?.let {
                // brand is written through writeOfferIdentifier, like the other references in this
                // file.
                writer.name("brand")
                writeOfferIdentifier(writer, it)
            }

            value.cardholderName?.let { writeNamedValue(writer, "cardholder_name", ModelJsonAdapters, it) }

            writer.name("expiry_date")
            run {
                // expiry_date is required, so it is always written as an object.
                val expiryDate: FinanceCardExpiryDate = value.expiryDate
                writer.beginObject()

                // month and year are written as numbers, the same form read expects through
                // readNullableLong.
                writer.name("month")
                writer.value(expiryDate.month)

                writer.name("year")
                writer.value(expiryDate.year)

                // Unknown expiry-date fields follow month and year inside the expiry_date object.
                expiryDate.unknownFields.forEach { (name, fieldValue) ->
                    writer.name(name)
                    writeJsonValue(writer, fieldValue)
                }
                // The expiry_date object must be closed before issuer_country is written at the
                // top level.
                writer.endObject()
            }

            value.issuerCountry?.let {
                // issuer_country is skipped when null.
                writer.name("issuer_country")
                writeIssuerCountry(writer, it)
            }

            writer.name("masked_pan")
            writer.value(value.maskedPan)

            writer.name("process_id")
            writer.value(value.processId)

            value.schemeName?.let {
                // scheme_name is skipped when null.
                writer.name("scheme_name")
                writer.value(it)
            }

            writer.name("state")
            run {
                // state is always written as an object, as read requires.
                val state: FundingCardState = value.state
                writer.beginObject()

                writer.name("code")
                // code is written from its value property, for named and unrecognized codes alike.
                writer.value(state.code.value)

                // Unknown state fields are written inside the state object, after code.
                state.unknownFields.forEach { (name, fieldValue) ->
                    writer.name(name)
                    writeJsonValue(writer, fieldValue)
                }
                // The state object is closed before the top-level unknown fields are written.
                writer.endObject()
            }

            value.unknownFields.forEach { (name, fieldValue) ->
                writer.name(name)
                // Top-level unknown fields are written last.
                writeJsonValue(writer, fieldValue)
            }
            writer.endObject()
        },
    )

    /**
     * funding_source_reference is required. is_mobile_payment_method is an optional boolean.
     */
    val fundingSourcePreferenceAdapter: JsonConverter<FundingSourcePreference> = JsonConverter(
        readLabel = "FundingSourcePreference",
        read = { reader ->
            if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) throw IOException("expected an object")
            var fundingSourceReference: SyncObjectReference? = null
            var isMobilePaymentMethod: Boolean? = null
            var unknown: MutableMap<String, JsonValue>? = null

            reader.beginObject()
            while (reader.peek() != JsonReader.Token.END_OBJECT) {
                // Index 0 is the reference and index 1 is the boolean, matching
                // FUNDING_SOURCE_PREFERENCE_OPTIONS.
                when (reader.selectName(FUNDING_SOURCE_PREFERENCE_OPTIONS)) {
                    0 -> fundingSourceReference = readSyncObjectReference(reader)
                    // The boolean is read by readBoolean. It stays null when the key is absent.
                    1 -> isMobilePaymentMethod = readBoolean(reader)
                    else -> {
                        // Unmatched names are kept for unknownFields.
                        val unknownName = reader.nextName()
                        val obj = unknown ?: mutableMapOf()
                        unknown = obj
                        obj[unknownName] = readJsonValue(reader)
                    }
                }
            }
            reader.endObject()

            requireProperty(fundingSourceReference, "Property FundingSourcePreference.funding_source_reference is required")

            FundingSourcePreference(
                fundingSourceReference = fundingSourceReference!!,
                isMobilePaymentMethod = isMobilePaymentMethod,
                unknownFields = unknown ?: emptyMap(),
            )
        },
        write = { writer, value ->
            writer.beginObject()

            writer.name("funding_source_reference")
            writeOfferIdentifier(writer, value.fundingSourceReference)

            value.isMobilePaymentMethod?.let {
                // The key is skipped only for null, so false is still written. Example: false is
                // written as "is_mobile_payment_method": false, while null leaves the key out.
                writer.name("is_mobile_payment_method")
                writer.value(it)
            }

            value.unknownFields.forEach { (name, fieldValue) ->
                writer.name(name)
                // Unknown fields are written after the known ones.
                writeJsonValue(writer, fieldValue)
            }
            writer.endObject()
        },
    )

    /**
     * Every VirtualBankAccount field is optional and none is checked, so {} yields an account with
     * five nulls and an empty unknown map.
     */
    val virtualBankAccountAdapter: JsonConverter<VirtualBankAccount> = JsonConverter(
        readLabel = "VirtualBankAccount",
        read = { reader ->
            if (reader.peek() != JsonReader.Token.BEGIN_OBJECT) throw IOException("expected an object")
            var accountHolderName: String? = null
            var accountNumber: String? = null
            var bic: String? = null
            var iban: String? = null
            var sortCode: String? = null
            var unknown: MutableMap<String, JsonValue>? = null

            reader.beginObject()
            while (reader.peek() != JsonReader.Token.END_OBJECT) {
                // Branches 0 to 4 must keep the order of VIRTUAL_BANK_ACCOUNT_OPTIONS, because the
                // constructor below takes its arguments positionally in the same order.
                when (reader.selectName(VIRTUAL_BANK_ACCOUNT_OPTIONS)) {
                    0 -> accountHolderName = readNullableString(reader)
                    1 -> accountNumber = readNullableString(reader)
                    2 -> bic = readNullableString(reader)
                    3 -> iban = readNullableString(reader)
                    4 -> sortCode = readNullableString(reader)
                    else -> {
                        // Unmatched names are kept so they can be written back out.
                        val unknownName = reader.nextName()
                        val obj = unknown ?: mutableMapOf()
                        unknown = obj
                        obj[unknownName] = readJsonValue(reader)
                    }
                }
            }
            reader.endObject()

            VirtualBankAccount(
                accountHolderName,
                accountNumber,
                bic,
                iban,
                sortCode,
                unknown ?: emptyMap(),
            )
        },
        write = { writer, value ->
            writer.beginObject()

            value.accountHolderName?.let { writeNamedValue(writer, "account_holder_name", ModelJsonAdapters, it) }

            value.accountNumber?.let { writeNamedValue(writer, "account_number", ModelJsonAdapters, it) }

            value.bic?.let { writeNamedValue(writer, "bic", ModelJsonAdapters, it) }

            value.iban?.let { writeNamedValue(writer, "iban", ModelJsonAdapters, it) }

            value.sortCode?.let { writeNamedValue(writer, "sort_code", ModelJsonAdapters, it) }

            value.unknownFields.forEach { (name, fieldValue) ->
                writer.name(name)
                // Unknown fields follow the five optional strings, each of which was written only
                // when non-null.
                writeJsonValue(writer, fieldValue)
            }
            writer.endObject()
        },
    )

    /**
     * Brand has no field-by-field code here: both directions go straight to readBrand and
     * writeBrand.
     */
    val brandAdapter: JsonConverter<Brand> = JsonConverter(
        readLabel = "Brand",
        read = { reader -> readBrand(reader) },
        write = { writer, value -> writeBrand(writer, value) },
    )
}
