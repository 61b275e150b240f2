/*
 * Part of the stand-in for the app's backend (see BackendServer): the main backend
 * (Config.MOBILE_BACKEND_URL / AppConfig.baseUrl) as net/dalvetec/SyncApi.kt and sync4/SyncApi.kt
 * call it at the start, computed from an in-memory store catalogue, geo-IP table and card shares.
 *
 *   GET  sync/app_data?geo_hash=   AppState: provider_sources / card_assistant_location_sources for
 *                                  the providers with a store near the geo hash (all without one),
 *                                  card_assistant_config (as seeded through /_server/card-assistant-config or the
 *                                  seed file's "card_assistant_config", else a 100 m fence, 5 min dwelling, 24 h
 *                                  cool-down), walkin_tracking_sources (one per walk-in campaign),
 *                                  enabled_rewe_provider and barcode_override_url (see ReweService)
 *   GET  sync/geoip                GeoIpResult for the caller's IP from the table, else 404
 *   POST sync/shared_card          201, Location: the share link (SHARE_LINK + token); GET sync/shared_card/{token}
 *   GET  stores/{provider}?geo_hash=        StoreInfoDto (stores sorted by distance)
 *   GET  card_assistant/{provider}          SelveVioLocations
 *   GET  walkin/{campaign}                  WalkInTrackings (see WalkInCampaigns)
 *   GET  logos/{provider}.png               a generated logo
 *   POST tracking                  ApiTrackingRequest {"events": [...]} (Basic auth): each event is kept
 *                                  with the account id and the X-Tracking-Attempt-Id; 204
 */
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import javax.imageio.ImageIO;

public final class AppBackendService {

    static final double NEARBY_KM = 50.0;
    static final long SHARE_LIFETIME_MILLIS = 30L * 24 * 60 * 60 * 1000;
    /** The share links' base: deeplink2/LoyaltyCardDeepLinkProcessor opens shared-cards/{token} on this host. */
    static final String SHARE_LINK = "https://app.cardwallet.example/shared-cards/";
    private static final String BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz";

    private static final class Store {
        final String id;
        final String title;
        final double lat;
        final double lng;
        final String address;

        Store(String id, String title, double lat, double lng, String address) {
            this.id = id;
            this.title = title;
            this.lat = lat;
            this.lng = lng;
            this.address = address;
        }
    }

    private static final class Provider {
        final String id;
        String name;
        final Map<String, Store> stores = new TreeMap<>();

        Provider(String id) {
            this.id = id;
        }
    }

    private static final class Share {
        final JsonObject card;
        final long createdAt;

        Share(JsonObject card, long createdAt) {
            this.card = card;
            this.createdAt = createdAt;
        }
    }

    private final IdentityService identity;
    private final SecureRandom random;
    private final String backendUrl;
    private final Map<String, Provider> providers = new TreeMap<>();
    private final Map<String, JsonObject> geoIp = new HashMap<>();
    private final Map<String, Share> shares = new HashMap<>();
    private final List<JsonObject> trackingEvents = new ArrayList<>();
    /** The walk-in tracking campaigns (see WalkInCampaigns). */
    final WalkInCampaigns walkIn = new WalkInCampaigns();
    /** The PIN activation of partner cards, for the app state's REWE fields (set by BackendServer). */
    ReweService rewe;
    /** The card assistant's configuration {"android": {"fence_radius_meters", "dwelling_time_ms", "cooldown_ms"}}. */
    private JsonObject cardAssistantConfig = JsonParser.parseString(
            "{\"android\": {\"fence_radius_meters\": 100, \"dwelling_time_ms\": 300000, \"cooldown_ms\": 86400000}}").getAsJsonObject();

    AppBackendService(IdentityService identity, SecureRandom random, String backendUrl) {
        this.identity = identity;
        this.random = random;
        this.backendUrl = backendUrl;
    }

    /** Adds (or replaces) a store of a provider in the catalogue. */
    public synchronized void addStore(String providerId, String providerName, String storeId, String title,
                                      double lat, double lng, String address) {
        Provider p = providers.computeIfAbsent(providerId, Provider::new);
        if (providerName != null) p.name = providerName;
        p.stores.put(storeId, new Store(storeId, title != null ? title : storeId, lat, lng, address));
    }

    /** Sets the card assistant's configuration; its "android" part is required. */
    public synchronized void setCardAssistantConfig(JsonObject config) {
        if (!config.has("android") || !config.get("android").isJsonObject()) throw new IllegalArgumentException("no android config");
        cardAssistantConfig = config.deepCopy();
    }

