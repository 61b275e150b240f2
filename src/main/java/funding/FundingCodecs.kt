/*
 * Converts funding cards, funding source preferences and the virtual bank account to JSON bytes
 * with org.json and back, for the sync layer's Codec interface. Encoding writes only non-null
 * fields. Decoding reads both an absent key and an explicit JSON null as Kotlin null through
 * optString, and gives every decoded object an empty unknownFields map. Card state codes are
 * looked up in a lazily built list of known codes. A code not in that list is kept as an unknown
 * code with its raw text.
 */
package funding

import app.model.Acquirer
import app.model.FinanceCardExpiryDate
import app.model.FundingCard
import app.model.FundingCardIssuerCountry
import app.model.FundingCardState
import app.model.FundingCardStateCode
import app.model.FundingSourcePreference
import app.model.SyncObjectReference
import app.model.VirtualBankAccount
import app.sync6.Codec
import org.json.JSONObject

/**
 * Sync codecs of the funding cards, the funding source preference and the virtual bank account
 * (the JSON documents the sync backend stores under snake_case keys).
 */
object FundingCodecs {

    @JvmField
    val FUNDING_CARDS: Codec<FundingCard> = object : Codec<FundingCard> {
        override fun contentType(): String = "application/x.belnoza.FundingCard+json"

        // Null properties are left out rather than written as JSON null. Decode treats both the
        // same, so either way they come back as null.
        override fun encode(value: FundingCard): ByteArray {
            val json = JSONObject()
            value.acquirer?.let { json.put("acquirer", it.value) }
            value.authenticationUrl?.let { json.put("authentication_url", it) }
            value.bankName?.let { json.put("bank_name", it) }
            // The brand is stored as a reference object {"identifier": ...}. Decode requires the
            // identifier key inside it and throws JSONException without it.
            value.brand?.let { json.put("brand", JSONObject().put("identifier", it.identifier)) }
            value.cardholderName?.let { json.put("cardholder_name", it) }
            // Decode reads month and year with getLong, so an expiry object must carry both keys.
            value.expiryDate?.let { json.put("expiry_date", JSONObject().put("month", it.month).put("year", it.year)) }
            value.issuerCountry?.let { json.put("issuer_country", it.code) }
            value.maskedPan?.let { json.put("masked_pan", it) }
            value.processId?.let { json.put("process_id", it) }
            value.schemeName?.let { json.put("scheme_name", it) }
            // The state object is written even when its code is null, as {}. Decode then yields a
            // FundingCardState whose code is null.
            value.state?.let { st -> json.put("state", JSONObject().apply { st.code?.let { put("code", it.code) } }) }
            return json.toString().toByteArray()
        }

        // Throws JSONException when the bytes are not a JSON object.
        override fun decode(content: ByteArray): FundingCard {
            val json = JSONObject(String(content))
            // An acquirer string equal to the Checkout value decodes to Acquirer.Checkout. Any
            // other string becomes Acquirer.Other holding the raw text, so unknown acquirers
            // survive a round trip.
            return FundingCard(
                acquirer = optString(json, "acquirer")?.let { if (it == Acquirer.Checkout.value) Acquirer.Checkout else Acquirer.Other(it) },
                authenticationUrl = optString(json, "authentication_url"),
                bankName = optString(json, "bank_name"),
                brand = json.optJSONObject("brand")?.let { SyncObjectReference(it.getString("identifier")) },
                cardholderName = optString(json, "cardholder_name"),
                expiryDate = json.optJSONObject("expiry_date")?.let { FinanceCardExpiryDate(it.getLong("month"), it.getLong("year"), emptyMap()) },
                issuerCountry = optString(json, "issuer_country")?.let { FundingCardIssuerCountry(it, emptyMap()) },
                maskedPan = optString(json, "masked_pan"),
                processId = optString(json, "process_id"),
                schemeName = optString(json, "scheme_name"),
                state = json.optJSONObject("state")?.let { st -> FundingCardState(optString(st, "code")?.let { stateCode(it) }, emptyMap()) },
                unknownFields = emptyMap()
            )
        }
    }

