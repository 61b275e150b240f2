/*
 * Stores synced resources in the synced_resources SQLite table, where each row carries content, a
 * state hash and a synced hash. A row whose synced hash is null or differs from its state hash
 * counts as dirty and is turned into a put or delete operation. Resources written through
 * putResources get equal hashes, so they start clean, and the listeners in the list are told of
 * each stored or deleted path. The database and both prepared statements are created lazily on
 * first use. In factory mode get reads the seven fields as providers and assembles a
 * TrackingService.
 */
package app.tracking;

import B6.q_2;

import Ml.B_2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import analytics.CardTracker;
import analytics2.AnalyticsTracker;

import app.analytics.NuAnalyticsTracker;
import app.analytics.tracking.ApiTrackingReporter;
import app.sync.BlobData;
import app.sync.Path;
import app.sync.SyncOperation;
import app.sync.SyncedResource;
import app.tracking2.PixelConfig;
import app.tracking2.UrlTrackingPixelReporter;

import dl.j_2;
import dl.l_2;
import dl.p_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import logging.Logger;

import app.core.kotlin.m_2;

import sync3.SyncDbSchema;

import syncstore.InsertResourceStatement;
import syncstore.LazyStatementFactory;
import syncstore.ResourceStoreRetryTask;
import syncstore.ResourceStoreTask;
import syncstore.WritableDatabaseProvider;

/**
 * Serves two roles: the store for synced resources, and the injection factory for
 * {@link TrackingService}, in which case the fields hold the providers.
 */
public final class SyncedResourceStore implements h9.b_2 {
    /**
     * Fields are typed Object because their meaning depends on the constructor: the Context
     * constructor fills them with a tagged logger, schema objects, lazy values and a listener
     * list, and the provider constructor fills each with a provider that get reads.
     */
    public final Object columns;
    public final Object contextProvider;
    public final Object databaseLazy;
    public final Object insertStatementLazy;
    public final Object listeners;
    public final Object schema;
    public final Object updateStatementLazy;

    public SyncedResourceStore(Context context, B_2 environment) {
        m_2.f(context, "context");
        Logger logger = Logger.INSTANCE;
        this.contextProvider = new Logger.Tagged("Persistence", logger);
        this.schema = SyncDbSchema.INSTANCE;
        this.columns = SyncDbSchema.Holder.INSTANCE;
        // Wrapped lazily, so the database is not opened and no statement is compiled until
        // getDatabase or storeResource first reads them.
        this.databaseLazy = E2.a_2.d(new WritableDatabaseProvider(context, environment));
        this.insertStatementLazy = E2.a_2.d(new InsertResourceStatement(this));
        this.updateStatementLazy = E2.a_2.d(new LazyStatementFactory(0, this));
        this.listeners = new ArrayList();
    }

    /**
     * Deletes the row only when it is clean (state_hash equals synced_hash), so a local change not
     * yet uploaded survives. It returns true and notifies listeners with true when exactly one row
     * goes, and false when the row is absent or modified.
     */
    public boolean deleteResource(Path.Resource path) {
        m_2.f(path, "path");
        SQLiteDatabase database = getDatabase();
        int delete = database.delete("synced_resources", "collection = ? AND id = ? AND state_hash = synced_hash", new String[]{path.collection, path.id});
        Logger.Tagged logger = (Logger.Tagged) this.contextProvider;
        boolean deleted = true;
        if (delete != 0) {
            // The delete has already run when this throws.
            if (delete != 1) {
                throw new IllegalStateException("illegal state multiple rows affected by delete");
            }
            logger.log(path + " successfully deleted");
            notifyListeners(path, true);
        } else {
            logger.log(path + " was not deleted because not there or resource is modified");
            deleted = false;
        }
        return deleted;
    }

    /**
     * Maps every row's path to its revision string, dirty rows included; an empty table gives an
     * empty map.
     */
    public HashMap getSyncedRevisions() {
        SQLiteDatabase database = getDatabase();
        Cursor cursor = database.query("synced_resources", new String[]{"collection", "id", "revision"}, null, null, null, null, null);
        HashMap revisions;
        try {
            revisions = new HashMap();
            int collectionColumn = cursor.getColumnIndexOrThrow("collection");
            int idColumn = cursor.getColumnIndexOrThrow("id");
            int revisionColumn = cursor.getColumnIndexOrThrow("revision");
            while (cursor.moveToNext()) {
                String collection = cursor.getString(collectionColumn);
                m_2.e(collection, "cursor.getString(collectionColumn)");
                String id = cursor.getString(idColumn);
                m_2.e(id, "cursor.getString(idColumn)");
                revisions.put(new Path.Resource(collection, id), cursor.getString(revisionColumn));
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                q_2.e(cursor, e);
            }
        }
        q_2.e(cursor, null);
        return revisions;
    }

