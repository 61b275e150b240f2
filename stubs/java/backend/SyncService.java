/*
 * Part of the stand-in for the app's backend (see BackendServer): the sync endpoint that
 * de/belnoza/syncsdk/backend/SyncBackendImpl.kt and app/sync2/SyncBackendImpl.kt talk to. Basic
 * auth with an identity account (user_id/user_secret). Per account it keeps the synced resources
 * (cards, passes, pictures, settings, ...: any collection path) with a revision each, in memory.
 *
 *   GET    /meta-buckets/            {"data": [bucket id, ...]}         one bucket per collection
 *   GET    /meta-buckets/{bucket}    {"id": ..., "metas": [{"collection", "resource_id", "rev"}]}
 *   GET    /{collection}{id}         200, body as stored, Content-Type as stored, ETag = rev
 *   PUT    /{collection}{id}         204 (415 without Content-Type); a new rev when the content changed
 *   DELETE /{collection}{id}         204
 * Before each request the backend's publisher (CatalogService) writes its own resources into the
 * account's: offers, gift-card products and the states of gift-card orders. After each request it
 * runs over every account (publishAll), so that what the other services changed lands at once. Where it changes an
 * account's resources, the account's devices get a sync push (Firebase Cloud Messaging data
 * {"protocol": "CAFEBABE", "payload": "{\"sync\":true}"}), held until taken (takePushes). The devices' own records
 * (users/{account}/devices/{id}) are kept as any resource; devices() reads them.
 * The meta answers carry an ETag of their content and Cache-Control no-cache, and answer 304 to a
 * matching If-None-Match (the client reads them through an HTTP cache).
 */
