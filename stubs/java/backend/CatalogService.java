/*
 * Part of the stand-in for the app's backend (see BackendServer): the offers feed and the gift-card
 * store. The app reads both through the sync endpoint (app/offers2/OfferServiceImpl,
 * giftcard/GiftCardProductServiceImpl), so the backend writes them into each account's synced
 * resources, and it processes the gift-card orders that the app writes there.
 *
 * The catalogue is seeded through /_server/offers and /_server/gift-card-products (see
 * BackendServer) or, for the start command, from the JSON file named by the setting
 * belnoza.backend.seed ({"offers": [...], "gift_card_products": [...], "gifts": [...]}, the same
 * objects; gifts: see GiftCardClaimService). In the
 * offers, "${backend}" stands for the main backend's URL, which serves the offers' pictures:
 *   GET /backend/offer-images/{name}.png   a generated picture, its colour taken from the name
 *
 *   /users/{uid}/offers/{kind}/{id}        each catalogue offer whose visibility has not ended
 *                                          (kind: leaflets, carousels, flyers, deeplinks, coupons,
 *                                          online-coupons, clickout-product-collections); an ended or
 *                                          withdrawn offer is removed again
 *   /gift-card-products/{id}               each product; its logo at /gift-card-product-logos/{id}
 *   /users/{uid}/gift-card-orders/funding-card-based/{id}
 *                                          an order REQUESTED_BY_CLIENT is checked (product, variant,
 *                                          terms) and charged through the card-payment service; this
 *                                          stand-in has no paid card-payment account, so every charge
 *                                          is refused and the order ends FATAL_GENERIC
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.OffsetDateTime;
import java.util.Map;
import java.util.TreeMap;
import javax.imageio.ImageIO;

public final class CatalogService implements SyncService.Publisher {

    /** Setting naming a JSON seed file for the catalogue (start command). */
    public static final String SEED_SETTING = "belnoza.backend.seed";

    static final String PRODUCTS = "/gift-card-products/";
    static final String LOGOS = "/gift-card-product-logos/";

    /** Offer kind (collection name under users/{uid}/offers/) to its content type. */
    static final Map<String, String> OFFER_KINDS = new TreeMap<>();

    static {
        OFFER_KINDS.put("leaflets", "LeafletOffer");
        OFFER_KINDS.put("carousels", "RenroNia");
        OFFER_KINDS.put("flyers", "FlyerOffer");
        OFFER_KINDS.put("deeplinks", "DeeplinkOffer");
        OFFER_KINDS.put("coupons", "IxteRen");
        OFFER_KINDS.put("online-coupons", "OnlineIxteRen");
        OFFER_KINDS.put("clickout-product-collections", "ClickoutProductCollectionOffer");
    }

    private static final class Offer {
        final String kind;
        final String id;
        final JsonObject document;

        Offer(String kind, String id, JsonObject document) {
            this.kind = kind;
            this.id = id;
            this.document = document;
        }
    }

    private final String backendUrl;

    /** kind + "/" + id to offer */
    private final Map<String, Offer> offers = new TreeMap<>();
    /** product id to product document */
    private final Map<String, JsonObject> products = new TreeMap<>();

    /** The gifts sent as claim links (see GiftCardClaimService). */
    final GiftCardClaimService claims = new GiftCardClaimService(this);

    CatalogService(String backendUrl) {
        this.backendUrl = backendUrl;
    }

    /** A product's document, or null. */
    synchronized JsonObject product(String id) {
        return id == null ? null : products.get(id);
    }

    /** Adds or replaces an offer; kind is one of OFFER_KINDS. */
    public synchronized void addOffer(String kind, String id, JsonObject document) {
        if (!OFFER_KINDS.containsKey(kind)) throw new IllegalArgumentException("unknown offer kind " + kind);
        offers.put(kind + "/" + id, new Offer(kind, id, document.deepCopy()));
    }

    /** Adds or replaces a gift-card product; its logo reference is set to the generated logo. */
    public synchronized void addProduct(String id, JsonObject document) {
        JsonObject product = document.deepCopy();
        JsonObject logo = new JsonObject();
        logo.addProperty("identifier", LOGOS + id);
        product.add("logo", logo);
        products.put(id, product);
    }

    /** Reads {"offers": [{"kind", "id", "offer"}], "gift_card_products": [{"id", "product"}]}. */
    public void seed(JsonObject seed) {
        JsonArray offerList = seed.has("offers") ? seed.getAsJsonArray("offers") : new JsonArray();
        for (JsonElement e : offerList) {
            JsonObject o = e.getAsJsonObject();
            addOffer(o.get("kind").getAsString(), o.get("id").getAsString(), o.getAsJsonObject("offer"));
        }
        JsonArray productList = seed.has("gift_card_products") ? seed.getAsJsonArray("gift_card_products") : new JsonArray();
        for (JsonElement e : productList) {
            JsonObject p = e.getAsJsonObject();
            addProduct(p.get("id").getAsString(), p.getAsJsonObject("product"));
        }
        if (seed.has("gifts")) {
            for (JsonElement e : seed.getAsJsonArray("gifts")) claims.addGift(e.getAsJsonObject());
        }
    }

    /** Seeds from the file the seed setting names, if any. */
    void seedFromSetting() throws IOException {
        String file = System.getProperty(SEED_SETTING);
        if (file == null || file.isEmpty()) return;
        seed(JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    @Override
    public synchronized void publish(String accountId, SyncService.Resources resources) {
        OffsetDateTime now = OffsetDateTime.now();
        // offers
        for (String kind : OFFER_KINDS.keySet()) {
            String collection = "/users/" + accountId + "/offers/" + kind + "/";
            String contentType = "application/x.belnoza." + OFFER_KINDS.get(kind) + "+json";
            for (String id : resources.ids(collection)) {
                Offer offer = offers.get(kind + "/" + id);
                if (offer == null || ended(offer.document, now)) resources.delete(collection, id);
            }
            for (Offer offer : offers.values()) {
                if (!offer.kind.equals(kind) || ended(offer.document, now)) continue;
                String document = BackendServer.GSON.toJson(offer.document).replace("${backend}", backendUrl);
                resources.put(collection, offer.id, contentType, document.getBytes(StandardCharsets.UTF_8));
            }
        }
        // gift-card store
        for (String id : resources.ids(PRODUCTS)) {
            if (!products.containsKey(id)) {
                resources.delete(PRODUCTS, id);
                resources.delete(LOGOS, id);
            }
        }
        for (Map.Entry<String, JsonObject> e : products.entrySet()) {
            resources.put(PRODUCTS, e.getKey(), "application/x.belnoza.GiftCardProduct+json", json(e.getValue()));
            resources.put(LOGOS, e.getKey(), "image/png", logo(e.getValue()));
        }
        // orders
        String orders = "/users/" + accountId + "/gift-card-orders/funding-card-based/";
        for (String id : resources.ids(orders)) {
            SyncService.Resource r = resources.get(orders, id);
            JsonObject order;
            try {
                order = JsonParser.parseString(new String(r.content, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException ex) {
                continue;
            }
            if (!"REQUESTED_BY_CLIENT".equals(stateCode(order))) continue;
            JsonObject state = new JsonObject();
            state.addProperty("code", processOrder(order));
            order.add("state", state);
            resources.put(orders, id, r.contentType, json(order));
        }
        // gift links claimed by this account
        claims.publish(accountId, resources);
    }

    /** The state an order requested by the client ends in. */
    private String processOrder(JsonObject order) {
        JsonObject product = products.get(lastSegment(reference(order, "product_reference")));
        if (product == null) return "FATAL_PRODUCT_UNAVAILABLE";
        JsonObject variant = order.has("product_variant") ? order.getAsJsonObject("product_variant") : null;
        JsonObject offered = null;
        if (variant != null && product.has("variants")) {
            for (JsonElement v : product.getAsJsonArray("variants")) {
                if (v.getAsJsonObject().has("identifier") && variant.has("identifier")
                        && v.getAsJsonObject().get("identifier").equals(variant.get("identifier"))) {
                    offered = v.getAsJsonObject();
                }
            }
        }
        if (offered == null) return "FATAL_PRODUCT_UNAVAILABLE";
        if (!currency(offered, "price").equals(currency(variant, "price"))) return "FATAL_CURRENCY_MISMATCH";
        if (!order.has("terms_accepted") || !order.get("terms_accepted").getAsBoolean()) return "FATAL_GENERIC";
        // the charge: the card-payment service refuses every payment of an account without a paid plan
        return "FATAL_GENERIC";
    }

    private static String currency(JsonObject variant, String money) {
        if (variant == null || !variant.has(money)) return "";
        JsonObject m = variant.getAsJsonObject(money);
        return m.has("currency") ? m.get("currency").getAsString() : "";
    }

    private static String reference(JsonObject o, String name) {
        if (!o.has(name) || !o.get(name).isJsonObject()) return "";
        JsonObject ref = o.getAsJsonObject(name);
        return ref.has("identifier") ? ref.get("identifier").getAsString() : "";
    }

    private static String lastSegment(String path) {
        String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return p.substring(p.lastIndexOf('/') + 1);
    }

    private static String stateCode(JsonObject order) {
        if (!order.has("state") || !order.get("state").isJsonObject()) return null;
        JsonObject state = order.getAsJsonObject("state");
        return state.has("code") ? state.get("code").getAsString() : null;
    }

    /** An offer has ended when its visibility's "until" lies in the past. */
    static boolean ended(JsonObject offer, OffsetDateTime now) {
        if (!offer.has("visibility") || !offer.get("visibility").isJsonObject()) return false;
        JsonObject visibility = offer.getAsJsonObject("visibility");
        if (!visibility.has("until")) return false;
        try {
            return !OffsetDateTime.parse(visibility.get("until").getAsString()).isAfter(now);
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static byte[] json(JsonObject o) {
        return BackendServer.GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    /** GET offer-images/{name}.png of the main backend. */
    BackendServer.Reply image(String name) {
        if (!name.endsWith(".png")) return BackendServer.Reply.error(404, "not_found");
        return new BackendServer.Reply(200, png(name.hashCode() & 0xffffff, 120, 90)).header("Content-Type", "image/png");
    }

    /** A logo in the product's primary logo colour. */
    private static byte[] logo(JsonObject product) {
        int rgb = 0x808080;
        if (product.has("logo_color_scheme")) {
            JsonObject scheme = product.getAsJsonObject("logo_color_scheme");
            if (scheme.has("color_primary")) {
                JsonObject c = scheme.getAsJsonObject("color_primary");
                rgb = (c.get("red").getAsInt() << 16) | (c.get("green").getAsInt() << 8) | c.get("blue").getAsInt();
            }
        }
        return png(rgb, 64, 40);
    }

    private static byte[] png(int rgb, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) for (int y = 0; y < height; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }
}