    public SQLiteDatabase getDatabase() {
        return (SQLiteDatabase) ((p_2) this.databaseLazy).getValue();
    }

    public ArrayList getDirtyResources() {
        SQLiteDatabase database = getDatabase();
        // For example, state_hash 42 with synced_hash NULL, or 42 with 17, is selected, while 42
        // with 42 is not.
        Cursor cursor = database.query("synced_resources", new String[]{"collection", "id", "deleted", "state_hash", "synced_hash", "content_type", "content"}, "synced_hash IS NULL OR state_hash <> synced_hash", null, null, null, null);
        ArrayList operations;
        try {
            // The list is presized to the row count and filled by position; an empty result gives
            // an empty list.
            int count = cursor.getCount();
            operations = new ArrayList(count);
            for (int i = 0; i < count; i++) {
                cursor.moveToPosition(i);
                int deleted;
                // Any positive value in the deleted column counts as deleted; zero or a negative
                // value becomes 0.
                if (cursor.getShort(cursor.getColumnIndexOrThrow("deleted")) > 0) {
                    deleted = 1;
                } else {
                    deleted = 0;
                }
                int stateHash = cursor.getInt(cursor.getColumnIndexOrThrow("state_hash"));
                String collection = cursor.getString(cursor.getColumnIndexOrThrow("collection"));
                String id = cursor.getString(cursor.getColumnIndexOrThrow("id"));
                m_2.e(collection, "collection");
                m_2.e(id, "id");
                Path.Resource resource = new Path.Resource(collection, id);
                SyncOperation operation;
                // Delete operations carry a ResourceStoreTask and Put operations a
                // ResourceStoreRetryTask, each built with the state hash read here, not a value
                // read later.
                if (deleted == 1) {
                    ResourceStoreTask task = new ResourceStoreTask(this, resource, stateHash);
                    operation = new SyncOperation.Delete(resource, task);
                } else {
                    if (deleted != 0) {
                        throw new j_2();
                    }
                    String contentType = cursor.getString(cursor.getColumnIndexOrThrow("content_type"));
                    m_2.e(contentType, "cursor.getString(cursor.\u2026DB_COLUMNS.CONTENT_TYPE))");
                    byte[] content = cursor.getBlob(cursor.getColumnIndexOrThrow("content"));
                    m_2.e(content, "cursor.getBlob(cursor.ge\u2026hrow(DB_COLUMNS.CONTENT))");
                    BlobData blob = new BlobData(contentType, content);
                    ResourceStoreRetryTask retryTask = new ResourceStoreRetryTask(this, resource, stateHash);
                    operation = new SyncOperation.Put(resource, blob, retryTask);
                }
                operations.add(operation);
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                q_2.e(cursor, e);
            }
        }
        q_2.e(cursor, null);
        return operations;
    }

    /**
     * Calls each listener in list order with the path and the flag; adding or removing a listener
     * during this loop makes the ArrayList iterator throw ConcurrentModificationException.
     */
    public void notifyListeners(Path.Resource resource, boolean z) {
        Iterator it = ((ArrayList) this.listeners).iterator();
        while (it.hasNext()) {
            ((rl.p_2) it.next()).n(resource, Boolean.valueOf(z));
        }
    }