    /**
     * Reads the seed file's "card_assistant_config", "shared_cards" ({token: shared card}, shared now) and "stores" (as
     * POST /_server/stores takes them: provider_id, provider_name, store_id, title, lat, lng, address) (named by the
     * catalogue's seed setting), if any.
     */
    synchronized void seedFromSetting() throws IOException {
        String file = System.getProperty(CatalogService.SEED_SETTING);
        if (file == null || file.isEmpty()) return;
        JsonObject seed = JsonParser.parseString(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(file)),
                java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        if (seed.has("card_assistant_config")) setCardAssistantConfig(seed.getAsJsonObject("card_assistant_config"));
        if (seed.has("shared_cards")) for (Map.Entry<String, com.google.gson.JsonElement> e : seed.getAsJsonObject("shared_cards").entrySet()) {
            shares.put(e.getKey(), new Share(e.getValue().getAsJsonObject(), System.currentTimeMillis()));
        }
        if (seed.has("stores")) for (com.google.gson.JsonElement e : seed.getAsJsonArray("stores")) {
            JsonObject s = e.getAsJsonObject();
            addStore(Call.string(s, "provider_id"), Call.string(s, "provider_name"), Call.string(s, "store_id"), Call.string(s, "title"),
                    s.get("lat").getAsDouble(), s.get("lng").getAsDouble(), Call.string(s, "address"));
        }
    }

