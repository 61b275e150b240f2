/*
 * Part of the stand-in for the app's backend (see BackendServer): the PIN activation of partner
 * cards as services/rewe/REWEServiceImpl calls it. A provider takes part once it is seeded
 * (POST /_server/rewe-providers); the app state (sync/app_data) then lists it in
 * enabled_rewe_provider and names barcode_override_url. The PIN of a card's online account is
 * seeded too (POST /_server/rewe-cards); until then a submitted PIN waits.
 *
 *   POST rewe/pin   PinRequest {provider_id, customer_id, barcode_content, pin} (Basic auth), answer
 *                   PinResponse {activation_status, message}; the card's state is kept per account:
 *                     provider not taking part                -> 503 {"message": ...}
 *                     card blocked before                     -> card_blocked
 *                     PIN not four digits                     -> invalid_pin (no attempt counted)
 *                     account PIN known, equal                -> verified (a barcode valid for a year)
 *                     account PIN known, different            -> invalid_pin; the third in a row -> card_blocked
 *                     account PIN not known yet               -> in_progress (the PIN is kept and checked
 *                                                                when the card's account PIN is seeded)
 *   GET  rewe/barcode_overrides            BarcodeOverrides {"barcode_overrides": [...]}: one entry per card of
 *                                          the caller with a submitted PIN, with its state and texts
 *   GET  rewe/barcodes/{content}.png       a generated image of a verified card's barcode
 *   GET  rewe/info/{provider}              the activation help page of a provider without its own info URL
 */
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import javax.imageio.ImageIO;

final class ReweService {

    static final String IN_PROGRESS = "in_progress";
    static final String INVALID_PIN = "invalid_pin";
    static final String VERIFIED = "verified";
    static final String CARD_BLOCKED = "card_blocked";
    static final int ATTEMPTS_BEFORE_BLOCK = 3;
    static final long BARCODE_VALIDITY_MILLIS = 365L * 24 * 60 * 60 * 1000;

    static final String DIALOG_TITLE = "Kartenfreischaltung";
    static final String INFO_BUTTON_TEXT = "Wie funktioniert die Aktivierung?";
    static final String CANCEL_MESSAGE = "Leider wird Ihre Kundenkarte unter Umständen nicht an der Kasse akzeptiert, "
            + "solange Sie die Karte nicht online aktiviert und per PIN freigeschaltet haben.";
    static final String INVALID_PIN_MESSAGE = "Die eingegebene PIN ist nicht korrekt. Bitte geben Sie die vierstellige PIN "
            + "aus Ihrem Online-Konto ein.";
    static final String FORMAT_MESSAGE = "Die PIN besteht aus vier Ziffern.";
    static final String IN_PROGRESS_MESSAGE = "Ihre PIN wurde übermittelt. Die Freischaltung Ihrer Karte wird geprüft, "
            + "das kann einige Minuten dauern.";
    static final String BLOCKED_MESSAGE = "Ihre Karte wurde nach " + ATTEMPTS_BEFORE_BLOCK + " falschen PIN-Eingaben gesperrt. "
            + "Bitte wenden Sie sich an den Kundenservice.";
    static final String VERIFIED_MESSAGE = "Ihre Karte ist freigeschaltet.";
    static final String UNAVAILABLE_MESSAGE = "Die Freischaltung ist für diese Karte derzeit nicht möglich. "
            + "Bitte versuchen Sie es zu einem späteren Zeitpunkt erneut.";

    private static final class Provider {
        final String id;
        final String name;
        final String infoUrl;

        Provider(String id, String name, String infoUrl) {
            this.id = id;
            this.name = name;
            this.infoUrl = infoUrl;
        }
    }

    /** One card of one account, as the PIN submissions left it. */
    private static final class Card {
        final String providerId;
        final String customerId;
        String barcodeContent;
        String pendingPin;
        String status;
        String message;
        int wrongAttempts;
        long verifiedAt;

        Card(String providerId, String customerId) {
            this.providerId = providerId;
            this.customerId = customerId;
        }
    }

