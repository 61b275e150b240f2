/*
 * Part of the stand-in for the app's backend (see BackendServer): the pay backend (WalletService,
 * under Config.MOBILE_BACKEND_URL / AppConfig.baseUrl + "pay/"), computed from what each account
 * sent. Every call needs the account's Basic credentials. An account that never enrolled has an
 * uninitialised wallet without digital cards, as an unpaid account.
 *
 *   GET  pay/wallet                        {"mpa_status": ..., "digital_cards": [...]}
 *   PUT  pay/wallet/mpa_status             {"mpa_status": one of NOT_INITIALIZED, ELIGIBLE, NOT_ELIGIBLE,
 *                                          REGISTERED, SUSPENDED, STOPPED}; 204, 400 for another value
 *   POST pay/wallet/digital_cards          {"status": ..., "token_count": n} on a REGISTERED wallet: 201 with the
 *                                          card and its new "id"; 409 while the wallet is not registered
 *   GET  pay/wallet/digital_cards/{id}     the card, 404 if the account has none with that id
 *   GET  pay/account                       {"balance": {"amount": "0.00", "currency": "EUR"}, "transfers": [...]}
 *   POST pay/card_topups, pay/google_pay_topups   a top-up paid by funding card or Google Pay: 402
 *                                          "payment_refused" (no payment processor behind this stand-in)
 *   POST pay/topups                        {"amount": "12.50", "currency": "EUR"}: adds to the balance (in the
 *                                          balance's currency only, 400 otherwise); 201 with the new balance
 *   POST pay/transfer_out                  {"account_holder", "iban"} or {"account_holder", "account_number",
 *                                          "sort_code"}: sends the whole balance out; 201 {"transfer", "balance"};
 *                                          400 without holder or bank account, 409 "nothing_to_transfer" at 0
 *   GET  pay/transactions?query=           {"transactions": [...]}: the account's top-ups and transfers, newest
 *                                          first; with a query only those whose title or kind contains it
 *   GET  pay/transactions/{id}             the transaction, 404 if the account has none with that id
 *   GET  pay/insurance                     the purchase protection of the account's card: {"coverage": {amount,
 *                                          currency} (1000 in the card's currency), "duration_days": 90, "terms_url"}
 *   POST pay/bank_accounts                 opens the account's top-up bank account (once; later calls answer the same
 *                                          one): 201 {"id", "path", "iban"}, a German IBAN with valid check digits
 *   GET  pay/bank_accounts/{id}            that bank account, 404 if it is not the account's
 *   POST pay/insurance_claims              {"claim_request_id"}: 201 {"url": the insurer's claim form} for the
 *                                          claim request of an insured transaction of the account, else 404
 *   GET  pay/product_config                the card product's configuration for the account's country: 404
 *                                          "no_product_config", as the product is being shut down and no country
 *                                          offers it any more (the app's PayDecommissionAlertView)
 *   GET  pay/card/pin                      {"pin"} of the account's payment card; 404 "no_payment_card" while the
 *                                          account has none (a card comes only with a completed sign-up)
 *   GET  pay/card                          {"number", "frozen"} of the account's payment card; PUT pay/card/frozen
 *                                          {"frozen": true|false} freezes or unfreezes it: both 404 "no_payment_card"
 *                                          while the account has none
 *   GET  pay/fx_rates                      the card's exchange rates {"currency", "rates": {code: rate}}: 404
 *                                          "no_fx_rates", as the card product is being shut down (see product_config)
 *   GET/PUT/DELETE pay/auto_top_up, pay/budget   the card's automatic top-up and monthly budget: 404
 *                                          "no_payment_card" while the account has none (as pay/card)
 *   GET  pay/user_data                     the card holder's personal details the account sent; 404 "no_user_data"
 *   PUT  pay/user_data                     {"first_name", "last_name", "birthday" (yyyy-mm-dd), "street", "postal_code",
 *                                          "city", "country" (ISO code)}: 201 when taken; 422 {"errors": [{"type"}]}
 *                                          naming MISSING_NAME/_BIRTHDAY/_ADDRESS/_COUNTRY; a country where the card is
 *                                          not offered counts as missing, and no country offers it (see product_config)
 *   POST pay/verification/sdk_token        201 {"sdk_token"} for the ID capture; 409 "no_user_data" until the personal
 *                                          details were taken
 *   POST pay/verification                  the ID capture is complete: 201 {"status": "in_review"}; 409 "no_sdk_token"
 *   GET  pay/user_profile                  {"verification": {"status"}}: the ID verification of the account's pay user
 *                                          profile, UNVERIFIED until its ID check's flow is asked for
 *   POST pay/user_profile/verification_events   {"event"}: an event of the ID check's flow; FLOW_REQUESTED opens a flow
 *                                          (status REQUESTED); on an open flow DATA_SENT (IN_REVIEW, as POST
 *                                          pay/verification), FLOW_FAILED (FAILED) and BANKS_REQUESTED (BANKS_REQUESTED);
 *                                          201 with the profile, 409 "no_verification_flow" without an open flow, 400 else
 */
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PayService {

    static final List<String> MPA_STATUSES =
            Arrays.asList("NOT_INITIALIZED", "ELIGIBLE", "NOT_ELIGIBLE", "REGISTERED", "SUSPENDED", "STOPPED");

    private static final class Wallet {
        String mpaStatus = "NOT_INITIALIZED";
        final Map<String, JsonObject> digitalCards = new LinkedHashMap<>();
        BigDecimal balance = new BigDecimal("0.00");
        String currency = "EUR";
        final JsonArray transfers = new JsonArray();
        final List<JsonObject> transactions = new java.util.ArrayList<>();
        JsonObject bankAccount;
        JsonObject userData;
        String verificationToken;
        String verificationStatus = "UNVERIFIED";
    }

    private final IdentityService identity;
    private final SecureRandom random;
    private final String baseUrl;
    private final Map<String, Wallet> wallets = new HashMap<>();

    PayService(IdentityService identity, SecureRandom random, String baseUrl) {
        this.identity = identity;
        this.random = random;
        this.baseUrl = baseUrl;
    }

    /** Countries where the card product is offered: none, as it is being shut down. */
    static final List<String> OFFERED_COUNTRIES = java.util.Collections.emptyList();

    private static Reply userData(Call c, Wallet wallet) {
        JsonObject body = c.json();
        if (body == null) return Reply.error(400, "bad_request");
        JsonArray errors = new JsonArray();
        if (blank(body, "first_name") || blank(body, "last_name")) errors.add(errorType("MISSING_NAME"));
        try {
            java.time.LocalDate.parse(blank(body, "birthday") ? "" : Call.string(body, "birthday"));
        } catch (java.time.format.DateTimeParseException e) {
            errors.add(errorType("MISSING_BIRTHDAY"));
        }
        if (blank(body, "street") || blank(body, "postal_code") || blank(body, "city")) errors.add(errorType("MISSING_ADDRESS"));
        if (blank(body, "country") || !OFFERED_COUNTRIES.contains(Call.string(body, "country"))) errors.add(errorType("MISSING_COUNTRY"));
        if (errors.size() > 0) {
            JsonObject o = new JsonObject();
            o.add("errors", errors);
            return Reply.json(422, o);
        }
        wallet.userData = body;
        return Reply.json(201, body);
    }

    private static boolean blank(JsonObject o, String key) {
        String v = Call.string(o, key);
        return v == null || v.trim().isEmpty();
    }

    private static JsonObject errorType(String type) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        return o;
    }

    /** Handles a path below /backend/pay/, given as its segments. */
    synchronized Reply handle(Call c, List<String> seg) {
        IdentityService.Account account = identity.authenticate(c);
        if (account == null) return Reply.error(401, "unauthorized");
        int n = seg.size();
        Wallet wallet = wallets.computeIfAbsent(account.id, id -> new Wallet());
        if (n == 1 && seg.get(0).equals("account") && c.method.equals("GET")) return Reply.json(200, accountJson(wallet));
        if (n == 1 && seg.get(0).equals("topups") && c.method.equals("POST")) return topUp(c, wallet);
        // top-ups paid by funding card or Google Pay: no card acquirer or Google Pay processor is behind this
        // stand-in, so each payment is refused and the balance stays as it is
        if (n == 1 && (seg.get(0).equals("card_topups") || seg.get(0).equals("google_pay_topups")) && c.method.equals("POST")) {
            return Reply.error(402, "payment_refused");
        }
        if (n == 1 && seg.get(0).equals("transfer_out") && c.method.equals("POST")) return transferOut(c, wallet);
        if (n >= 1 && seg.get(0).equals("transactions") && c.method.equals("GET")) {
            if (n == 1) return transactions(wallet, c.query("query"));
            if (n == 2) {
                for (JsonObject t : wallet.transactions) if (t.get("id").getAsString().equals(seg.get(1))) return Reply.json(200, t);
                return Reply.error(404, "not_found");
            }
        }
        if (n == 1 && seg.get(0).equals("insurance") && c.method.equals("GET")) {
            JsonObject o = new JsonObject();
            o.add("coverage", moneyJson(new BigDecimal("1000.00"), wallet.currency));
            o.addProperty("duration_days", 90);
            o.addProperty("terms_url", baseUrl + "pay/insurance/terms");
            return Reply.json(200, o);
        }
        if (n == 1 && seg.get(0).equals("bank_accounts") && c.method.equals("POST")) {
            if (wallet.bankAccount == null) {
                String id = "ba-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("path", "pay/bank_accounts/" + id);
                o.addProperty("iban", germanIban(random));
                wallet.bankAccount = o;
            }
            return Reply.json(201, wallet.bankAccount);
        }
        if (n == 2 && seg.get(0).equals("bank_accounts") && c.method.equals("GET")) {
            boolean own = wallet.bankAccount != null && wallet.bankAccount.get("id").getAsString().equals(seg.get(1));
            return own ? Reply.json(200, wallet.bankAccount) : Reply.error(404, "not_found");
        }
        if (n == 1 && seg.get(0).equals("insurance_claims") && c.method.equals("POST")) {
            JsonObject body = c.json();
            String id = body == null ? null : Call.string(body, "claim_request_id");
            if (id == null) return Reply.error(400, "bad_request");
            for (JsonObject t : wallet.transactions) {
                if (id.equals(Call.string(t, "insurance_claim_request_id"))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("url", baseUrl + "pay/insurance/claims/" + id);
                    return Reply.json(201, o);
                }
            }
            return Reply.error(404, "not_found");
        }
        if (n == 1 && seg.get(0).equals("product_config") && c.method.equals("GET")) {
            return Reply.error(404, "no_product_config");
        }
        if (n == 2 && seg.get(0).equals("card") && seg.get(1).equals("pin") && c.method.equals("GET")) {
            return Reply.error(404, "no_payment_card");
        }
        if (n == 1 && seg.get(0).equals("card") && c.method.equals("GET")) return Reply.error(404, "no_payment_card");
        if (n == 1 && seg.get(0).equals("fx_rates") && c.method.equals("GET")) return Reply.error(404, "no_fx_rates");
        if (n == 1 && (seg.get(0).equals("auto_top_up") || seg.get(0).equals("budget"))) return Reply.error(404, "no_payment_card");
        if (n == 2 && seg.get(0).equals("card") && seg.get(1).equals("frozen") && c.method.equals("PUT")) {
            return Reply.error(404, "no_payment_card");
        }
        if (n == 1 && seg.get(0).equals("user_data") && c.method.equals("GET")) {
            return wallet.userData != null ? Reply.json(200, wallet.userData) : Reply.error(404, "no_user_data");
        }
        if (n == 1 && seg.get(0).equals("user_data") && c.method.equals("PUT")) return userData(c, wallet);
        if (n == 2 && seg.get(0).equals("verification") && seg.get(1).equals("sdk_token") && c.method.equals("POST")) {
            if (wallet.userData == null) return Reply.error(409, "no_user_data");
            wallet.verificationToken = "sdk-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
            JsonObject o = new JsonObject();
            o.addProperty("sdk_token", wallet.verificationToken);
            return Reply.json(201, o);
        }
        if (n == 1 && seg.get(0).equals("verification") && c.method.equals("POST")) {
            if (wallet.verificationToken == null) return Reply.error(409, "no_sdk_token");
            wallet.verificationStatus = "IN_REVIEW";
            JsonObject o = new JsonObject();
            o.addProperty("status", "in_review");
            return Reply.json(201, o);
        }
        if (n == 1 && seg.get(0).equals("user_profile") && c.method.equals("GET")) return Reply.json(200, userProfileJson(wallet));
        if (n == 2 && seg.get(0).equals("user_profile") && seg.get(1).equals("verification_events") && c.method.equals("POST")) {
            JsonObject body = c.json();
            String event = body == null ? null : Call.string(body, "event");
            String next = event == null ? null : VERIFICATION_EVENTS.get(event);
            if (next == null) return Reply.error(400, "bad_request");
            if (!event.equals("FLOW_REQUESTED") && !wallet.verificationStatus.equals("REQUESTED")) {
                return Reply.error(409, "no_verification_flow");
            }
            wallet.verificationStatus = next;
            return Reply.json(201, userProfileJson(wallet));
        }
        if (n == 0 || !seg.get(0).equals("wallet")) return Reply.error(404, "not_found");
        if (n == 1 && c.method.equals("GET")) return Reply.json(200, walletJson(wallet));
        if (n == 2 && seg.get(1).equals("mpa_status") && c.method.equals("PUT")) {
            JsonObject body = c.json();
            String status = body == null ? null : Call.string(body, "mpa_status");
            if (status == null || !MPA_STATUSES.contains(status)) return Reply.error(400, "bad_request");
            wallet.mpaStatus = status;
            return Reply.empty(204);
        }
        if (n == 2 && seg.get(1).equals("digital_cards") && c.method.equals("POST")) {
            if (!wallet.mpaStatus.equals("REGISTERED")) return Reply.error(409, "wallet_not_registered");
            JsonObject body = c.json();
            String status = body == null ? null : Call.string(body, "status");
            if (status == null || !body.has("token_count")) return Reply.error(400, "bad_request");
            JsonObject card = new JsonObject();
            card.addProperty("id", "dc-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE));
            card.addProperty("status", status);
            card.addProperty("token_count", body.get("token_count").getAsInt());
            wallet.digitalCards.put(card.get("id").getAsString(), card);
            return Reply.json(201, card);
        }
        if (n == 3 && seg.get(1).equals("digital_cards") && c.method.equals("GET")) {
            JsonObject card = wallet.digitalCards.get(seg.get(2));
            return card == null ? Reply.error(404, "not_found") : Reply.json(200, card);
        }
        return Reply.error(404, "not_found");
    }

    private Reply topUp(Call c, Wallet wallet) {
        JsonObject body = c.json();
        BigDecimal amount = body == null ? null : amount(Call.string(body, "amount"));
        if (amount == null || amount.signum() <= 0 || !wallet.currency.equals(Call.string(body, "currency"))) {
            return Reply.error(400, "bad_request");
        }
        wallet.balance = wallet.balance.add(amount).setScale(2, java.math.RoundingMode.HALF_UP);
        addTransaction(wallet, "TOP_UP", "Top-up", amount.setScale(2, java.math.RoundingMode.HALF_UP));
        return Reply.json(201, balanceJson(wallet));
    }

    private Reply transferOut(Call c, Wallet wallet) {
        JsonObject body = c.json();
        if (body == null) return Reply.error(400, "bad_request");
        String holder = Call.string(body, "account_holder");
        String iban = Call.string(body, "iban");
        String accountNumber = Call.string(body, "account_number");
        String sortCode = Call.string(body, "sort_code");
        boolean hasBankAccount = (iban != null && !iban.trim().isEmpty())
                || (accountNumber != null && !accountNumber.trim().isEmpty() && sortCode != null && !sortCode.trim().isEmpty());
        if (holder == null || holder.trim().isEmpty() || !hasBankAccount) return Reply.error(400, "bad_request");
        if (wallet.balance.signum() <= 0) return Reply.error(409, "nothing_to_transfer");
        JsonObject transfer = new JsonObject();
        transfer.addProperty("id", "to-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE));
        transfer.addProperty("account_holder", holder.trim());
        if (iban != null && !iban.trim().isEmpty()) transfer.addProperty("iban", iban.replace(" ", "").toUpperCase());
        else {
            transfer.addProperty("account_number", accountNumber.trim());
            transfer.addProperty("sort_code", sortCode.trim());
        }
        transfer.add("amount", moneyJson(wallet.balance, wallet.currency));
        wallet.transfers.add(transfer);
        addTransaction(wallet, "TRANSFER_OUT", holder.trim(), wallet.balance.negate());
        wallet.balance = new BigDecimal("0.00");
        JsonObject o = new JsonObject();
        o.add("transfer", transfer);
        o.add("balance", moneyJson(wallet.balance, wallet.currency));
        return Reply.json(201, o);
    }

    /** The ID check's events and the verification status each one leads to. */
    private static final Map<String, String> VERIFICATION_EVENTS = new HashMap<>();
    static {
        VERIFICATION_EVENTS.put("FLOW_REQUESTED", "REQUESTED");
        VERIFICATION_EVENTS.put("DATA_SENT", "IN_REVIEW");
        VERIFICATION_EVENTS.put("FLOW_FAILED", "FAILED");
        VERIFICATION_EVENTS.put("BANKS_REQUESTED", "BANKS_REQUESTED");
    }

    private static JsonObject userProfileJson(Wallet wallet) {
        JsonObject verification = new JsonObject();
        verification.addProperty("status", wallet.verificationStatus);
        JsonObject o = new JsonObject();
        o.add("verification", verification);
        return o;
    }

    private void addTransaction(Wallet wallet, String kind, String title, BigDecimal amount) {
        JsonObject t = new JsonObject();
        t.addProperty("id", "tx-" + Long.toHexString(random.nextLong() & Long.MAX_VALUE));
        t.addProperty("kind", kind);
        t.addProperty("title", title);
        t.add("amount", moneyJson(amount, wallet.currency));
        t.addProperty("created_at", java.time.Instant.now().toString());
        wallet.transactions.add(0, t);
    }

    private static Reply transactions(Wallet wallet, String query) {
        JsonArray list = new JsonArray();
        String q = query == null ? "" : query.trim().toLowerCase(java.util.Locale.ROOT);
        for (JsonObject t : wallet.transactions) {
            if (q.isEmpty() || t.get("title").getAsString().toLowerCase(java.util.Locale.ROOT).contains(q)
                    || t.get("kind").getAsString().toLowerCase(java.util.Locale.ROOT).contains(q)) {
                list.add(t);
            }
        }
        JsonObject o = new JsonObject();
        o.add("transactions", list);
        return Reply.json(200, o);
    }

    /** DE, check digits, an 8-digit bank code and a 10-digit account number; check digits by ISO 13616 (mod 97). */
    static String germanIban(SecureRandom random) {
        StringBuilder bban = new StringBuilder("10010010");
        for (int i = 0; i < 10; i++) bban.append(random.nextInt(10));
        // "DE" is 13 14; with check digits 00 the remainder gives them as 98 - remainder
        int check = 98 - new java.math.BigInteger(bban + "131400").mod(java.math.BigInteger.valueOf(97)).intValue();
        return "DE" + (check < 10 ? "0" : "") + check + bban;
    }

    private static BigDecimal amount(String s) {
        try {
            return s == null ? null : new BigDecimal(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject moneyJson(BigDecimal amount, String currency) {
        JsonObject o = new JsonObject();
        o.addProperty("amount", amount.toPlainString());
        o.addProperty("currency", currency);
        return o;
    }

    private static JsonObject balanceJson(Wallet wallet) {
        JsonObject o = new JsonObject();
        o.add("balance", moneyJson(wallet.balance, wallet.currency));
        return o;
    }

    private static JsonObject accountJson(Wallet wallet) {
        JsonObject o = balanceJson(wallet);
        o.add("transfers", wallet.transfers.deepCopy());
        return o;
    }

    private static JsonObject walletJson(Wallet wallet) {
        JsonObject o = new JsonObject();
        o.addProperty("mpa_status", wallet.mpaStatus);
        JsonArray cards = new JsonArray();
        wallet.digitalCards.values().forEach(cards::add);
        o.add("digital_cards", cards);
        return o;
    }
}
