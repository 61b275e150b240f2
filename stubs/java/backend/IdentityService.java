/*
 * Part of the stand-in for the app's backend (see BackendServer): the identity service that
 * account/recovery/AccountRecoveryApi.kt and app/identity/CredentialsApi.kt call. Accounts
 * (user_id/user_secret), restore tokens, e-mail one-time codes, MFA phone numbers with SMS codes and
 * MFA tokens, and recovery credentials (email, google, facebook, klarna), all in memory. Status
 * codes and error_code values follow the app's response mappers (app/identity/*Mapper.kt,
 * account/recovery/*Mapper.kt). A provider token counts only when the sign-in stand-in
 * (SignInProviders) issued it: its "sub"/"email" claims name the provider identity.
 */
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class IdentityService {

    static final long PROCESS_TTL_MILLIS = 10 * 60 * 1000L;
    static final long MFA_TOKEN_TTL_MILLIS = 10 * 60 * 1000L;
    static final int CODE_LENGTH = 6;
    static final int MAX_CODE_ATTEMPTS = 5;

    /** A provider identity used as a recovery credential (login). */
    static final class Credential {
        final String subject;
        final String name;
        final String email;

        Credential(String subject, String name, String email) {
            this.subject = subject;
            this.name = name;
            this.email = email;
        }
    }

    static final class Account {
        final String id;
        final String secret;
        String restoreToken;
        String phone;
        /** kind ("email", "google", "facebook", "klarna") to credential. */
        final Map<String, Credential> logins = new LinkedHashMap<>();

        Account(String id, String secret) {
            this.id = id;
            this.secret = secret;
        }
    }

    /** A pending one-time-code process. */
    static final class Process {
        final String id;
        final String kind;
        final String accountId;
        final String target;
        final String code;
        final long expiresAt;
        int failedAttempts;

        Process(String id, String kind, String accountId, String target, String code, long expiresAt) {
            this.id = id;
            this.kind = kind;
            this.accountId = accountId;
            this.target = target;
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private static final class MfaToken {
        final String accountId;
        final long expiresAt;

        MfaToken(String accountId, long expiresAt) {
            this.accountId = accountId;
            this.expiresAt = expiresAt;
        }
    }

    private final Outbox outbox;
    private final SecureRandom random;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> byRestoreToken = new HashMap<>();
    private final Map<String, Process> processes = new HashMap<>();
    private final Map<String, MfaToken> mfaTokens = new HashMap<>();

    /** The stand-in for the sign-in services whose tokens the provider logins hand over. */
    final SignInProviders signIn;
    /** The VelveVia OpenID provider, whose configuration recovery-credentials/klarna/configuration/{country} gives. */
    OpenIdProvider velveVia;

    IdentityService(Outbox outbox, SecureRandom random) {
        this.outbox = outbox;
        this.random = random;
        this.signIn = new SignInProviders(random);
    }

    /** The account named by a Basic Authorization header with the right secret, or null. */
    synchronized Account authenticate(Call call) {
        String[] credentials = call.basicCredentials();
        if (credentials == null) return null;
        Account account = accounts.get(credentials[0]);
        return account != null && account.secret.equals(credentials[1]) ? account : null;
    }

    /** The account of an "...RestoreToken TOKEN" Authorization header, or null. */
    private Account restoreTokenAccount(Call call) {
        String auth = call.header("Authorization");
        if (auth == null) return null;
        int space = auth.indexOf(' ');
        if (space < 0 || !auth.substring(0, space).endsWith("RestoreToken")) return null;
        return byRestoreToken.get(auth.substring(space + 1).trim());
    }

    synchronized Reply handle(Call c, List<String> seg) {
        String m = c.method;
        int n = seg.size();
        String s0 = n > 0 ? seg.get(0) : "";
        if (m.equals("POST") && n == 1 && s0.equals("register")) return register(c);
        if (m.equals("GET") && n == 1 && s0.equals("restore-token")) return restoreToken(c);
        if (s0.equals("security-credentials")) {
            if (m.equals("GET") && n == 1) return securityCredentials(c);
            if (m.equals("POST") && n == 2 && seg.get(1).equals("mfa")) return startRestoreMfa(c);
            if (m.equals("GET") && n == 2 && seg.get(1).equals("mfa")) return verifyRestoreMfa(c);
        }
        if (m.equals("POST") && n == 1 && s0.equals("reset")) return reset(c);
        if (s0.equals("mfa-phone-number")) {
            if (m.equals("GET") && n == 1) return getMfaPhone(c);
            if (m.equals("POST") && n == 1) return registerMfaPhone(c);
            if (m.equals("POST") && n == 2) return confirmMfaPhone(c, seg.get(1));
        }
        if (s0.equals("mfa") && m.equals("POST")) {
            if (n == 2 && seg.get(1).equals("verification")) return startMfaVerification(c);
            if (n == 4 && seg.get(1).equals("verification") && seg.get(3).equals("confirm")) {
                return confirmMfaVerification(c, seg.get(2));
            }
            if (n == 3 && seg.get(1).equals("phone-number") && seg.get(2).equals("change")) return changeMfaPhone(c);
            if (n == 4 && seg.get(1).equals("phone-number") && seg.get(2).equals("change")) {
                return confirmMfaPhoneChange(c, seg.get(3));
            }
        }
        if (s0.equals("recovery-credentials")) {
            if (m.equals("GET") && n == 1) return recoveryCredentials(c);
            if (n >= 2 && seg.get(1).equals("email") && (m.equals("POST") || m.equals("PUT"))) {
                boolean change = m.equals("PUT");
                return n == 2 ? startEmailCredential(c, change) : n == 3 ? confirmEmailCredential(c, seg.get(2), change) : Reply.error(404, "not_found");
            }
            if (m.equals("GET") && n == 4 && seg.get(1).equals("klarna") && seg.get(2).equals("configuration")) {
                return authenticate(c) == null ? Reply.error(401, "unauthorized") : velveVia.configuration(seg.get(3));
            }
            if (n == 2 && isProvider(seg.get(1)) && m.equals("POST")) return addProviderCredential(c, seg.get(1));
            if (n == 2 && isProvider(seg.get(1)) && m.equals("PUT")) return changeProviderCredential(c, seg.get(1));
        }
        if (s0.equals("recover") && m.equals("POST")) {
            if (n == 2 && seg.get(1).equals("email")) return startEmailRecovery(c);
            if (n == 3 && seg.get(1).equals("email")) return completeEmailRecovery(c, seg.get(2));
            if (n == 2 && isProvider(seg.get(1))) return recoverWithProvider(c, seg.get(1));
            if (n == 2 && seg.get(1).equals("phone-number")) return recoverWithPhone(c);
        }
        return Reply.error(404, "not_found");
    }

    // ---- accounts and restore tokens ----

    private Reply register(Call c) {
        JsonObject body = c.json();
        String id = Call.string(body, "user_id");
        String secret = Call.string(body, "user_secret");
        if (id == null || secret == null) return Reply.error(400, "bad_request");
        Account existing = accounts.get(id);
        if (existing != null) {
            // Registering the same credentials again is a repeat of a successful call.
            return existing.secret.equals(secret) ? Reply.empty(200) : Reply.error(409, "user_already_exists");
        }
        accounts.put(id, new Account(id, secret));
        return Reply.empty(200);
    }

    /**
     * The seed's "accounts" ([{"email": e-mail, "google": e-mail, "facebook": e-mail, "klarna": e-mail}], the file that
     * the catalogue's seed setting names), if any: each an account of another device whose logins are that e-mail
     * address and those provider accounts, as that device added them (recovery-credentials/email, /{provider}).
     */
    synchronized void seedFromSetting() throws java.io.IOException {
        String file = System.getProperty(CatalogService.SEED_SETTING);
        if (file == null || file.isEmpty()) return;
        JsonObject seed = com.google.gson.JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(file)),
                java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        if (!seed.has("accounts")) return;
        for (com.google.gson.JsonElement e : seed.getAsJsonArray("accounts")) {
            Account account = new Account(randomToken(24), randomToken(32));
            for (Map.Entry<String, com.google.gson.JsonElement> login : e.getAsJsonObject().entrySet()) {
                if (login.getKey().equals("email")) {
                    // kept as a confirmed recovery-credentials/email keeps it
                    String email = normalizeEmail(login.getValue().getAsString());
                    account.logins.put("email", new Credential(email, email, email));
                    continue;
                }
                JsonObject token = new JsonObject();
                token.addProperty(login.getKey().equals("facebook") ? "access_token" : "id_token",
                        signIn.issue(login.getKey(), login.getValue().getAsString(), null));
                account.logins.put(login.getKey(), providerCredential(token, login.getKey()));
            }
            accounts.put(account.id, account);
        }
    }

    /**
     * POST backend/register (Config.RESGISTRATION_ENDPOINT, AuthenticationBackend.register): the server makes up a new
     * account for the device and answers its Basic credentials as {"login", "password"}.
     */
    synchronized Reply registerDevice() {
        String id;
        do {
            id = randomToken(24);
        } while (accounts.containsKey(id));
        Account account = new Account(id, randomToken(32));
        accounts.put(id, account);
        JsonObject out = new JsonObject();
        out.addProperty("login", account.id);
        out.addProperty("password", account.secret);
        return Reply.json(200, out);
    }

    private Reply restoreToken(Call c) {
        Account a = authenticate(c);
        if (a == null) return Reply.error(401, "unauthorized");
        JsonObject out = new JsonObject();
        out.addProperty("restore_token", restoreTokenOf(a));
        return Reply.json(200, out);
    }

    private String restoreTokenOf(Account a) {
        if (a.restoreToken == null) {
            a.restoreToken = randomToken(32);
            byRestoreToken.put(a.restoreToken, a);
        }
        return a.restoreToken;
    }

    private Reply userCredentials(Account a) {
        JsonObject out = new JsonObject();
        out.addProperty("user_id", a.id);
        out.addProperty("user_secret", a.secret);
        return Reply.json(200, out);
    }

    private Reply securityCredentials(Call c) {
        Account a = restoreTokenAccount(c);
        if (a == null) return Reply.error(401, "unauthorized");
        if (a.phone != null) return Reply.error(412, "phone_mfa_required");
        return userCredentials(a);
    }

    private Reply startRestoreMfa(Call c) {
        Account a = restoreTokenAccount(c);
        if (a == null) return Reply.error(401, "unauthorized");
        if (a.phone == null) return Reply.error(412, "mfa_phone_number_not_present");
        Process p = newProcess("restore_mfa", a.id, a.phone, "sms");
        return Reply.json(201, processBody(p, true));
    }

    private Reply verifyRestoreMfa(Call c) {
        Account a = restoreTokenAccount(c);
        if (a == null) return Reply.error(401, "unauthorized");
        Object result = consume(c.header("belnoza_mfa_process_id"), "restore_mfa", a, c.header("belnoza_mfa_code"),
                "process_id_invalid", "process_expired", "mfa_code_invalid", null);
        if (result instanceof Reply) return (Reply) result;
        return userCredentials(a);
    }

    private Reply reset(Call c) {
        Account a = authenticate(c);
        if (a == null) return Reply.error(401, "unauthorized");
        if (!mfaSatisfied(a, c)) return Reply.error(412, "phone_mfa_required");
        // The account keeps its id and secret; its logins and its MFA phone are cleared.
        a.logins.clear();
        a.phone = null;
        return Reply.empty(204);
    }

    // ---- MFA phone ----

    private Reply getMfaPhone(Call c) {
        Account a = authenticate(c);
        if (a == null) return Reply.error(401, "unauthorized");
        if (a.phone == null) return Reply.error(404, "phone_number_not_present");
        JsonObject out = new JsonObject();
        out.addProperty("phone_number", a.phone);
        return Reply.json(200, out);
    }

    private Reply registerMfaPhone(Call c) {
        Account a = authenticate(c);
        if (a == null) return Reply.error(401, "unauthorized");
        String phone = normalizePhone(Call.string(c.json(), "phone_number"));
        if (phone == null) return Reply.error(400, "phone_number_invalid");
        if (a.phone != null) return Reply.error(409, "phone_number_already_exists_for_user");
        if (phoneOwner(phone) != null) return Reply.error(409, "phone_number_registered_for_other_user");
        Process p = newProcess("register_phone", a.id, phone, "sms");
        return Reply.json(201, processBody(p, true));
    }

    private Reply confirmMfaPhone(Call c, String processId) {
        Account a = authenticate(c);
        if (a == null) return Reply.error(401, "unauthorized");
        Object result = consume(processId, "register_phone", a, Call.string(c.json(), "mfa_code"),
                "unknown_process_id", "process_expired", "bad_mfa_code", null);
        if (result instanceof Reply) return (Reply) result;
        Process p = (Process) result;
        if (phoneOwner(p.target) != null && phoneOwner(p.target) != a) {
            return Reply.error(409, "phone_number_registered_for_other_user");
        }
        a.phone = p.target;
        return Reply.empty(204);
    }

    private Reply startMfaVerification(Call c) {
        Account a = authenticate(c);
        if (a == null) return Reply.error(401, "unauthorized");
        if (a.phone == null) return Reply.error(412, "mfa_phone_number_not_present");
        Process p = newProcess("verify", a.id, a.phone, "sms");
        return Reply.json(201, processBody(p, true));
    }

    private Reply confirmMfaVerification(Call c, String processId) {
        Account a = authenticate(c);
        if (a == null) return Reply.error(401, "unauthorized");
        Object result = consume(processId, "verify", a, Call.string(c.json(), "mfa_code"),
                "process_id_invalid", "process_expired", "mfa_code_invalid", null);
        if (result instanceof Reply) return (Reply) result;
        String token = randomToken(32);
        mfaTokens.put(token, new MfaToken(a.id, System.currentTimeMillis() + MFA_TOKEN_TTL_MILLIS));
        JsonObject out = new JsonObject();
        out.addProperty("mfa_token", token);
        return Reply.json(200, out);
    }

    private Reply changeMfaPhone(Call c) {
        Account a = authenticate(c);
        if (a == null) return Reply.error(401, "unauthorized");
        if (a.phone == null) return Reply.error(400, "phone_number_not_present");
        if (!mfaSatisfied(a, c)) return Reply.error(412, "phone_mfa_required");
        String phone = normalizePhone(Call.string(c.json(), "phone_number"));
        if (phone == null) return Reply.error(400, "phone_number_invalid");
        if (phone.equals(a.phone)) return Reply.error(409, "phone_number_already_exists_for_user");
        if (phoneOwner(phone) != null) return Reply.error(409, "phone_number_registered_for_other_user");
        Process p = newProcess("change_phone", a.id, phone, "sms");
        return Reply.json(201, processBody(p, true));
    }

    private Reply confirmMfaPhoneChange(Call c, String processId) {
        Account a = authenticate(c);
        if (a == null) return Reply.error(401, "unauthorized");
        if (a.phone == null) return Reply.error(400, "phone_number_not_present");
        if (!mfaSatisfied(a, c)) return Reply.error(412, "phone_mfa_required");
        Object result = consume(processId, "change_phone", a, Call.string(c.json(), "mfa_code"),
                "process_id_invalid", "process_expired", "mfa_code_invalid", null);
        if (result instanceof Reply) return (Reply) result;
        Process p = (Process) result;
        Account owner = phoneOwner(p.target);
        if (owner != null && owner != a) return Reply.error(409, "phone_number_registered_for_other_user");
        a.phone = p.target;
        return Reply.empty(204);
    }

    // ---- recovery credentials ----

    private Reply recoveryCredentials(Call c) {
        Account a = authenticate(c);
        if (a == null) return Reply.error(401, "unauthorized");
        JsonObject out = new JsonObject();
        Credential email = a.logins.get("email");
        if (email != null) out.add("email", named(email.name));
        Credential google = a.logins.get("google");
        if (google != null) {
            JsonObject g = named(google.name);
            if (google.email != null) g.addProperty("email_address", google.email);
            out.add("google", g);
        }
        Credential facebook = a.logins.get("facebook");
        if (facebook != null) out.add("facebook", named(facebook.name));
        Credential klarna = a.logins.get("klarna");
        if (klarna != null) {
            JsonObject k = new JsonObject();
            k.addProperty("email_address", klarna.email != null ? klarna.email : klarna.name);
            out.add("klarna", k);
        }
        if (a.phone != null) out.add("phone_number", named(a.phone));
        return Reply.json(200, out);
    }

    private Reply startEmailCredential(Call c, boolean change) {
        Account a = authenticate(c);
        if (a == null) return Reply.error(401, "unauthorized");
        if (change && !mfaSatisfied(a, c)) return Reply.error(412, "phone_mfa_required");
        if (change && a.logins.isEmpty()) return Reply.error(400, "recovery_credential_not_present");
        String email = normalizeEmail(Call.string(c.json(), "email"));
        if (email == null) return Reply.error(400, "email_invalid");
        Account owner = credentialOwner("email", email);
        if (owner != null && owner != a) return Reply.error(409, "email_registered_for_other_user");
        if (owner == a || (!change && a.logins.containsKey("email"))) {
            return Reply.error(409, "email_already_exists_for_user");
        }
        Process p = newProcess(change ? "change_email" : "add_email", a.id, email, "email");
        JsonObject out = new JsonObject();
        out.addProperty("process_id", p.id);
        return Reply.json(201, out);
    }

    private Reply confirmEmailCredential(Call c, String processId, boolean change) {
        Account a = authenticate(c);
        if (a == null) return Reply.error(401, "unauthorized");
        if (change && !mfaSatisfied(a, c)) return Reply.error(412, "phone_mfa_required");
        Object result = change
                ? consume(processId, "change_email", a, Call.string(c.json(), "otp"),
                        "process_id_invalid", "process_expired", "otp_invalid", null)
                : consume(processId, "add_email", a, Call.string(c.json(), "otp"),
                        "unknown_process_id", "process_expired", "bad_otp", "wrong_user");
        if (result instanceof Reply) return (Reply) result;
        Process p = (Process) result;
        Account owner = credentialOwner("email", p.target);
        if (owner != null && owner != a) {
            return Reply.error(change ? 409 : 400, change ? "email_registered_for_other_user" : "wrong_user");
        }
        // A change replaces the account's login; adding keeps the other logins.
        if (change) a.logins.clear();
        a.logins.put("email", new Credential(p.target, p.target, p.target));
        // The POST confirmation answers 200 (RetrofitIdentityServiceClient), the PUT one 204 (EmailVerificationErrorMapper).
        return Reply.empty(change ? 204 : 200);
    }

    private Reply addProviderCredential(Call c, String kind) {
        Account a = authenticate(c);
        if (a == null) return Reply.error(401, "unauthorized");
        Credential credential = providerCredential(c.json(), kind);
        if (credential == null) return Reply.error(400, "bad_credential");
        Account owner = credentialOwner(kind, credential.subject);
        if (owner != null && owner != a) return Reply.error(409, "credential_registered_for_other_user");
        if (a.logins.containsKey(kind)) return Reply.error(409, "credential_already_exists_for_user");
        a.logins.put(kind, credential);
        return Reply.empty(200);
    }

    private Reply changeProviderCredential(Call c, String kind) {
        Account a = authenticate(c);
        if (a == null) return Reply.error(401, "unauthorized");
        if (!mfaSatisfied(a, c)) return Reply.error(412, "phone_mfa_required");
        if (a.logins.isEmpty()) return Reply.error(400, "recovery_credential_not_present");
        Credential credential = providerCredential(c.json(), kind);
        if (credential == null) return Reply.error(400, "bad_credential");
        Account owner = credentialOwner(kind, credential.subject);
        if (owner != null && owner != a) return Reply.error(409, "credential_registered_for_other_user");
        a.logins.clear();
        a.logins.put(kind, credential);
        return Reply.empty(204);
    }

    // ---- recovery (login into an existing account) ----

    private Reply startEmailRecovery(Call c) {
        String email = normalizeEmail(Call.string(c.json(), "email"));
        if (email == null) return Reply.error(400, "email_invalid");
        Account owner = credentialOwner("email", email);
        if (owner == null) return Reply.error(404, "recovery_credential_not_present");
        Process p = newProcess("recover_email", owner.id, email, "email");
        JsonObject out = new JsonObject();
        out.addProperty("process_id", p.id);
        return Reply.json(201, out);
    }

    private Reply completeEmailRecovery(Call c, String processId) {
        Object result = consume(processId, "recover_email", null, Call.string(c.json(), "otp"),
                "unknown_process_id", "process_expired", "bad_otp", "wrong_user");
        if (result instanceof Reply) return (Reply) result;
        Account owner = accounts.get(((Process) result).accountId);
        if (owner == null) return Reply.error(400, "wrong_user");
        return restoreTokenBody(owner);
    }

    private Reply recoverWithProvider(Call c, String kind) {
        Credential credential = providerCredential(c.json(), kind);
        if (credential == null) return Reply.error(400, "bad_credential");
        Account owner = credentialOwner(kind, credential.subject);
        if (owner == null) return Reply.error(404, "recovery_credential_not_present");
        return restoreTokenBody(owner);
    }

    private Reply recoverWithPhone(Call c) {
        String phone = normalizePhone(Call.string(c.json(), "phone_number"));
        if (phone == null) return Reply.error(400, "phone_number_invalid");
        Account owner = phoneOwner(phone);
        if (owner == null) return Reply.error(404, "recovery_credential_not_present");
        // The restore then needs the SMS code: security-credentials answers 412 for this account.
        return restoreTokenBody(owner);
    }

    private Reply restoreTokenBody(Account owner) {
        JsonObject out = new JsonObject();
        out.addProperty("restore_token", restoreTokenOf(owner));
        return Reply.json(200, out);
    }

    // ---- helpers ----

    private boolean mfaSatisfied(Account a, Call c) {
        if (a.phone == null) return true;
        String token = c.header("belnoza_mfa_token");
        MfaToken t = token == null ? null : mfaTokens.get(token.trim());
        return t != null && t.accountId.equals(a.id) && t.expiresAt > System.currentTimeMillis();
    }

    private Process newProcess(String kind, String accountId, String target, String channel) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) code.append(random.nextInt(10));
        Process p = new Process(randomToken(24), kind, accountId, target, code.toString(),
                System.currentTimeMillis() + PROCESS_TTL_MILLIS);
        processes.put(p.id, p);
        outbox.send(channel, target, p.id, p.code, "Your Belnoza code is " + p.code);
        return p;
    }

    /**
     * Checks a code against a pending process: answers the Reply for the first failed check, or
     * the consumed Process. errors: unknown, expired, bad code, wrong user (null: as unknown).
     */
    private Object consume(String processId, String kind, Account account, String code,
                           String unknown, String expired, String badCode, String wrongUser) {
        Process p = processId == null ? null : processes.get(processId.trim());
        if (p == null || !p.kind.equals(kind)) return Reply.error(400, unknown);
        if (account != null && !p.accountId.equals(account.id)) {
            return Reply.error(400, wrongUser != null ? wrongUser : unknown);
        }
        if (p.expiresAt <= System.currentTimeMillis()) {
            processes.remove(p.id);
            return Reply.error(400, expired);
        }
        if (code == null || !code.trim().equals(p.code)) {
            if (++p.failedAttempts >= MAX_CODE_ATTEMPTS) processes.remove(p.id);
            return Reply.error(400, badCode);
        }
        processes.remove(p.id);
        return p;
    }

    private JsonObject processBody(Process p, boolean phone) {
        JsonObject out = new JsonObject();
        out.addProperty("process_id", p.id);
        if (phone) out.addProperty("masked_phone_number", maskPhone(p.target));
        out.addProperty("code_length", CODE_LENGTH);
        return out;
    }

    private Account phoneOwner(String phone) {
        for (Account a : accounts.values()) if (phone.equals(a.phone)) return a;
        return null;
    }

    private Account credentialOwner(String kind, String subject) {
        for (Account a : accounts.values()) {
            Credential c = a.logins.get(kind);
            if (c != null && c.subject.equals(subject)) return a;
        }
        return null;
    }

    private static boolean isProvider(String kind) {
        return kind.equals("google") || kind.equals("facebook") || kind.equals("klarna");
    }

    /** The provider identity of a token body: the claims "sub"/"email"/"name" of a token the provider issued, else null. */
    Credential providerCredential(JsonObject body, String kind) {
        JsonObject claims = signIn.verify(kind, Call.string(body, kind.equals("facebook") ? "access_token" : "id_token"));
        if (claims == null) return null;
        String sub = Call.string(claims, "sub");
        String email = normalizeEmail(Call.string(claims, "email"));
        String name = Call.string(claims, "name");
        return new Credential(kind + ":" + sub, name != null ? name : email != null ? email : sub, email);
    }

    private static JsonObject named(String name) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        return o;
    }

    static String normalizeEmail(String email) {
        if (email == null) return null;
        String e = email.trim().toLowerCase();
        return e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? e : null;
    }

    static String normalizePhone(String phone) {
        if (phone == null) return null;
        String p = phone.replaceAll("[\\s()\\-/.]", "");
        return p.matches("\\+?[0-9]{6,15}") ? p : null;
    }

    static String maskPhone(String phone) {
        int keepStart = phone.startsWith("+") ? 3 : 2;
        if (phone.length() <= keepStart + 2) return phone;
        StringBuilder sb = new StringBuilder(phone.substring(0, keepStart));
        for (int i = keepStart; i < phone.length() - 2; i++) sb.append('*');
        return sb.append(phone.substring(phone.length() - 2)).toString();
    }

    private String randomToken(int length) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return sb.toString();
    }
}