    @JvmField
    val FUNDING_SOURCE_PREFERENCES: Codec<FundingSourcePreference> = object : Codec<FundingSourcePreference> {
        override fun contentType(): String = "application/x.belnoza.FundingSourcePreference+json"

        override fun encode(value: FundingSourcePreference): ByteArray {
            val json = JSONObject()
            value.fundingSourceReference?.let { json.put("funding_source_reference", JSONObject().put("identifier", it.identifier)) }
            // Written only when set. Decode uses has() to turn a missing key back into null, so
            // true, false and unset all round-trip.
            value.isMobilePaymentMethod?.let { json.put("is_mobile_payment_method", it) }
            return json.toString().toByteArray()
        }

        override fun decode(content: ByteArray): FundingSourcePreference {
            val json = JSONObject(String(content))
            return FundingSourcePreference(
                fundingSourceReference = json.optJSONObject("funding_source_reference")?.let { SyncObjectReference(it.getString("identifier")) },
                isMobilePaymentMethod = if (json.has("is_mobile_payment_method")) json.getBoolean("is_mobile_payment_method") else null,
                unknownFields = emptyMap()
            )
        }
    }

    @JvmField
    val VIRTUAL_BANK_ACCOUNTS: Codec<VirtualBankAccount> = object : Codec<VirtualBankAccount> {
        override fun contentType(): String = "application/x.belnoza.VirtualBankAccount+json"

        override fun encode(value: VirtualBankAccount): ByteArray {
            val json = JSONObject()
            value.account_holder_name?.let { json.put("account_holder_name", it) }
            value.account_number?.let { json.put("account_number", it) }
            value.bic?.let { json.put("bic", it) }
            value.iban?.let { json.put("iban", it) }
            value.sort_code?.let { json.put("sort_code", it) }
            return json.toString().toByteArray()
        }

        // The constructor arguments are positional: holder name, account number, BIC, IBAN, sort
        // code, unknown fields. Their order must match the keys read here.
        override fun decode(content: ByteArray): VirtualBankAccount {
            val json = JSONObject(String(content))
            return VirtualBankAccount(
                optString(json, "account_holder_name"),
                optString(json, "account_number"),
                optString(json, "bic"),
                optString(json, "iban"),
                optString(json, "sort_code"),
                emptyMap()
            )
        }
    }

    /**
     * Built on the first stateCode call and reused afterwards. Adding a new known code to
     * FundingCardStateCode needs an entry here, or it decodes as unknown.
     */
    private val STATE_CODES: List<FundingCardStateCode> by lazy {
        listOf(
            FundingCardStateCode.FundingCardStateRequestedByClient.instance,
            FundingCardStateCode.FundingCardStateActive.instance,
            FundingCardStateCode.FundingCardStateFatalNameMismatch.instance,
            FundingCardStateCode.FundingCardStateFatalAlreadyRegistered.instance,
            FundingCardStateCode.FundingCardStateFatalInvalidCard.instance,
            FundingCardStateCode.FundingCardStateFatalExpired.instance,
            FundingCardStateCode.FundingCardStateFatalBlocked.instance,
            FundingCardStateCode.FundingCardStateFatalGeneric.instance,
            FundingCardStateCode.FundingCardStateAuthenticationRequestedByBackend.instance,
            FundingCardStateCode.FundingCardStateAuthenticationCompletedByClient.instance,
            FundingCardStateCode.FundingCardStateFatalAuthenticationDenied.instance,
            FundingCardStateCode.FundingCardStateFatalDeclinedByIssuer.instance,
            FundingCardStateCode.FundingCardStateFatalInteractiveAuthenticationFailed.instance,
            FundingCardStateCode.FundingCardStateFatalInvalidCardData.instance,
            FundingCardStateCode.FundingCardStateFatalInsufficientFunds.instance,
            FundingCardStateCode.FundingCardStateFatalGenericRetryable.instance
        )
    }

    /**
     * A linear search by code string. For example, a stored code "X" that matches no listed
     * instance becomes FundingCardStateUnknown("X").
     */
    private fun stateCode(code: String): FundingCardStateCode =
        STATE_CODES.firstOrNull { it.code == code } ?: FundingCardStateCode.FundingCardStateUnknown(code)

    /**
     * Checks both has() and isNull(), so a missing key and an explicit JSON null both give null.
     * JSONObject.optString would instead return an empty string for a missing key.
     */
    private fun optString(json: JSONObject, key: String): String? =
        if (json.has(key) && !json.isNull(key)) json.getString(key) else null
}
