/*
 * Part of the stand-in for the app's backend (see BackendServer): the pay backend (WalletService,
 * under Config.MOBILE_BACKEND_URL / AppConfig.baseUrl + "pay/"), computed from what each account
 * sent. Every call needs the account's Basic credentials. An account that never enrolled has an
 * uninitialised wallet without digital cards, as an unpaid account. The countries where the card is
 * offered, each with its product configuration, purchase protection terms, exchange rates and the state
 * of the card's shutdown there, are seeded through /_server/pay-countries (see BackendServer) or from the
 * seed file's "pay_countries": [{"country", "currency", "product_config", "insurance": {"coverage",
 * "duration_days"}, "fx_rates": {code: rate}, "decommission_state"}] (see CatalogService); unseeded, no
 * country offers it. The account's country is the one of the personal details it sent (pay/user_data).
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
 *                                          currency}, "duration_days", "terms_url"}, the terms of the account's
 *                                          country, else 1000 in the card's currency for 90 days
 *   POST pay/bank_accounts                 opens the account's top-up bank account (once; later calls answer the same
 *                                          one): 201 {"id", "path", "iban"}, a German IBAN with valid check digits
 *   GET  pay/bank_accounts/{id}            that bank account, 404 if it is not the account's
 *   POST pay/insurance_claims              {"claim_request_id"}: 201 {"url": the insurer's claim form} for the
 *                                          claim request of an insured transaction of the account, else 404
 *   GET  pay/product_config                the card product's configuration for the account's country; 404
 *                                          "no_product_config" while its country is unknown or not offered
 *   GET  pay/card/pin                      {"pin"} of the account's payment card; 404 "no_payment_card" while the
 *                                          account has none (it comes when the ID check of a sign-up for an offered
 *                                          country is complete: pay/verification or DATA_SENT, see below)
 *   GET  pay/card                          {"number", "frozen"} of the account's payment card; PUT pay/card/frozen
 *                                          {"frozen": true|false} freezes or unfreezes it (200 with the card): both
 *                                          404 "no_payment_card" while the account has none
 *   GET  pay/card/decommission             {"state"}: where the card's shutdown stands in the account's country;
 *                                          404 without a card, or where its shutdown was not asked for
 *   GET  pay/fx_rates                      the exchange rates of the account's country {"currency", "rates": {code:
 *                                          rate}}; 404 "no_fx_rates" while its country is unknown or has none
 *   GET/PUT/DELETE pay/auto_top_up         the card's automatic top-up {"threshold", "amount", "currency",
 *                                          "funding_source" (null while off)}: PUT {"threshold", "amount",
 *                                          "funding_source"} turns it on, DELETE off; 404 "no_payment_card" without
 *                                          a card, 400 for a PUT without positive amounts or funding card
 *   GET/PUT/DELETE pay/budget              the card's monthly budget {"amount" (null for none), "currency",
 *                                          "funding_source"}: PUT {"amount", "funding_source"} sets it, DELETE
 *                                          removes it; 404 "no_payment_card" without a card, 400 without an amount
 *   GET  pay/user_data                     the card holder's personal details the account sent; 404 "no_user_data"
 *   PUT  pay/user_data                     {"first_name", "last_name", "birthday" (yyyy-mm-dd), "street", "postal_code",
 *                                          "city", "country" (ISO code)}: 201 when taken; 422 {"errors": [{"type"}]}
 *                                          naming MISSING_NAME/_BIRTHDAY/_ADDRESS/_COUNTRY; a country where the card is
 *                                          not offered counts as missing
 *   POST pay/verification/sdk_token        201 {"sdk_token"} for the ID capture; 409 "no_user_data" until the personal
 *                                          details were taken
 *   POST pay/verification                  the ID capture is complete: 201 {"status": "in_review"}, and the account
 *                                          gets its payment card (no reviewer is behind this stand-in); 409 "no_sdk_token"
 *   GET  pay/user_profile                  {"verification": {"status"}}: the ID verification of the account's pay user
 *                                          profile, UNVERIFIED until its ID check's flow is asked for
 *   POST pay/user_profile/verification_events   {"event"}: an event of the ID check's flow; FLOW_REQUESTED opens a flow
 *                                          (status REQUESTED); on an open flow DATA_SENT (IN_REVIEW, and the card, as
 *                                          POST pay/verification), FLOW_FAILED (FAILED) and BANKS_REQUESTED (BANKS_REQUESTED);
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
        Card card;
    }

    /** The account's payment card, as the app sets it. */
    private static final class Card {
        final String number;
        final String pin;
        boolean frozen;
        int autoTopUpThreshold = 20;
        int autoTopUpAmount = 50;
        String autoTopUpSource;
        Integer budget;
        String budgetSource;

        Card(String number, String pin) {
            this.number = number;
            this.pin = pin;
        }
    }

    private final IdentityService identity;
    private final SecureRandom random;
    private final String baseUrl;
    private final Map<String, Wallet> wallets = new HashMap<>();
    /** ISO code to the seeded country (see the header). */
    private final Map<String, JsonObject> countries = new java.util.TreeMap<>();

    PayService(IdentityService identity, SecureRandom random, String baseUrl) {
        this.identity = identity;
        this.random = random;
        this.baseUrl = baseUrl;
    }

    /** Offers the card in a country from now on: {"country", "currency", "product_config", ...} (see the header). */
    public synchronized void addCountry(JsonObject country) {
        if (Call.string(country, "country") == null || Call.string(country, "currency") == null
                || !country.has("product_config") || !country.get("product_config").isJsonObject()) {
            throw new IllegalArgumentException("a pay country needs country, currency and product_config");
        }
        countries.put(Call.string(country, "country").toUpperCase(java.util.Locale.ROOT), country.deepCopy());
    }

    /** Reads the seed's "pay_countries". */
    public void seed(JsonObject seed) {
        if (seed.has("pay_countries")) for (com.google.gson.JsonElement e : seed.getAsJsonArray("pay_countries")) addCountry(e.getAsJsonObject());
    }

    /** Seeds from the file the catalogue's seed setting names, if any. */
    void seedFromSetting() throws java.io.IOException {
        String file = System.getProperty(CatalogService.SEED_SETTING);
        if (file == null || file.isEmpty()) return;
        seed(com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(file)),
                java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject());
    }

    /** The seeded country of the account's personal details, or null. */
    private JsonObject country(Wallet wallet) {
        return wallet.userData == null ? null : countries.get(Call.string(wallet.userData, "country"));
    }

    /** The ID check is complete: an account whose details name an offered country gets its payment card. */
    private void issueCard(Wallet wallet) {
        JsonObject country = country(wallet);
        if (wallet.card != null || country == null) return;
        StringBuilder number = new StringBuilder("4");
        while (number.length() < 15) number.append(random.nextInt(10));
        wallet.card = new Card(number.append(luhnDigit(number)).toString(), String.format("%04d", random.nextInt(10000)));
        if (wallet.balance.signum() == 0) wallet.currency = Call.string(country, "currency");
    }

    /** The check digit that makes the digits valid by the Luhn formula. */
    static int luhnDigit(CharSequence digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 0) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return (10 - sum % 10) % 10;
    }

    private static JsonObject cardJson(Card card) {
        JsonObject o = new JsonObject();
        o.addProperty("number", card.number);
        o.addProperty("frozen", card.frozen);
        return o;
    }

    private static JsonObject autoTopUpJson(Wallet wallet) {
        JsonObject o = new JsonObject();
        o.addProperty("threshold", wallet.card.autoTopUpThreshold);
        o.addProperty("amount", wallet.card.autoTopUpAmount);
        o.addProperty("currency", wallet.currency);
        o.addProperty("funding_source", wallet.card.autoTopUpSource);
        return o;
    }

    private static JsonObject budgetJson(Wallet wallet) {
        JsonObject o = new JsonObject();
        o.addProperty("amount", wallet.card.budget);
        o.addProperty("currency", wallet.currency);
        o.addProperty("funding_source", wallet.card.budgetSource);
        return o;
    }

    /** A positive whole number member, or null. */
    private static Integer positive(JsonObject o, String key) {
        try {
            int v = o.get(key).getAsInt();
            return v > 0 ? v : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Reply card(Call c, Wallet wallet, List<String> seg) {
        int n = seg.size();
        String s0 = seg.get(0);
        if (wallet.card == null) return Reply.error(404, "no_payment_card");
        JsonObject body = c.method.equals("PUT") ? c.json() : null;
        if (n == 1 && s0.equals("card") && c.method.equals("GET")) return Reply.json(200, cardJson(wallet.card));
        if (n == 2 && s0.equals("card") && seg.get(1).equals("pin") && c.method.equals("GET")) {
            JsonObject o = new JsonObject();
            o.addProperty("pin", wallet.card.pin);
            return Reply.json(200, o);
        }
        if (n == 2 && s0.equals("card") && seg.get(1).equals("frozen") && c.method.equals("PUT")) {
            if (body == null || !body.has("frozen") || !body.get("frozen").isJsonPrimitive()
                    || !body.getAsJsonPrimitive("frozen").isBoolean()) {
                return Reply.error(400, "bad_request");
            }
            wallet.card.frozen = body.get("frozen").getAsBoolean();
            return Reply.json(200, cardJson(wallet.card));
        }
        if (n == 2 && s0.equals("card") && seg.get(1).equals("decommission") && c.method.equals("GET")) {
            String state = Call.string(country(wallet), "decommission_state");
            if (state == null) return Reply.error(404, "no_decommission");
            JsonObject o = new JsonObject();
            o.addProperty("state", state);
            return Reply.json(200, o);
        }
        if (n == 1 && s0.equals("auto_top_up")) {
            if (c.method.equals("PUT")) {
                Integer threshold = body == null ? null : positive(body, "threshold");
                Integer amount = body == null ? null : positive(body, "amount");
                String source = Call.string(body, "funding_source");
                if (threshold == null || amount == null || source == null) return Reply.error(400, "bad_request");
                wallet.card.autoTopUpThreshold = threshold;
                wallet.card.autoTopUpAmount = amount;
                wallet.card.autoTopUpSource = source;
            } else if (c.method.equals("DELETE")) {
                wallet.card.autoTopUpSource = null;
            } else if (!c.method.equals("GET")) {
                return Reply.error(404, "not_found");
            }
            return Reply.json(200, autoTopUpJson(wallet));
        }
        if (n == 1 && s0.equals("budget")) {
            if (c.method.equals("PUT")) {
                Integer amount = body == null ? null : positive(body, "amount");
                if (amount == null) return Reply.error(400, "bad_request");
                wallet.card.budget = amount;
                wallet.card.budgetSource = Call.string(body, "funding_source");
            } else if (c.method.equals("DELETE")) {
                wallet.card.budget = null;
                wallet.card.budgetSource = null;
            } else if (!c.method.equals("GET")) {
                return Reply.error(404, "not_found");
            }
            return Reply.json(200, budgetJson(wallet));
        }
        return Reply.error(404, "not_found");
    }

    private Reply userData(Call c, Wallet wallet) {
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
        if (blank(body, "country") || !countries.containsKey(Call.string(body, "country"))) errors.add(errorType("MISSING_COUNTRY"));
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
            JsonObject country = country(wallet);
            JsonObject terms = country != null && country.has("insurance") ? country.getAsJsonObject("insurance") : null;
            JsonObject o = new JsonObject();
            o.add("coverage", moneyJson(new BigDecimal(terms != null ? Call.string(terms, "coverage") : "1000.00"), wallet.currency));
            o.addProperty("duration_days", terms != null ? terms.get("duration_days").getAsInt() : 90);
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
            JsonObject country = country(wallet);
            return country == null ? Reply.error(404, "no_product_config") : Reply.json(200, country.getAsJsonObject("product_config"));
        }
        if (n == 1 && seg.get(0).equals("fx_rates") && c.method.equals("GET")) {
            JsonObject country = country(wallet);
            if (country == null || !country.has("fx_rates")) return Reply.error(404, "no_fx_rates");
            JsonObject o = new JsonObject();
            o.addProperty("currency", Call.string(country, "currency"));
            o.add("rates", country.getAsJsonObject("fx_rates").deepCopy());
            return Reply.json(200, o);
        }
        if (n >= 1 && n <= 2 && (seg.get(0).equals("card") || (n == 1 && (seg.get(0).equals("auto_top_up") || seg.get(0).equals("budget"))))) {
            return card(c, wallet, seg);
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
            issueCard(wallet);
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
            if (event.equals("DATA_SENT")) issueCard(wallet);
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
