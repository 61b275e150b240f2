package wallet

import account.AccountService
import app.model.Money
import java.math.BigDecimal
import java.net.URLEncoder
import java.time.Instant
import model.Currency2
import app.config2.AppConfig
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import de.belnoza.pay.data.wallet.WalletState
import dagger.Lazy
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import logging.Logger
import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The payment wallet of the account: its state (the wallet SDK's status of the mobile payment
 * application and the digital card on this device) as the pay backend keeps it, under
 * AppConfig.baseUrl + "pay/wallet", with the account's Basic credentials.
 */
class WalletService(
    private val httpClient: OkHttpClient,
    private val accountService: Lazy<AccountService>
) {

    /** A booking on the payment card: a top-up, a transfer out or a card payment. */
    data class Transaction(val id: String, val kind: String, val title: String, val amount: Money, val createdAt: Instant)

    /** A digital card of the wallet, with the number of payment tokens it holds. */
    data class DigitalCard(val id: String, val status: String, val tokenCount: Int)

    private val executor: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "wallet-service").apply { isDaemon = true }
    }

    private val state = MutableStateFlow<WalletState>(WalletState.NotInitialized)

    fun observeWalletState(): StateFlow<WalletState> = state

    /** Reloads the wallet from the pay backend, in the background; without an account nothing changes. */
    fun refresh() {
        executor.execute {
            val wallet = get("pay/wallet") ?: return@execute
            state.value = walletState(wallet)
        }
    }

    /** Keeps the new status of the mobile payment application and stores it at the pay backend. */
    fun updateMpaState(newState: WalletState) {
        state.value = newState
        val status = mpaStatusName(newState)
        executor.execute {
            val body = JsonObject().apply { addProperty("mpa_status", status) }
            send(request("pay/wallet/mpa_status")?.put(body.toString().toRequestBody(JSON)))
        }
    }

    /** The digital card with [dcId], or null when there is none (or no id, or no account). */
    suspend fun getDigitalCard(dcId: String?): DigitalCard? {
        if (dcId == null) return null
        return withContext(Dispatchers.IO) {
            get("pay/wallet/digital_cards/$dcId")?.let { digitalCard(it) }
        }
    }

    /** The balance of the account's payment card, or null when the pay backend can't be reached. */
    suspend fun getBalance(): Money? = withContext(Dispatchers.IO) {
        get("pay/account")?.getAsJsonObject("balance")?.let { money(it) }
    }

    /**
     * Sends the whole balance to the bank account given by [iban], or by [accountNumber] and
     * [sortCode]; returns the balance left, or null when the pay backend refused the transfer.
     */
    suspend fun transferOut(accountHolder: String, iban: String?, accountNumber: String?, sortCode: String?): Money? =
        withContext(Dispatchers.IO) {
            val body = JsonObject().apply {
                addProperty("account_holder", accountHolder)
                iban?.let { addProperty("iban", it) }
                accountNumber?.let { addProperty("account_number", it) }
                sortCode?.let { addProperty("sort_code", it) }
            }
            send(request("pay/transfer_out")?.post(body.toString().toRequestBody(JSON)))
                ?.getAsJsonObject("balance")?.let { money(it) }
        }

    /** The card's transactions, newest first; with a [query] only those whose title or kind contains it. */
    suspend fun getTransactions(query: String?): List<Transaction>? = withContext(Dispatchers.IO) {
        val path = if (query.isNullOrBlank()) "pay/transactions" else "pay/transactions?query=" + URLEncoder.encode(query, "UTF-8")
        get(path)?.getAsJsonArray("transactions")?.map { transaction(it.asJsonObject) }
    }

    /** The transaction with [id], or null when the card has none. */
    suspend fun getTransaction(id: String): Transaction? = withContext(Dispatchers.IO) {
        get("pay/transactions/" + URLEncoder.encode(id, "UTF-8"))?.let { transaction(it) }
    }

    /** The purchase protection of the card: its coverage, how many days a purchase is covered, and its terms. */
    data class Insurance(val coverage: Money, val durationDays: Int, val termsUrl: String)

    /** The purchase protection of the account's card, or null when the pay backend can't be reached. */
    suspend fun getInsurance(): Insurance? = withContext(Dispatchers.IO) {
        get("pay/insurance")?.let {
            Insurance(money(it.getAsJsonObject("coverage")), it.get("duration_days").asInt, it.get("terms_url").asString)
        }
    }

    /** The payment card product's configuration for the account, or null when it is offered to the account nowhere. */
    suspend fun getProductConfig(): JsonObject? = withContext(Dispatchers.IO) {
        get("pay/product_config")
    }

    /** The PIN of the account's payment card, or null when the account has no card or the backend can't be reached. */
    suspend fun getCardPin(): String? = withContext(Dispatchers.IO) {
        get("pay/card/pin")?.get("pin")?.asString
    }

    /** Opens the account's bank account for top-ups by bank transfer; its path, or null when refused. */
    suspend fun openBankAccount(): String? = withContext(Dispatchers.IO) {
        send(request("pay/bank_accounts")?.post("{}".toRequestBody(JSON)))?.get("path")?.asString
    }

    /** Starts the purchase protection claim [claimRequestId]; the insurer's claim form, or null when refused. */
    suspend fun startInsuranceClaim(claimRequestId: String): String? = withContext(Dispatchers.IO) {
        val body = JsonObject().apply { addProperty("claim_request_id", claimRequestId) }
        send(request("pay/insurance_claims")?.post(body.toString().toRequestBody(JSON)))?.get("url")?.asString
    }

    private fun transaction(o: JsonObject) = Transaction(
        o.get("id").asString,
        o.get("kind").asString,
        o.get("title").asString,
        money(o.getAsJsonObject("amount")),
        Instant.parse(o.get("created_at").asString)
    )

    private fun money(o: JsonObject): Money {
        val code = o.get("currency").asString
        return Money(
            BigDecimal(o.get("amount").asString),
            Currency2.all.firstOrNull { it.code == code } ?: Currency2.UnknownCurrency(code),
            emptyMap()
        )
    }

    private fun walletState(wallet: JsonObject): WalletState {
        val mpaStatus = wallet.get("mpa_status")?.asString ?: return WalletState.NotInitialized
        val mapped = MpaStatusMapper.map(com.cysafen.cbp.wallet.common.model.MpaStatus.valueOf(mpaStatus))
        if (mapped !is WalletState.Registered) return mapped
        val card = wallet.getAsJsonArray("digital_cards")?.firstOrNull()?.asJsonObject?.let { digitalCard(it) }
            ?: return WalletState.Registered.NoDigitisedCard.Nothing
        return when (card.status) {
            "ACTIVE" -> WalletState.Registered.CardReady(card.tokenCount)
            "SUSPENDED" -> WalletState.Registered.CardSuspended
            "STOPPED" -> WalletState.Registered.CardStopped
            "PERSONALIZED" -> WalletState.Registered.CardPersonalized
            else -> WalletState.Registered.CardUnknown(card.status)
        }
    }

    private fun digitalCard(o: JsonObject) =
        DigitalCard(o.get("id").asString, o.get("status").asString, o.get("token_count").asInt)

    private fun mpaStatusName(state: WalletState): String = when (state) {
        WalletState.Eligible -> "ELIGIBLE"
        WalletState.NotEligible -> "NOT_ELIGIBLE"
        WalletState.Suspended -> "SUSPENDED"
        WalletState.Stopped -> "STOPPED"
        is WalletState.Registered -> "REGISTERED"
        else -> "NOT_INITIALIZED"
    }

    private fun request(path: String): Request.Builder? {
        val account = accountService.get().sessionStore
        if (account == null || !account.registered) return null
        return Request.Builder()
            .url(AppConfig.baseUrl + path)
            .addHeader("Authorization", Credentials.basic(account.id.value, account.secret))
    }

    private fun get(path: String): JsonObject? = send(request(path)?.get())

    private fun send(builder: Request.Builder?): JsonObject? {
        builder ?: return null
        return try {
            httpClient.newCall(builder.build()).execute().use { response ->
                val text = response.body?.string()
                if (!response.isSuccessful) {
                    Logger.debug("WalletService: ${response.code} for ${response.request.url}")
                    null
                } else if (text.isNullOrEmpty()) {
                    JsonObject()
                } else {
                    JsonParser.parseString(text).asJsonObject
                }
            }
        } catch (e: java.io.IOException) {
            Logger.warn(e, "WalletService: pay backend not reached")
            null
        }
    }

    private companion object {
        val JSON = "application/json".toMediaType()
    }
}