package backend;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class SyncService {

    static final class Resource {
        final String collection;
        final String id;
        final String contentType;
        final byte[] content;
        final String rev;

        Resource(String collection, String id, String contentType, byte[] content, String rev) {
            this.collection = collection;
            this.id = id;
            this.contentType = contentType;
            this.content = content;
            this.rev = rev;
        }
    }

    private static final class Store {
        /** collection to (id to resource), both sorted for stable answers. */
        final Map<String, TreeMap<String, Resource>> collections = new TreeMap<>();
        long version;
        /** Set when the publisher changed a resource since the last push. */
        boolean changed;
    }

    /** Writes the backend's own resources into an account's (offers, gift-card products, order states). */
    interface Publisher {
        void publish(String accountId, Resources resources);
    }

    /** One account's resources, as a publisher sees them. */
    final class Resources {
        private final Store store;

        private Resources(Store store) {
            this.store = store;
        }

        java.util.Set<String> ids(String collection) {
            TreeMap<String, Resource> resources = store.collections.get(collection);
            return resources == null ? new java.util.TreeSet<>() : new java.util.TreeSet<>(resources.keySet());
        }

        /** The collections that hold resources, sorted. */
        java.util.Set<String> collections() {
            return new java.util.TreeSet<>(store.collections.keySet());
        }

        Resource get(String collection, String id) {
            TreeMap<String, Resource> resources = store.collections.get(collection);
            return resources == null ? null : resources.get(id);
        }

        void put(String collection, String id, String contentType, byte[] content) {
            long version = store.version;
            SyncService.this.put(store, collection, id, contentType, content);
            if (store.version != version) store.changed = true;
        }

        void delete(String collection, String id) {
            TreeMap<String, Resource> resources = store.collections.get(collection);
            if (resources != null) {
                if (resources.remove(id) != null) store.changed = true;
                if (resources.isEmpty()) store.collections.remove(collection);
            }
        }
    }

    private final IdentityService identity;
    private final Map<String, Store> stores = new HashMap<>();
    /** The accounts whose devices have a sync push waiting, in order. */
    private final java.util.Set<String> pushes = new java.util.LinkedHashSet<>();
    Publisher publisher;

    SyncService(IdentityService identity) {
        this.identity = identity;
    }

    Reply handle(Call c, String path) {
        IdentityService.Account account = identity.authenticate(c);
        if (account == null) {
            return Reply.error(401, "unauthorized").header("WWW-Authenticate", "Basic realm=\"sync\"");
        }
        synchronized (this) {
            Store store = stores.computeIfAbsent(account.id, k -> new Store());
            publish(account.id, store);
            if (path.equals("/meta-buckets") || path.startsWith("/meta-buckets/")) {
                if (!c.method.equals("GET")) return Reply.error(405, "method_not_allowed");
                List<String> seg = BackendServer.segments(path.substring(1));
                if (seg.size() == 1) return cached(c, bucketList(store));
                if (seg.size() == 2) {
                    JsonObject bucket = bucket(store, seg.get(1));
                    return bucket == null ? Reply.error(404, "not_found") : cached(c, bucket);
                }
                return Reply.error(404, "not_found");
            }
            int slash = path.lastIndexOf('/');
            String collection = path.substring(0, slash + 1);
            String id = BackendServer.percentDecode(path.substring(slash + 1));
            if (collection.equals("/") || id.isEmpty() || collection.contains("//")) {
                return Reply.error(400, "bad_resource_path");
            }
            collection = decodeCollection(collection);
            switch (c.method) {
                case "GET":
                    return get(store, collection, id);
                case "PUT": {
                    Reply reply = put(store, collection, id, c.header("Content-Type"), c.body);
                    // the backend handles what was written (an order) at once
                    publish(account.id, store);
                    return reply;
                }
                case "DELETE":
                    TreeMap<String, Resource> resources = store.collections.get(collection);
                    if (resources != null) {
                        resources.remove(id);
                        if (resources.isEmpty()) store.collections.remove(collection);
                    }
                    return Reply.empty(204);
                default:
                    return Reply.error(405, "method_not_allowed");
            }
        }
    }

    /** Runs the publisher over every account's resources (what the backend's services changed). */
    synchronized void publishAll() {
        for (Map.Entry<String, Store> e : stores.entrySet()) publish(e.getKey(), e.getValue());
    }

    private void publish(String accountId, Store store) {
        if (publisher == null) return;
        publisher.publish(accountId, new Resources(store));
        if (store.changed) {
            store.changed = false;
            pushes.add(accountId);
        }
    }

    /**
     * The sync pushes waiting, by account: the data message for the account's devices, one for each account whose
     * resources the backend changed since the last take; taking them empties the list.
     */
    synchronized Map<String, Map<String, String>> takePushes() {
        Map<String, Map<String, String>> out = new java.util.LinkedHashMap<>();
        for (String accountId : pushes) {
            Map<String, String> data = new java.util.LinkedHashMap<>();
            data.put("protocol", "CAFEBABE");
            data.put("payload", "{\"sync\":true}");
            out.put(accountId, data);
        }
        pushes.clear();
        return out;
    }

    /**
     * The device records that the accounts' devices wrote (users/{account}/devices/{id}, the device's push token,
     * locale, OS and app version), as written, by their paths.
     */
    synchronized Map<String, JsonObject> devices() {
        Map<String, JsonObject> out = new TreeMap<>();
        for (Store store : stores.values()) {
            for (Map.Entry<String, TreeMap<String, Resource>> e : store.collections.entrySet()) {
                if (!e.getKey().matches("/users/[^/]+/devices/")) continue;
                for (Resource r : e.getValue().values()) {
                    out.put(r.collection + r.id, JsonParser.parseString(new String(r.content, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
        }
        return out;
    }

    private Reply get(Store store, String collection, String id) {
        TreeMap<String, Resource> resources = store.collections.get(collection);
        Resource r = resources == null ? null : resources.get(id);
        if (r == null) return Reply.error(404, "not_found");
        return new Reply(200, r.content)
                .header("Content-Type", r.contentType)
                .header("ETag", r.rev)
                .header("Cache-Control", "no-store");
    }

    private Reply put(Store store, String collection, String id, String contentType, byte[] content) {
        if (contentType == null || contentType.trim().isEmpty()) return Reply.error(415, "content_type_missing");
        TreeMap<String, Resource> resources = store.collections.computeIfAbsent(collection, k -> new TreeMap<>());
        Resource old = resources.get(id);
        if (old != null && old.contentType.equals(contentType) && Arrays.equals(old.content, content)) {
            return Reply.empty(204);
        }
        String rev = (++store.version) + "-" + BackendServer.sha256Hex(content).substring(0, 16);
        resources.put(id, new Resource(collection, id, contentType, content, rev));
        return Reply.empty(204);
    }

    private JsonObject bucketList(Store store) {
        JsonArray data = new JsonArray();
        for (String collection : store.collections.keySet()) data.add(bucketId(collection));
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    private JsonObject bucket(Store store, String bucketId) {
        for (Map.Entry<String, TreeMap<String, Resource>> e : store.collections.entrySet()) {
            if (!bucketId(e.getKey()).equals(bucketId)) continue;
            JsonArray metas = new JsonArray();
            for (Resource r : e.getValue().values()) {
                JsonObject meta = new JsonObject();
                meta.addProperty("collection", r.collection);
                meta.addProperty("resource_id", r.id);
                meta.addProperty("rev", r.rev);
                metas.add(meta);
            }
            JsonObject out = new JsonObject();
            out.addProperty("id", bucketId);
            out.add("metas", metas);
            return out;
        }
        return null;
    }

    /** "/cards/" gives "cards", "/a/b/" gives "a.b"; other names a hash, so the id is one plain path segment. */
    static String bucketId(String collection) {
        String inner = collection.substring(1, collection.length() - 1);
        if (inner.matches("[A-Za-z0-9_-]+(/[A-Za-z0-9_-]+)*")) return inner.replace('/', '.');
        return "c" + BackendServer.sha256Hex(collection.getBytes(StandardCharsets.UTF_8)).substring(0, 16);
    }

    private static String decodeCollection(String rawCollection) {
        StringBuilder sb = new StringBuilder("/");
        for (String s : BackendServer.segments(rawCollection.substring(1))) sb.append(s).append('/');
        return sb.toString();
    }

    private static Reply cached(Call c, JsonObject body) {
        Reply reply = Reply.json(200, body);
        String etag = "\"" + BackendServer.sha256Hex(reply.body).substring(0, 24) + "\"";
        String ifNoneMatch = c.header("If-None-Match");
        if (ifNoneMatch != null && ifNoneMatch.contains(etag)) {
            return Reply.empty(304).header("ETag", etag).header("Cache-Control", "no-cache");
        }
        return reply.header("ETag", etag).header("Cache-Control", "no-cache");
    }
}
