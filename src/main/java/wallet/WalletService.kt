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
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asObservable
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

    /** Reloads the wallet from the pay backend after the updates asked for before, and waits for it; the state then. */
    suspend fun loadWalletState(): WalletState = withContext(executor.asCoroutineDispatcher()) {
        get("pay/wallet")?.let { state.value = walletState(it) }
        state.value
    }

    /** Keeps the new status of the mobile payment application and stores it at the pay backend. */
    fun updateMpaState(newState: WalletState) {
        state.value = newState
        val status = mpaStatusName(newState)
        executor.execute {
            val body = JsonObject().apply { addProperty("mpa_status", status) }
            send(request("pay/wallet/mpa_status")?.put(body.toString().toRequestBody(JSON)))
            // a refresh asked for just before (as DjmReceiver does for each event) has loaded the older state meanwhile
            state.value = newState
        }
    }

    /** The digital card with [dcId], or null when there is none (or no id, or no account). */
    suspend fun getDigitalCard(dcId: String?): DigitalCard? {
        if (dcId == null) return null
        return withContext(Dispatchers.IO) {
            get("pay/wallet/digital_cards/$dcId")?.let { digitalCard(it) }
        }
    }

    /** The wallet's digital cards (none without an account or when the pay backend can't be reached). */
    suspend fun getDigitalCards(): List<DigitalCard> = withContext(Dispatchers.IO) {
        get("pay/wallet")?.getAsJsonArray("digital_cards")?.map { digitalCard(it.asJsonObject) }.orEmpty()
    }

    /** Digitises the account's card into its registered wallet: the new digital card, or null when refused. */
    suspend fun digitizeCard(): DigitalCard? = withContext(Dispatchers.IO) {
        val body = JsonObject().apply { addProperty("status", "PERSONALIZED"); addProperty("token_count", 0) }
        send(request("pay/wallet/digital_cards")?.post(body.toString().toRequestBody(JSON)))?.let { digitalCard(it) }
    }

    /** The status of the wallet's digital card on this device, as the wallet state gives it (NONE without one). */
    enum class CardState { NONE, READY, SUSPENDED, STOPPED, PERSONALIZED, UNKNOWN }

    fun observeCardState(): io.reactivex.rxjava3.core.Observable<CardState> =
        state.map { s ->
            when (s) {
                is WalletState.Registered.CardReady -> CardState.READY
                WalletState.Registered.CardSuspended -> CardState.SUSPENDED
                WalletState.Registered.CardStopped -> CardState.STOPPED
                WalletState.Registered.CardPersonalized -> CardState.PERSONALIZED
                is WalletState.Registered.CardUnknown -> CardState.UNKNOWN
                else -> CardState.NONE
            }
        }.distinctUntilChanged().asObservable()

    /** The status of the ID verification of the account's pay user profile, or null when the pay backend can't be reached. */
    suspend fun getVerificationStatus(): String? = withContext(Dispatchers.IO) {
        get("pay/user_profile")?.getAsJsonObject("verification")?.get("status")?.asString
    }

    /** Reports an event of the ID check's flow; the profile's verification status after it, or null when refused. */
    suspend fun sendVerificationEvent(event: String): String? = withContext(Dispatchers.IO) {
        val body = JsonObject().apply { addProperty("event", event) }
        send(request("pay/user_profile/verification_events")?.post(body.toString().toRequestBody(JSON)))
            ?.getAsJsonObject("verification")?.get("status")?.asString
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

    /** The account's payment card: its number and whether it is frozen. */
    data class PaymentCard(val number: String, val frozen: Boolean)

    /** The account's payment card, or null when the account has none or the backend can't be reached. */
    suspend fun getCard(): PaymentCard? = withContext(Dispatchers.IO) {
        get("pay/card")?.let { PaymentCard(it.get("number").asString, it.get("frozen").asBoolean) }
    }

    /** Freezes ([frozen] true) or unfreezes the account's payment card; whether it is frozen now, or null when refused. */
    suspend fun setCardFrozen(frozen: Boolean): Boolean? = withContext(Dispatchers.IO) {
        val body = JsonObject().apply { addProperty("frozen", frozen) }
        send(request("pay/card/frozen")?.put(body.toString().toRequestBody(JSON)))?.get("frozen")?.asBoolean
    }

    /** The card's exchange rates: how much of each currency one unit of [currency] buys. */
    data class FxRates(val currency: String, val rates: Map<String, BigDecimal>)

    /** The exchange rates of the account's payment card, or null when the pay backend has none. */
    suspend fun getFxRates(): FxRates? = withContext(Dispatchers.IO) {
        get("pay/fx_rates")?.let { o ->
            FxRates(o.get("currency").asString, o.getAsJsonObject("rates").entrySet().associate { it.key to BigDecimal(it.value.asString) })
        }
    }

    /** The card's automatic top-up: by [amount] whenever the balance falls below [threshold], from the funding card at [fundingSource]. */
    data class AutoTopUp(val threshold: Int, val amount: Int, val currency: String, val fundingSource: String?)

    /** The automatic top-up of the account's payment card, or null when the account has no card. */
    suspend fun getAutoTopUp(): AutoTopUp? = withContext(Dispatchers.IO) {
        get("pay/auto_top_up")?.let {
            AutoTopUp(it.get("threshold").asInt, it.get("amount").asInt, it.get("currency").asString, it.get("funding_source")?.takeUnless { f -> f.isJsonNull }?.asString)
        }
    }

    /** Sets the automatic top-up; whether the pay backend took it. */
    suspend fun saveAutoTopUp(autoTopUp: AutoTopUp): Boolean = withContext(Dispatchers.IO) {
        val body = JsonObject().apply {
            addProperty("threshold", autoTopUp.threshold)
            addProperty("amount", autoTopUp.amount)
            addProperty("funding_source", autoTopUp.fundingSource)
        }
        send(request("pay/auto_top_up")?.put(body.toString().toRequestBody(JSON))) != null
    }

    /** Turns the automatic top-up off; whether the pay backend did. */
    suspend fun deleteAutoTopUp(): Boolean = withContext(Dispatchers.IO) {
        send(request("pay/auto_top_up")?.delete()) != null
    }

    /** The card's monthly budget: at most [amount] a month (none when null), topped up from the funding card at [fundingSource]. */
    data class Budget(val amount: Int?, val currency: String, val fundingSource: String?)

    /** The monthly budget of the account's payment card, or null when the account has no card. */
    suspend fun getBudget(): Budget? = withContext(Dispatchers.IO) {
        get("pay/budget")?.let {
            Budget(it.get("amount")?.takeUnless { a -> a.isJsonNull }?.asInt, it.get("currency").asString,
                it.get("funding_source")?.takeUnless { f -> f.isJsonNull }?.asString)
        }
    }

    /** Sets the monthly budget; whether the pay backend took it. */
    suspend fun saveBudget(budget: Budget): Boolean = withContext(Dispatchers.IO) {
        val body = JsonObject().apply {
            addProperty("amount", budget.amount)
            addProperty("funding_source", budget.fundingSource)
        }
        send(request("pay/budget")?.put(body.toString().toRequestBody(JSON))) != null
    }

    /** Removes the monthly budget; whether the pay backend did. */
    suspend fun deleteBudget(): Boolean = withContext(Dispatchers.IO) {
        send(request("pay/budget")?.delete()) != null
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

    private val userData = MutableStateFlow<Boolean?>(null)

    /** Whether the pay backend holds the card holder's personal details; null until known. */
    fun observeUserData(): StateFlow<Boolean?> = userData

    /** Looks up whether the personal details were sent already (stays unknown without an answer). */
    suspend fun loadUserData() = withContext(Dispatchers.IO) {
        val answer = request("pay/user_data")?.get()?.build()?.let { call(it) } ?: return@withContext
        if (answer.first == 200 || answer.first == 404) userData.value = answer.first == 200
    }

    /**
     * Sends the card holder's personal details; the kinds of details the pay backend refused
     * (empty when it took them), or null when it can't be reached.
     */
    suspend fun submitUserData(details: JsonObject): List<String>? = withContext(Dispatchers.IO) {
        val answer = request("pay/user_data")?.put(details.toString().toRequestBody(JSON))?.build()?.let { call(it) }
            ?: return@withContext null
        when {
            answer.first in 200..299 -> emptyList<String>().also { userData.value = true }
            answer.first == 422 -> JsonParser.parseString(answer.second).asJsonObject.getAsJsonArray("errors")
                .map { it.asJsonObject.get("type").asString }
            else -> null
        }
    }

    /** The card holder's personal details the pay backend took, or null when it has none. */
    suspend fun getUserData(): JsonObject? = withContext(Dispatchers.IO) {
        get("pay/user_data")
    }

    /** A token for the ID document and face capture, or null when the pay backend gives none. */
    suspend fun createVerificationToken(): String? = withContext(Dispatchers.IO) {
        send(request("pay/verification/sdk_token")?.post("{}".toRequestBody(JSON)))?.get("sdk_token")?.asString
    }

    /** Tells the pay backend the ID capture is complete; false when it refused or can't be reached. */
    suspend fun submitVerification(): Boolean = withContext(Dispatchers.IO) {
        send(request("pay/verification")?.post("{}".toRequestBody(JSON))) != null
    }

    /** The status code and body of [request], or null when the pay backend can't be reached. */
    private fun call(request: Request): Pair<Int, String>? = try {
        httpClient.newCall(request).execute().use { it.code to it.body?.string().orEmpty() }
    } catch (e: java.io.IOException) {
        Logger.warn(e, "WalletService: pay backend not reached")
        null
    }

    /** A bank account of the account for top-ups by transfer ([path] as the backend gave it). */
    data class BankAccount(val iban: String?, val bic: String?, val holder: String?)

    /** The account's top-up bank account at [path] (pay/bank_accounts/{id}), or null when it is none of the account's. */
    suspend fun getBankAccount(path: String): BankAccount? = withContext(Dispatchers.IO) {
        if (!path.startsWith("pay/bank_accounts/")) return@withContext null
        get(path)?.let {
            BankAccount(it.get("iban")?.takeUnless { v -> v.isJsonNull }?.asString, it.get("bic")?.takeUnless { v -> v.isJsonNull }?.asString,
                it.get("holder")?.takeUnless { v -> v.isJsonNull }?.asString)
        }
    }

    /** Asks to top up [amount] from the funding card at [cardPath]; the top-up's id to authenticate, or null when refused. */
    suspend fun startCardTopUp(cardPath: String, amount: Int, currency: String): String? = withContext(Dispatchers.IO) {
        val body = JsonObject().apply {
            addProperty("funding_card", cardPath); addProperty("amount", amount.toString()); addProperty("currency", currency)
        }
        send(request("pay/card_topups")?.post(body.toString().toRequestBody(JSON)))?.get("id")?.asString
    }

    /** Tops up [amount] with Google Pay's [paymentData]; the top-up's id, or null when refused. */
    suspend fun googlePayTopUp(paymentData: String, amount: Int, currency: String): String? = withContext(Dispatchers.IO) {
        val body = JsonObject().apply {
            addProperty("payment_data", paymentData); addProperty("amount", amount.toString()); addProperty("currency", currency)
        }
        send(request("pay/google_pay_topups")?.post(body.toString().toRequestBody(JSON)))?.get("id")?.asString
    }

    /** The 3-D Secure page of the card top-up [id], or null when there is none to authenticate. */
    suspend fun getCardTopUpAuthentication(id: String): String? = withContext(Dispatchers.IO) {
        get("pay/card_topups/" + URLEncoder.encode(id, "UTF-8"))?.get("three_ds_url")?.asString
    }

    /** Has the pay backend confirm the card top-up [id] with the 3-D Secure [token]; whether it was booked. */
    suspend fun confirmCardTopUp(id: String, token: String): Boolean = withContext(Dispatchers.IO) {
        val body = JsonObject().apply { addProperty("token", token) }
        send(request("pay/card_topups/" + URLEncoder.encode(id, "UTF-8") + "/authentication")?.post(body.toString().toRequestBody(JSON))) != null
    }

    /** Where the shutdown of the account's payment card stands (INITIATED, IN_PROGRESS, COMPLETED, FAILED), or null when it was not asked for (or there is no card). */
    suspend fun getDecommissionState(): String? = withContext(Dispatchers.IO) {
        get("pay/card/decommission")?.get("state")?.asString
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