    private final IdentityService identity;
    private final String backendUrl;
    private final Map<String, Provider> providers = new TreeMap<>();
    /** provider id + customer id -> the PIN of the card's online account */
    private final Map<String, String> accountPins = new HashMap<>();
    /** account id -> (provider id + customer id -> card) */
    private final Map<String, Map<String, Card>> cards = new HashMap<>();

    ReweService(IdentityService identity, String backendUrl) {
        this.identity = identity;
        this.backendUrl = backendUrl;
    }

    /** Lets a provider's cards be activated by PIN; infoUrl may be null (a help page here is used then). */
    synchronized void addProvider(String providerId, String name, String infoUrl) {
        providers.put(providerId, new Provider(providerId, name != null ? name : providerId, infoUrl));
    }

    /**
     * Records the PIN of a card's online account and checks the PINs that were waiting for it.
     */
    synchronized void setAccountPin(String providerId, String customerId, String pin) {
        accountPins.put(key(providerId, customerId), pin);
        for (Map<String, Card> accountCards : cards.values()) {
            Card card = accountCards.get(key(providerId, customerId));
            if (card != null && IN_PROGRESS.equals(card.status) && card.pendingPin != null) {
                check(card, card.pendingPin);
            }
        }
    }

    /** The provider ids for the app state's enabled_rewe_provider. */
    synchronized JsonArray enabledProviders() {
        JsonArray out = new JsonArray();
        for (String id : providers.keySet()) out.add(id);
        return out;
    }

    /** The app state's barcode_override_url, or null when no provider takes part. */
    synchronized String overrideUrl() {
        return providers.isEmpty() ? null : backendUrl + "rewe/barcode_overrides";
    }

    synchronized Reply handle(Call c, List<String> seg) {
        int n = seg.size();
        if (c.method.equals("GET") && n == 3 && seg.get(1).equals("barcodes")) return barcodeImage(seg.get(2));
        if (c.method.equals("GET") && n == 3 && seg.get(1).equals("info")) return infoPage(seg.get(2));
        IdentityService.Account account = identity.authenticate(c);
        if (account == null) return Reply.error(401, "unauthorized");
        if (c.method.equals("POST") && n == 2 && seg.get(1).equals("pin")) return submitPin(account.id, c.json());
        if (c.method.equals("GET") && n == 2 && seg.get(1).equals("barcode_overrides")) return overrides(account.id);
        return Reply.error(404, "not_found");
    }

