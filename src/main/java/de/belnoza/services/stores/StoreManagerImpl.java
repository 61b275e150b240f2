/*
 * Implements store access over two SQLite databases through greenDAO: a preset store database
 * opened for reading and a user database, opened for writing, that holds custom stores. Lookups by
 * id choose the database by the sign of the id, and name lookups try preset stores before custom
 * ones. Every write goes to the custom side only. Searching narrows a preset store list in three
 * steps: name prefix, then name substring, then tag match. Region and tag filters are built as raw
 * SQL fragments. Both DAOs are created once in the constructor and shared by all methods.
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
import de.belnoza.common.util.Logger;
import de.belnoza.enums.Region;
import de.belnoza.greendomain.DaoMaster;
import de.belnoza.greendomain.DaoSession;
import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreDao;
import de.belnoza.persistence.BelnozaSQLiteOpenHelper;
import de.belnoza.persistence.manager.AbstractPersistenceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class StoreManagerImpl extends AbstractPersistenceManager<Store> implements StoreManager {

    /**
     * Kept alongside its DAO so raw queries on the tags table can run directly against the preset
     * database.
     */
    private final SQLiteDatabase presetStoreDb;
    private final StoreDao presetStoreDao;
    private final StoreDao customStoreDao;

    private final Logger logger;

    /**
     * Gives each database its own DaoMaster and session, so the preset DAO and the custom DAO work
     * independently of each other.
     */
    StoreManagerImpl(Context ctx, Logger logger) {
        this.logger = logger;
        // The context goes into the field inherited from AbstractPersistenceManager.
        this.ctx = ctx;

        presetStoreDb = BelnozaSQLiteOpenHelper.getStoreInstance(ctx, logger).getReadableDatabase();
        final SQLiteDatabase userStoreDb = BelnozaSQLiteOpenHelper.getUserInstance(ctx, logger).getWritableDatabase();

        DaoMaster presetMaster = new DaoMaster(presetStoreDb);
        DaoMaster userMaster = new DaoMaster(userStoreDb);

        DaoSession presetSession = presetMaster.newSession();
        DaoSession customSession = userMaster.newSession();

        presetStoreDao = presetSession.getStoreDao();
        customStoreDao = customSession.getStoreDao();
    }

    /**
     * Checks if a store for the given aStoreId exists by loading it.
     */
    @Override
    public boolean existsById(long aStoreId) {
        // Loads the whole store just to test it; any id that getById maps to no row yields false.
        return this.getById(aStoreId) != null;
    }

    /**
     * Loads the store from the given aStoreId. Positive ids are preset stores,
     * other ids are negated ids of custom stores.
     */
    @Override
    public Store getById(long aStoreId) {
        // Zero is not positive, so id 0 is looked up among custom stores as 0. For example, -7
        // loads the custom store whose id column holds 7. unique() returns null when no row
        // matches.
        if (aStoreId > 0) {
            return presetStoreDao
                    .queryBuilder()
                    .where(StoreDao.Properties.DontUseThisId.eq(aStoreId))
                    .unique();
        } else {
            return customStoreDao
                    .queryBuilder()
                    .where(StoreDao.Properties.DontUseThisId.eq(-1l * aStoreId))
                    .unique();
        }
    }

    /**
     * Searches for a store with an exact name, preset stores first, then custom stores
     * @param name - the name of the store
     */
    @Nullable
    @Override
    public Store getByName(String name) {
        // Deleted preset stores are skipped, but the custom lookup below has no deleted filter.
        // limit(1) keeps unique() from throwing when several stores share the name.
        Store s =  presetStoreDao
                .queryBuilder()
                .where(StoreDao.Properties.Name.eq(name))
                .where(StoreDao.Properties.IsDeleted.eq(false))
                .limit(1)
                .unique();
        if (s != null) return s;
        return customStoreDao
                .queryBuilder()
                .where(StoreDao.Properties.Name.eq(name))
                .limit(1)
                .unique();
    }

    /**
     * Search store ids given a String
     * @param tag = the string matched case-insensitively against the store tags
     * @return List<Long> = the list of store ids which have this tag
     */
    @Override
    public List<Long> getStoreIdsWithSimilarName(String tag) {

        logger.d("Trying to find store for tag: " + tag);
        List<Long> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Uses lower() on both sides, so the match ignores case but must be exact: 'Foo'
            // matches tag 'foo' but not 'foobar'. A store appears once per matching tag row, so
            // the list may hold duplicate ids.
            cursor = presetStoreDb.query(
                    "tags",
                    new String[]{"storeId"},
                    "lower(tag) = lower(?)",
                    new String[]{tag},
                    null,
                    null,
                    null);
            // moveToFirst returns false on an empty result, which leaves the list empty.
            if (cursor.moveToFirst()) {
                do {
                    result.add(cursor.getLong(cursor.getColumnIndex("storeId")));
                } while (cursor.moveToNext());
            }
        } catch (RuntimeException e) {
            // Failures are logged and sent to Firebase Crashlytics instead of thrown, so the
            // caller gets the ids collected so far, often an empty list.
            logger.e("could not get ids for " + tag);
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            // Closing in finally releases the cursor even when the query or a read fails.
            if (cursor != null)  cursor.close();
        }
        return result;
    }

    /**
     * Gets a list of all preset stores
     */
    @Override
    public List<Store> listAllPresetStores() {
        QueryBuilder<Store> qb = presetStoreDao.queryBuilder();
        // Excludes preset stores flagged as deleted; orderRaw then sorts by name, ignoring case.
        qb.where(StoreDao.Properties.IsDeleted.notEq(true));
        qb.orderRaw("name COLLATE NOCASE");
        // build query
        Query<Store> query = qb.build();
        return query.list();
    }


    @Override
    public List<Store> listPresetStoresForLocations(Set<Region> regions) {
        // The region set becomes a raw SQL fragment; an empty set yields a condition that matches
        // nothing.
        String s = constructWhereCondForLocation(regions.toArray(new Region[regions.size()]));
        QueryBuilder<Store> qb = presetStoreDao.queryBuilder();
        qb.where(new WhereCondition.StringCondition(s));
        qb.where(StoreDao.Properties.IsDeleted.notEq(true));
        qb.orderRaw("name COLLATE NOCASE");
        // build query
        Query<Store> query = qb.build();
        return query.list();
    }

    @Override
    public List<Store> listPresetStoresWithTag(String tag) {
        // Matches the tag as a LIKE substring on the tags table; a null tag matches every preset
        // store.
        String s = constructWhereCondForSearchTerm(tag);
        QueryBuilder<Store> qb = presetStoreDao.queryBuilder();
        qb.where(new WhereCondition.StringCondition(s));
        qb.where(StoreDao.Properties.IsDeleted.notEq(true));
        qb.orderRaw("name COLLATE NOCASE");
        // build query
        Query<Store> query = qb.build();
        return query.list();
    }

    @Override
    public List<Store> searchPresetStores(String term) {
        // Filters the full preset list, which is already sorted, so each result group keeps name
        // order.
        return filterStoreListByTerm(listAllPresetStores(), term);
    }

    @Override
    public List<Store> searchPresetStoresForRegions(Set<Region> regions, String term) {
        // Only stores in the given regions are candidates, and this includes the tag matches the
        // filter appends.
        return filterStoreListByTerm(listPresetStoresForLocations(regions), term);
    }

    /**
     * Search for a store whose name equals the given name, ignoring case,
     * preset stores first, then custom stores
     * @param name : Store name
     */
    @Override
    public Store searchStoreWithSimilarName(String name) {

        logger.d("Trying to find similar store to: " + name);
        QueryBuilder<Store> qb = presetStoreDao.queryBuilder();
        // Only the argument is trimmed, not the stored name. So ' shop ' matches 'Shop', but a
        // stored name with padding never matches. The preset query also skips deleted stores,
        // using the raw column name.
        String value = "lower("+ StoreDao.Properties.Name.columnName + ") = trim(lower(?)) AND isDeleted = 0";
        Store s = qb
                .where(new WhereCondition.StringCondition(value, name))
                .limit(1)
                .unique();
        if (s == null) {
            // The custom fallback drops the isDeleted condition and keeps the same
            // case-insensitive, argument-trimmed comparison.
            value =  "lower("+ StoreDao.Properties.Name.columnName + ") = trim(lower(?))";
            return customStoreDao
                    .queryBuilder()
                    .where(new WhereCondition.StringCondition(value, name))
                    .limit(1)
                    .unique();
        } else {
            return s;
        }
    }

    private String constructWhereCondForLocation(Region[] regions) {
        String s;
        // No regions gives the always-false condition 1 = 0, so the result is empty rather than
        // unfiltered.
        if (regions == null || regions.length == 0) {
            s = " 1 = 0 ";
        } else {
            // For two regions whose ISO strings are x and y, this builds "<id column> IN ( SELECT
            // DISTINCT storeId FROM stores2regions as s2r WHERE s2r.region IN ('x','y')) ".
            StringBuilder sb = new StringBuilder();
            sb.append(" ").append(StoreDao.Properties.DontUseThisId.columnName);
            sb.append(" IN ( SELECT DISTINCT storeId FROM stores2regions as s2r WHERE s2r.region IN (");
            for (int i = 0; i < regions.length; i++) {
                if (i != 0) sb.append(",");
                sb.append("'").append(regions[i].toISOString()).append("'");
            }
            sb.append(")) ");
            s = sb.toString();
        }
        return s;
    }

    /**
     * Filter the given list to fit the given term
     */
    private List<Store> filterStoreListByTerm(List<Store> unfilteredStoresResult, String term) {

        logger.d("StoreManagerImpl: " + "filtering store list with " + unfilteredStoresResult.size() + " entries for '" + term + "'");
        // Results come in three groups: names starting with the term, then names containing it
        // elsewhere, then stores matched only by tag. For term 'mar', 'Markt' lands first,
        // 'Supermarkt' second, and a store named 'Xyz' tagged 'market' third, if it was in the
        // input list.
        List<Store> filteredStores = new ArrayList<>();
        List<Store> startsWithStoreList = new ArrayList<>();
        List<Store> containsStoreList = new ArrayList<>();
        // Lowercasing both the term and each name makes the name checks ignore case.
        term = term.toLowerCase();

        for (Store store : unfilteredStoresResult) {
            // The else-if keeps a store from landing in both name groups.
            if (store.getName().toLowerCase().startsWith(term)) {
                startsWithStoreList.add(store);
            } else if (store.getName().toLowerCase().contains(term)) {
                containsStoreList.add(store);
            }
        }

        List<Store> preliminaryContainsStoreList = new ArrayList<>();
        // Runs a separate tag query on the database. The checks below drop stores already placed
        // by name and any store not in the list being filtered. Membership uses List.contains, so
        // it depends on how Store defines equality.
        List<Store> tagSearchStores = listPresetStoresWithTag(term);
        for (Store tagStore : tagSearchStores) {
            if (!startsWithStoreList.contains(tagStore) && !containsStoreList.contains(tagStore) && unfilteredStoresResult.contains(tagStore)) {
                preliminaryContainsStoreList.add(tagStore);
            }
        }

        // Adding the groups in this order is what ranks prefix matches above substring matches and
        // tag matches.
        filteredStores.addAll(startsWithStoreList);
        filteredStores.addAll(containsStoreList);
        filteredStores.addAll(preliminaryContainsStoreList);

        return filteredStores;
    }

    private String constructWhereCondForSearchTerm(String aTerm) {
        String query;
        // A null term yields 1 = 1, which removes the tag restriction entirely.
        if (aTerm != null) {
            String term = "%" + aTerm + "%";
            // sqlEscapeString wraps the pattern in single quotes and doubles any embedded quotes
            // so it can be inlined. For 'ab' the fragment ends in "tag like '%ab%'".
            term = DatabaseUtils.sqlEscapeString(term);
            StringBuilder sb = new StringBuilder();
            sb.append(" ").append(StoreDao.Properties.DontUseThisId.columnName);
            sb.append(" IN ( SELECT DISTINCT storeId FROM tags WHERE tag like ").append(term).append(") ");
            query = sb.toString();
        } else {
            query = " 1 = 1 ";
        }
        return query;
    }

    @Override
    @Nullable
    public Store persist(@NonNull Store aStore) {
        // Only stores without an id are accepted; a store that already has one is refused with
        // null.
        if (aStore.getId() != null) {
            logger.e("can't insert store with id != null");
            return null;
        }

        // Inserts always go to the user database; a row id of zero or less counts as failure and
        // returns null.
        long insertedId = customStoreDao.insert(aStore);
        if (insertedId <= 0) {
            return null;
        } else {
            return aStore;
        }
    }

    @Override
    public void remove(Store aStore) {

        // Only a non-null id that is zero or negative passes; other stores are logged and ignored,
        // and nothing is deleted.
        if (aStore.getId() == null || aStore.getId() > 0) {
            logger.e("bad store id");
            return;
        }

        customStoreDao.delete(aStore);
    }

    @Override
    public Store update(Store aStore) {

        // Uses the same id rule as remove. A refused store returns null; otherwise the same
        // instance is returned after the user database update.
        if (aStore.getId() == null || aStore.getId() > 0) {
            logger.e("bad store id");
            return null;
        }

        customStoreDao.update(aStore);
        return aStore;

    }
}