    /** Records where an IP address is, for sync/geoip. */
    public synchronized void addGeoIp(String ip, double lat, double lng, int accuracyMeters, String city, String country) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", lat);
        o.addProperty("lng", lng);
        o.addProperty("accuracy_meters", accuracyMeters);
        if (city != null) o.addProperty("city", city);
        if (country != null) o.addProperty("country", country);
        geoIp.put(ip, o);
    }

    synchronized Reply handle(Call c, List<String> seg) {
        int n = seg.size();
        String s0 = n > 0 ? seg.get(0) : "";
        if (s0.equals("sync")) {
            if (identity.authenticate(c) == null) return Reply.error(401, "unauthorized");
            if (c.method.equals("GET") && n == 2 && seg.get(1).equals("app_data")) return appData(c.query("geo_hash"));
            if (c.method.equals("GET") && n == 2 && seg.get(1).equals("geoip")) {
                JsonObject location = geoIp.get(c.remoteIp());
                return location == null ? Reply.error(404, "location_unknown") : Reply.json(200, location);
            }
            if (n >= 2 && seg.get(1).equals("shared_card")) {
                if (c.method.equals("POST") && n == 2) return share(c);
                if (c.method.equals("GET") && n == 3) return sharedCard(seg.get(2));
            }
        }
        if (s0.equals("tracking") && n == 1 && c.method.equals("POST")) return tracking(c);
        if (s0.equals("walkin") && n == 2 && c.method.equals("GET")) return walkIn.trackings(seg.get(1));
        if (c.method.equals("GET") && n == 2) {
            Provider p = providers.get(s0.equals("logos") ? stripPng(seg.get(1)) : seg.get(1));
            if (p == null) return Reply.error(404, "not_found");
            if (s0.equals("stores")) return storeInfo(p, c.query("geo_hash"));
            if (s0.equals("card_assistant")) return locations(p);
            if (s0.equals("logos")) return logo(p);
        }
        return Reply.error(404, "not_found");
    }

    /** The tracking events received so far, each with "account_id" and "attempt_id" added. */
    public synchronized List<JsonObject> trackingEvents() {
        return new ArrayList<>(trackingEvents);
    }

    private Reply tracking(Call c) {
        IdentityService.Account account = identity.authenticate(c);
        if (account == null) return Reply.error(401, "unauthorized");
        JsonObject body = c.json();
        if (body == null || !body.has("events") || !body.get("events").isJsonArray()) return Reply.error(400, "bad_request");
        List<JsonObject> received = new ArrayList<>();
        for (com.google.gson.JsonElement e : body.getAsJsonArray("events")) {
            if (!e.isJsonObject() || Call.string(e.getAsJsonObject(), "event_type") == null) return Reply.error(400, "bad_request");
            JsonObject event = e.getAsJsonObject().deepCopy();
            event.addProperty("account_id", account.id);
            event.addProperty("attempt_id", c.header("X-Tracking-Attempt-Id"));
            received.add(event);
        }
        trackingEvents.addAll(received);
        return Reply.empty(204);
    }

    private Reply appData(String geoHash) {
        double[] centre = geoHash == null || geoHash.isEmpty() ? null : decodeGeoHash(geoHash);
        JsonObject providerSources = new JsonObject();
        JsonObject locationSources = new JsonObject();
        for (Provider p : providers.values()) {
            if (centre != null && nearestKm(p, centre) > NEARBY_KM) continue;
            providerSources.addProperty(p.id, backendUrl + "stores/" + p.id + (geoHash != null ? "?geo_hash=" + geoHash : ""));
            locationSources.addProperty(p.id, backendUrl + "card_assistant/" + p.id);
        }
        JsonObject out = new JsonObject();
        out.add("provider_sources", providerSources);
        out.add("card_assistant_location_sources", locationSources);
        out.add("card_assistant_config", cardAssistantConfig.deepCopy());
        out.add("walkin_tracking_sources", walkIn.sources(backendUrl));
        if (rewe != null) {
            out.add("enabled_rewe_provider", rewe.enabledProviders());
            String overrideUrl = rewe.overrideUrl();
            if (overrideUrl != null) out.addProperty("barcode_override_url", overrideUrl);
        }
        return Reply.json(200, out);
    }

    private Reply storeInfo(Provider p, String geoHash) {
        List<Store> stores = new ArrayList<>(p.stores.values());
        if (geoHash != null && !geoHash.isEmpty()) {
            double[] centre = decodeGeoHash(geoHash);
            stores.sort(Comparator.comparingDouble(s -> distanceKm(s.lat, s.lng, centre[0], centre[1])));
        }
        JsonArray locations = new JsonArray();
        for (Store s : stores) {
            JsonObject location = new JsonObject();
            location.addProperty("lat", s.lat);
            location.addProperty("lng", s.lng);
            location.addProperty("geo_hash", encodeGeoHash(s.lat, s.lng, 10));
            if (s.address != null) location.addProperty("address", s.address);
            JsonObject storeLocation = new JsonObject();
            storeLocation.addProperty("id", s.id);
            storeLocation.addProperty("title", s.title);
            storeLocation.add("location", location);
            locations.add(storeLocation);
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", p.id);
        out.addProperty("name", name(p));
        out.add("logo", logoDescriptor(p));
        out.add("store_locations", locations);
        return Reply.json(200, out);
    }

    private Reply locations(Provider p) {
        JsonArray locations = new JsonArray();
        for (Store s : p.stores.values()) {
            JsonObject l = new JsonObject();
            l.addProperty("lat", s.lat);
            l.addProperty("lng", s.lng);
            locations.add(l);
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", p.id);
        out.addProperty("name", name(p));
        out.add("locations", locations);
        return Reply.json(200, out);
    }

    private Reply share(Call c) {
        JsonObject card = c.json();
        if (Call.string(card, "store_id") == null || Call.string(card, "input_id") == null) {
            return Reply.error(400, "bad_request");
        }
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 20; i++) token.append(BASE32.charAt(random.nextInt(BASE32.length())));
        shares.put(token.toString(), new Share(card, System.currentTimeMillis()));
        // the share link is a link on the app's own link host, which the app routes to its share screen
        return Reply.empty(201).header("Location", SHARE_LINK + token);
    }

    private Reply sharedCard(String token) {
        Share share = shares.get(token);
        if (share == null) return Reply.error(404, "not_found");
        if (share.createdAt + SHARE_LIFETIME_MILLIS < System.currentTimeMillis()) return Reply.error(410, "gone");
        return Reply.json(200, share.card);
    }

    private Reply logo(Provider p) {
        int rgb = p.id.hashCode() & 0xffffff;
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, png.toByteArray()).header("Content-Type", "image/png");
    }

    private JsonObject logoDescriptor(Provider p) {
        JsonObject logo = new JsonObject();
        logo.addProperty("url", backendUrl + "logos/" + p.id + ".png");
        logo.addProperty("width", 64);
        logo.addProperty("height", 64);
        return logo;
    }

    private static String name(Provider p) {
        return p.name != null ? p.name : p.id;
    }

    private static String stripPng(String s) {
        return s.endsWith(".png") ? s.substring(0, s.length() - 4) : s;
    }

    private static double nearestKm(Provider p, double[] centre) {
        double best = Double.MAX_VALUE;
        for (Store s : p.stores.values()) best = Math.min(best, distanceKm(s.lat, s.lng, centre[0], centre[1]));
        return best;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String encodeGeoHash(double lat, double lng, int length) {
        double[] latRange = {-90, 90};
        double[] lngRange = {-180, 180};
        StringBuilder hash = new StringBuilder();
        boolean even = true;
        int bit = 0;
        int ch = 0;
        while (hash.length() < length) {
            double[] range = even ? lngRange : latRange;
            double value = even ? lng : lat;
            double mid = (range[0] + range[1]) / 2;
            ch <<= 1;
            if (value >= mid) {
                ch |= 1;
                range[0] = mid;
            } else {
                range[1] = mid;
            }
            even = !even;
            if (++bit == 5) {
                hash.append(BASE32.charAt(ch));
                bit = 0;
                ch = 0;
            }
        }
        return hash.toString();
    }

    /** Centre {lat, lng} of a geo hash cell; characters outside the alphabet are ignored. */
    static double[] decodeGeoHash(String hash) {
        double[] latRange = {-90, 90};
        double[] lngRange = {-180, 180};
        boolean even = true;
        for (char c : hash.toLowerCase().toCharArray()) {
            int value = BASE32.indexOf(c);
            if (value < 0) continue;
            for (int bit = 4; bit >= 0; bit--) {
                double[] range = even ? lngRange : latRange;
                double mid = (range[0] + range[1]) / 2;
                if (((value >> bit) & 1) == 1) range[0] = mid; else range[1] = mid;
                even = !even;
            }
        }
        return new double[]{(latRange[0] + latRange[1]) / 2, (lngRange[0] + lngRange[1]) / 2};
    }
}