    private Reply submitPin(String accountId, JsonObject body) {
        String providerId = Call.string(body, "provider_id");
        String customerId = Call.string(body, "customer_id");
        if (providerId == null || customerId == null) return Reply.error(400, "bad_request");
        if (!providers.containsKey(providerId)) {
            JsonObject error = new JsonObject();
            error.addProperty("message", UNAVAILABLE_MESSAGE);
            return Reply.json(503, error);
        }
        Card card = cards.computeIfAbsent(accountId, a -> new LinkedHashMap<>())
                .computeIfAbsent(key(providerId, customerId), k -> new Card(providerId, customerId));
        String barcodeContent = Call.string(body, "barcode_content");
        if (barcodeContent != null) card.barcodeContent = barcodeContent;
        String pin = body.has("pin") && body.get("pin").isJsonPrimitive() ? body.get("pin").getAsString() : null;
        if (!CARD_BLOCKED.equals(card.status) && !VERIFIED.equals(card.status)) {
            if (pin == null || !pin.matches("\\d{4}")) {
                card.status = INVALID_PIN;
                card.message = FORMAT_MESSAGE;
            } else if (accountPins.containsKey(key(providerId, customerId))) {
                check(card, pin);
            } else {
                card.pendingPin = pin;
                card.status = IN_PROGRESS;
                card.message = IN_PROGRESS_MESSAGE;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("activation_status", card.status);
        out.addProperty("message", card.message);
        return Reply.json(200, out);
    }

    /** Compares a PIN with the card's account PIN (which is known) and moves the card's state. */
    private void check(Card card, String pin) {
        card.pendingPin = null;
        if (pin.equals(accountPins.get(key(card.providerId, card.customerId)))) {
            card.status = VERIFIED;
            card.message = VERIFIED_MESSAGE;
            card.wrongAttempts = 0;
            card.verifiedAt = System.currentTimeMillis();
        } else if (++card.wrongAttempts >= ATTEMPTS_BEFORE_BLOCK) {
            card.status = CARD_BLOCKED;
            card.message = BLOCKED_MESSAGE;
        } else {
            card.status = INVALID_PIN;
            card.message = INVALID_PIN_MESSAGE;
        }
    }

    private Reply overrides(String accountId) {
        JsonArray list = new JsonArray();
        for (Card card : cards.getOrDefault(accountId, new HashMap<>()).values()) {
            Provider provider = providers.get(card.providerId);
            JsonObject o = new JsonObject();
            o.addProperty("provider_id", card.providerId);
            o.addProperty("customer_id", card.customerId);
            o.addProperty("activation_status", card.status);
            o.addProperty("message", card.message);
            o.addProperty("dialog_title", DIALOG_TITLE);
            o.addProperty("info_button_text", INFO_BUTTON_TEXT);
            o.addProperty("info_button_url", provider != null && provider.infoUrl != null
                    ? provider.infoUrl : backendUrl + "rewe/info/" + card.providerId);
            o.addProperty("invalid_pin_message", INVALID_PIN.equals(card.status) ? card.message : null);
            JsonArray barcodes = new JsonArray();
            if (VERIFIED.equals(card.status)) {
                String content = card.barcodeContent != null ? card.barcodeContent : card.customerId;
                long until = card.verifiedAt + BARCODE_VALIDITY_MILLIS;
                JsonObject image = new JsonObject();
                image.addProperty("url", backendUrl + "rewe/barcodes/" + content + ".png");
                image.addProperty("width", 240);
                image.addProperty("height", 80);
                JsonObject barcode = new JsonObject();
                barcode.addProperty("content", content);
                barcode.addProperty("format", "CODE_128");
                barcode.add("image", image);
                barcode.addProperty("valid_from", timestamp(card.verifiedAt - 60_000));
                barcode.addProperty("valid_until", timestamp(until));
                barcodes.add(barcode);
                o.addProperty("barcode_expiration_message", "Der Barcode ist gültig bis " + day(until) + ".");
            } else {
                o.addProperty("cancel_message", CANCEL_MESSAGE);
            }
            o.add("barcodes", barcodes);
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("barcode_overrides", list);
        return Reply.json(200, out);
    }

    /** Black and white bars from the content's bits: the same content gives the same picture. */
    private Reply barcodeImage(String file) {
        if (!file.endsWith(".png")) return Reply.error(404, "not_found");
        byte[] bits = file.substring(0, file.length() - 4).getBytes(StandardCharsets.UTF_8);
        BufferedImage image = new BufferedImage(240, 80, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 240; x++) {
            int bit = x / 2 % (bits.length * 8);
            boolean dark = ((bits[bit / 8] >> (bit % 8)) & 1) == 1;
            for (int y = 0; y < 80; y++) image.setRGB(x, y, dark ? 0x000000 : 0xffffff);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, png.toByteArray()).header("Content-Type", "image/png");
    }

    private Reply infoPage(String providerId) {
        Provider provider = providers.get(providerId);
        if (provider == null) return Reply.error(404, "not_found");
        String html = "<html><body><h1>" + provider.name + ": " + INFO_BUTTON_TEXT + "</h1><p>Melden Sie sich in Ihrem "
                + "Online-Konto an, verknüpfen Sie dort Ihre Kundenkarte und geben Sie die vierstellige PIN aus dem Konto "
                + "in der App ein.</p></body></html>";
        return new Reply(200, html.getBytes(StandardCharsets.UTF_8)).header("Content-Type", "text/html; charset=utf-8");
    }

    /** The server timestamp form the app parses (DateTimeHelper.parseDate): yyyy-MM-dd'T'HH:mm:ss.SSS'Z' in UTC. */
    private static String timestamp(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static String day(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static String key(String providerId, String customerId) {
        return providerId + "\n" + customerId;
    }
}