    /**
     * Stores every resource-to-revision entry in one non-exclusive transaction and records for
     * each path whether storeResource returned true. Listeners run only after endTransaction, and
     * if any store throws, none of them runs.
     */
    public void putResources(Map map) {
        m_2.f(map, "resources");
        SQLiteDatabase db = getDatabase();
        m_2.e(db, "db");
        db.beginTransactionNonExclusive();
        ArrayList results;
        try {
            results = new ArrayList(map.size());
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                SyncedResource resource = (SyncedResource) entry.getKey();
                String revision = (String) entry.getValue();
                Path.Resource path = resource.path;
                Boolean changed = storeResource(resource, revision);
                results.add(new l_2(path, changed));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        for (l_2 result : (ArrayList<l_2>) results) {
            Path.Resource path = (Path.Resource) result.a;
            if ((Boolean) result.b) {
                notifyListeners(path, true);
            }
        }
    }

    /**
     * Valid only on an instance built by the provider constructor; every call reads each provider
     * again and returns a new TrackingService.
     */
    @Override // h9.b_2
    public Object get() {
        Context context = (Context) ((bl.a_2) this.contextProvider).get();
        ApiTrackingReporter apiTrackingReporter = (ApiTrackingReporter) ((bl.a_2) this.schema).get();
        NuAnalyticsTracker nuAnalyticsTracker = (NuAnalyticsTracker) ((bl.a_2) this.columns).get();
        PixelConfig pixelConfig = (PixelConfig) ((bl.a_2) this.databaseLazy).get();
        AnalyticsTracker analyticsTracker = (AnalyticsTracker) ((bl.a_2) this.insertStatementLazy).get();
        CardListViewModel cardListViewModel = (CardListViewModel) ((bl.a_2) this.updateStatementLazy).get();
        CardTracker cardTracker = (CardTracker) ((bl.a_2) this.listeners).get();
        return new TrackingService(context, apiTrackingReporter, nuAnalyticsTracker, pixelConfig, analyticsTracker, cardListViewModel, cardTracker);
    }

    /**
     * Uses the resource's hashCode as both state and synced hash, so the row is stored clean, with
     * deleted set to 0; a hashCode of -5, for example, is bound as long -5 in both columns. The
     * insert runs first, then the update with the same values, and true is returned only when the
     * update reports exactly one row.
     */
    public boolean storeResource(SyncedResource resource, String revision) {
        long hash = resource.hashCode();
        SQLiteStatement insert = (SQLiteStatement) ((p_2) this.insertStatementLazy).getValue();
        insert.clearBindings();
        Path.Resource path = resource.path;
        String collection = path.collection;
        insert.bindString(1, collection);
        String id = path.id;
        insert.bindString(2, id);
        BlobData blob = resource.blob;
        insert.bindString(3, blob.contentType);
        byte[] content = blob.content;
        insert.bindBlob(4, content);
        insert.bindLong(5, 0L);
        insert.bindLong(6, hash);
        insert.bindLong(7, hash);
        insert.bindString(8, revision);
        insert.executeInsert();
        SQLiteStatement update = (SQLiteStatement) ((p_2) this.updateStatementLazy).getValue();
        update.clearBindings();
        String updatedCollection = path.collection;
        update.bindString(1, updatedCollection);
        update.bindString(2, id);
        update.bindString(3, blob.contentType);
        update.bindBlob(4, content);
        update.bindLong(5, 0L);
        update.bindLong(6, hash);
        update.bindLong(7, hash);
        update.bindString(8, revision);
        // Collection and id are bound a second time as parameters 9 and 10.
        update.bindString(9, updatedCollection);
        update.bindString(10, id);
        return update.executeUpdateDelete() == 1;
    }

    /**
     * The pixel config provider is not passed in: it is always UrlTrackingPixelReporter's shared
     * holder instance, and it is kept in databaseLazy.
     */
    public SyncedResourceStore(bl.a_2 contextProvider, bl.a_2 reporterProvider, bl.a_2 nuAnalyticsProvider, bl.a_2 analyticsProvider, bl.a_2 viewModelProvider, h9.d_2 cardTrackerProvider) {
        UrlTrackingPixelReporter pixelConfigProvider = UrlTrackingPixelReporter.InstanceHolder.INSTANCE;
        this.contextProvider = contextProvider;
        this.schema = reporterProvider;
        this.columns = nuAnalyticsProvider;
        this.databaseLazy = pixelConfigProvider;
        this.insertStatementLazy = analyticsProvider;
        this.updateStatementLazy = viewModelProvider;
        this.listeners = cardTrackerProvider;
    }

    /**
     * Sets synced_hash for the row at this path whatever its state_hash is; when the new value
     * equals the state hash, the row stops being dirty. A missing row is left as it is, and no
     * listener is notified.
     */
    public static final void updateSyncedHash(SyncedResourceStore store, Path.Resource resource, int hash) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("synced_hash", Integer.valueOf(hash));
        SQLiteDatabase database = store.getDatabase();
        database.update("synced_resources", contentValues, "collection = ? AND id = ?", new String[]{resource.collection, resource.id});
    }
}
