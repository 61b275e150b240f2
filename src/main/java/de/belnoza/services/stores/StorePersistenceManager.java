/*
 * Stores and looks up Store records across two SQLite databases: a preset database opened readable
 * and a user database opened writable for custom stores. Positive ids address preset rows, and
 * non-positive ids address custom rows by their negated id. Lookups by name try the preset
 * database first, then the custom one. Listing and search methods read preset stores, matching
 * regions and tags with raw SQL against the stores2regions and tags tables, and rank search hits
 * into name-prefix, name-contains and tag buckets. persist, remove and update write only to the
 * custom database.
 */
package de.belnoza.services.stores;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;
import de.belnoza.enums.Region;
import de.belnoza.greendomain.DaoMaster;
import de.belnoza.greendomain.DaoSession;
import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreDao;
import de.belnoza.persistence.BelnozaSQLiteOpenHelper;
import de.belnoza.persistence.manager.AbstractPersistenceManager;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class StorePersistenceManager
        extends AbstractPersistenceManager<Store>
        implements StoreManager {

    /**
     * Overwritten by every constructor call, so the most recently constructed manager is the one
     * getInstance returns.
     */
    private static StorePersistenceManager instance = null;

    private SQLiteDatabase presetStoreDb;
    private DaoSession presetStoreSession;
    private StoreDao presetStoreDao;

    private SQLiteDatabase customStoreDb;
    private DaoSession customStoreSession;
    private StoreDao customStoreDao;

    public StorePersistenceManager(Context ctx) {
        this.ctx = ctx;
        // Preset stores are only read, so a readable database suffices; custom stores need the
        // writable one.
        this.presetStoreDb = BelnozaSQLiteOpenHelper.getStoreInstance(ctx).getReadableDatabase();
        this.customStoreDb = BelnozaSQLiteOpenHelper.getUserInstance(ctx).getWritableDatabase();
        this.presetStoreSession = new DaoMaster(presetStoreDb).newSession();
        this.customStoreSession = new DaoMaster(customStoreDb).newSession();
        this.presetStoreDao = presetStoreSession.getStoreDao();
        this.customStoreDao = customStoreSession.getStoreDao();

        // Registers this object for getInstance, including when it was created directly with new.
        instance = this;
    }

    public static StorePersistenceManager getInstance(Context ctx) {
        // The first call constructs and registers a manager; later calls return it and ignore the
        // ctx argument.
        return instance != null ? instance : new StorePersistenceManager(ctx);
    }

    @Override
    public boolean existsById(long id) {
        // Follows the same id sign convention as getById.
        return getById(id) != null;
    }

    @Override
    public Store getById(long id) {
        // The sign picks the database: 42 looks up preset row 42, -7 looks up custom row 7, and 0
        // goes to the custom branch as row 0. unique() yields null when no row matches.
        if (id > 0) {
            return presetStoreDao.queryBuilder()
                    .where(StoreDao.Properties.DontUseThisId.eq(id))
                    .unique();
        } else {
            return customStoreDao.queryBuilder()
                    .where(StoreDao.Properties.DontUseThisId.eq(-1 * id))
                    .unique();
        }
    }

    @Nullable
    @Override
    public Store getByName(String name) {
        // limit(1) keeps the list at zero or one entries, so the size check below only
        // distinguishes found from not found.
        List<Store> stores = presetStoreDao.queryBuilder()
                .where(StoreDao.Properties.Name.eq(name))
                .limit(1)
                .list();
        Store store = null;
        if (stores.size() == 1) {
            store = stores.get(0);
        }
        // Custom stores are queried only when no preset store has this exact name, so a preset
        // name takes precedence over a custom one.
        if (store == null) {
            stores = customStoreDao.queryBuilder()
                    .where(StoreDao.Properties.Name.eq(name))
                    .limit(1)
                    .list();
            if (stores.size() == 1) {
                store = stores.get(0);
            }
        }
        return store;
    }

    @Override
    public List<Long> getStoreIdsWithSimilarName(String fuzzyBarcodeTag) {
        Logger.d("Trying to find store for tag: " + fuzzyBarcodeTag);

        List<Long> storeIds = new ArrayList<>();

        // Try to find a store for which a tag like this exists
        String SQL_GET_STORE_FOR_FUZZY_BARCODE_TAG = "lower(tag) = lower(?)";
        Cursor c = null;
        try {
            c = presetStoreDb.query(
                    "tags",
                    new String[]{"storeId"},
                    SQL_GET_STORE_FOR_FUZZY_BARCODE_TAG,
                    new String[]{fuzzyBarcodeTag},
                    null,
                    null,
                    null
            );

            if (c.moveToFirst()) {
                do {
                    storeIds.add(c.getLong(c.getColumnIndex("storeId")));
                } while (c.moveToNext());
            }
        } catch (RuntimeException e) {
            // On a runtime error the ids collected so far are returned, possibly none, after
            // logging and recording the exception.
            Logger.e("could not get ids for " + fuzzyBarcodeTag);
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            // The cursor is closed in finally so it is released on both the success and the error
            // path.
            if (c != null) {
                c.close();
            }
        }

        return storeIds;
    }

    @Override
    public List<Store> listAllPresetStores() {
        QueryBuilder<Store> qb = presetStoreDao.queryBuilder();
        // Excludes stores flagged as deleted; the raw ordering below sorts names
        // case-insensitively.
        qb.where(StoreDao.Properties.IsDeleted.notEq(true));
        qb.orderRaw("name COLLATE NOCASE");
        Query<Store> query = qb.build();
        return query.list();
    }

    @Override
    public List<Store> listPresetStoresForLocations(Set<Region> regions) {
        // An empty region set produces the always-false condition, so the query then returns no
        // stores.
        String searchForTag = constructWhereCondForLocation(regions.toArray(new Region[regions.size()]));

        QueryBuilder<Store> qb = presetStoreDao.queryBuilder();
        // Separate where calls are combined with AND, so the region subquery and the deleted
        // filter must both hold.
        qb.where(new WhereCondition.StringCondition(searchForTag));
        qb.where(StoreDao.Properties.IsDeleted.notEq(true));
        qb.orderRaw("name COLLATE NOCASE");
        Query<Store> query = qb.build();
        return query.list();
    }

    @Override
    public List<Store> listPresetStoresWithTag(String tag) {
        // A null tag yields "1 = 1", which makes this return every non-deleted preset store.
        String searchForTag = constructWhereCondForSearchTerm(tag);

        QueryBuilder<Store> qb = presetStoreDao.queryBuilder();
        qb.where(new WhereCondition.StringCondition(searchForTag));
        qb.where(StoreDao.Properties.IsDeleted.notEq(true));
        qb.orderRaw("name COLLATE NOCASE");
        Query<Store> query = qb.build();
        return query.list();
    }

    @Override
    public List<Store> searchPresetStores(String term) {
        // Ranks matches among all non-deleted preset stores; filterStoreListByTerm runs a further
        // tag query.
        return filterStoreListByTerm(listAllPresetStores(), term);
    }

    @Override
    public List<Store> searchPresetStoresForRegions(Set<Region> regionSet, String term) {
        // Passing the region-filtered list keeps tag hits limited to those regions, because
        // filterStoreListByTerm keeps only tag hits that are in the list it receives.
        return filterStoreListByTerm(listPresetStoresForLocations(regionSet), term);
    }

    @Override
    public Store searchStoreWithSimilarName(String name) {
        Logger.d("Trying to find similar store to: " + name);

        QueryBuilder<Store> qb = presetStoreDao.queryBuilder();
        // The stored name is lowercased but not trimmed, while the argument is trimmed and
        // lowercased; e.g. "  Corner Shop " matches a stored "corner shop".
        qb.where(new WhereCondition.StringCondition("lower(" + StoreDao.Properties.Name.columnName + ") = trim(lower(?))", name));
        qb.limit(1);
        // limit(1) means unique() sees at most one row even when several names match.
        Store store = qb.unique();
        if (null == store) {
            qb = customStoreDao.queryBuilder();
            qb.where(new WhereCondition.StringCondition("lower(" + StoreDao.Properties.Name.columnName + ") = trim(lower(?))", name));
            qb.limit(1);
            store = qb.unique();
        }
        return store;
    }

    private String constructWhereCondForLocation(Region[] regions) {
        String whereCondition;
        if (regions != null && regions.length != 0) {
            // For two regions this builds the id column IN (SELECT DISTINCT storeId FROM
            // stores2regions AS s2r WHERE s2r.region IN ('a','b')), where each quoted value is
            // that region's toISOString().
            String regionIdsCondition = " " + StoreDao.Properties.DontUseThisId.columnName + " IN ( SELECT DISTINCT storeId FROM stores2regions as s2r WHERE s2r.region IN (";
            for (int i = 0; i < regions.length; i++) {
                if (i != 0) {
                    regionIdsCondition += ",";
                }
                regionIdsCondition += "'" + regions[i].toISOString() + "'";
            }
            regionIdsCondition += ")) ";
            whereCondition = regionIdsCondition;
        } else {
            // A null or empty region array yields a condition no row satisfies.
            whereCondition = " 1 = 0 ";
        }
        return whereCondition;
    }

    /**
     * Returns stores from allStoresList in three ranked groups: names starting with the term,
     * names containing it elsewhere, then stores matched only through a tag.
     */
    private List<Store> filterStoreListByTerm(List<Store> allStoresList, String term) {
        Logger.d("StorePersistenceManager: filtering store list with " + allStoresList.size() + " entries for '" + term + "'");

        // term must not be null; lowercasing here and on each name makes the name matching
        // case-insensitive.
        term = term.toLowerCase();

        //sort them into 3 buckets:
        // storesThatStartWithTerm ... store names which start with the term
        // storesThatContainTerm ... store names which contain the term
        // storesWithTagName ... store which are found by searching for the given term in tags
        List<Store> storesThatStartWithTerm = new ArrayList<>();
        List<Store> storesThatContainTerm = new ArrayList<>();
        List<Store> storesWithTagName = new ArrayList<>();

        for (Store store : allStoresList) {
            // The prefix test runs first, so each store lands in at most one name bucket; e.g. for
            // "mart", "Martin's" goes to the prefix bucket and "Smart Foods" to the contains
            // bucket.
            if (store.getName().toLowerCase().startsWith(term)) {
                storesThatStartWithTerm.add(store);
            } else if (store.getName().toLowerCase().contains(term)) {
                storesThatContainTerm.add(store);
            }
        }

        // The tag query runs over all non-deleted preset stores and uses the lowercased term
        // inside a LIKE pattern.
        List<Store> storeWithTerm = listPresetStoresWithTag(term);
        for (Store store : storeWithTerm) {
            // Tag hits already placed by name are skipped, and the allStoresList check drops tag
            // hits outside the list passed in.
            if (!storesThatStartWithTerm.contains(store) && !storesThatContainTerm.contains(store)) {
                if (allStoresList.contains(store)) {
                    //since the store was not found in a name search go to tag list
                    storesWithTagName.add(store);
                }
            }
        }

        //Add all store sets in priority order to the return list
        List<Store> allBucketsStoreList = new ArrayList<>();
        // The concatenation order sets the ranking: prefix matches, then substring matches, then
        // tag-only matches.
        allBucketsStoreList.addAll(storesThatStartWithTerm);
        allBucketsStoreList.addAll(storesThatContainTerm);
        allBucketsStoreList.addAll(storesWithTagName);

        return allBucketsStoreList;
    }

    private String constructWhereCondForSearchTerm(String searchTerm) {
        String whereCondition;
        if (searchTerm != null) {
            // Wrapping the term in % makes LIKE match it anywhere in a tag, and sqlEscapeString
            // quotes the pattern for inline SQL.
            String escapedSearchTerm = DatabaseUtils.sqlEscapeString("%" + searchTerm + "%");
            String nameIdsCondition = " " + StoreDao.Properties.DontUseThisId.columnName + " IN ( SELECT DISTINCT storeId FROM tags WHERE tag like " + escapedSearchTerm + ") ";
            whereCondition = nameIdsCondition;
        } else {
            whereCondition = " 1 = 1 ";
        }
        return whereCondition;
    }

    @Nullable
    @Override
    public Store persist(@NonNull Store entity) {
        // Only entities without an id are accepted, so the user database assigns the row id.
        if(entity.getId() != null) {
            Logger.e("can't insert store with id != null");
            return null;
        }

        // A positive row id counts as success and the same entity is returned; anything else
        // returns null.
        long id = customStoreDao.insert(entity);
        if(id > 0) {
            return entity;
        } else {
            return null;
        }
    }

    @Override
    public void remove(Store entity) {
        // Only non-positive ids, the custom-store range, are deleted; null or positive ids are
        // logged and ignored.
        if (entity.getId() != null && entity.getId() <= 0) {
            customStoreDao.delete(entity);
        } else {
            Logger.e("bad store id");
        }
    }

    @Override
    public Store update(Store entity) {
        // Same id rule as remove; a rejected entity is logged, left unwritten, and null is
        // returned.
        if (entity.getId() != null && entity.getId() <= 0) {
            customStoreDao.update(entity);
            return entity;
        } else {
            Logger.e("bad store id");
            return null;
        }
    }
}
