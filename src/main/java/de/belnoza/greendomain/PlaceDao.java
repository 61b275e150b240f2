/*
 * Maps Place objects to the places table on top of greenDAO's AbstractDao. The static methods
 * create or drop the table, and readKey and readEntity turn the cursor columns starting at an
 * offset into a key or a Place. bindValues fills an insert or update statement in the same column
 * order. After an insert, updateKeyAfterInsert stores the new rowid on the entity so getKey can
 * return it, and one cached query lists the places of a location.
 */
package de.belnoza.greendomain;

import java.util.List;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

/** 
 * DAO for table "places".
*/
public class PlaceDao extends AbstractDao<Place, Long> {

    public static final String TABLENAME = "places";

    /**
     * Properties of entity Place.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals run from 0 to 6 and match the cursor offsets in readEntity; the bind index in
         * bindValues is the ordinal plus one.
         */
        public final static Property Rowid = new Property(0, Long.class, "rowid", true, "ROWID");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Lat = new Property(2, Double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(3, Double.class, "lng", false, "LNG");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Vicinity = new Property(5, String.class, "vicinity", false, "VICINITY");
        public final static Property LocationId = new Property(6, Long.class, "locationId", false, "LOCATION_ID");
    };

    /**
     * Built on the first _queryLocation_PlaceList call and reused after that; its creation is
     * guarded by synchronized (this).
     */
    private Query<Place> location_PlaceListQuery;

    public PlaceDao(DaoConfig config) {
        super(config);
    }
    
    public PlaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ROWID is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid, and SQLite assigns
        // it when an insert gives NULL. ID is UNIQUE, so two rows cannot share the same non-null
        // id.
        db.execSQL("CREATE TABLE " + constraint + "'places' (" + //
                "'ROWID' INTEGER PRIMARY KEY ," + // 0: rowid
                "'ID' TEXT UNIQUE ," + // 1: id
                "'LAT' REAL," + // 2: lat
                "'LNG' REAL," + // 3: lng
                "'NAME' TEXT," + // 4: name
                "'VICINITY' TEXT," + // 5: vicinity
                "'LOCATION_ID' INTEGER);"); // 6: locationId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'places'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Place readEntity(Cursor cursor, int offset) {
        // Column k of the table is read from cursor index offset + k. A NULL column becomes a null
        // field, not 0 or an empty string.
        Place entity = new Place( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rowid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // lat
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // lng
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // vicinity
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // locationId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Place entity, int offset) {
        entity.setRowid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLat(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setLng(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVicinity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLocationId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Place entity, long rowId) {
        // Stores the rowid SQLite assigned on the entity, so a Place inserted with a null rowid
        // has its key afterwards.
        entity.setRowid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Place entity) {
        return entity != null ? entity.getRowid() : null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Place entity) {
        // Clearing first matters because null fields are skipped, not bound. Without it, a value
        // left from the previous entity at that index would be written instead of NULL.
        stmt.clearBindings();
 
        Long rowid = entity.getRowid();
        if (rowid != null) {
            // When rowid is null the index stays unbound, so ROWID gets NULL and SQLite picks the
            // key.
            stmt.bindLong(1, rowid);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(3, lat);
        }
 
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(4, lng);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String vicinity = entity.getVicinity();
        if (vicinity != null) {
            stmt.bindString(6, vicinity);
        }
 
        Long locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindLong(7, locationId);
        }
    }

    /** Internal query to resolve the "placeList" to-many relationship of Location. */
    public List<Place> _queryLocation_PlaceList(Long locationId) {
        // The lock covers only the one-time build, so two threads cannot both create and assign
        // the query.
        synchronized (this) {
            if (location_PlaceListQuery == null) {
                QueryBuilder<Place> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, which setParameter fills on each
                // call.
                queryBuilder.where(Properties.LocationId.eq(null));
                location_PlaceListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter does
        // not disturb another thread's call.
        Query<Place> query = location_PlaceListQuery.forCurrentThread();
        query.setParameter(0, locationId);
        // Example: locationId 5 returns every place whose LOCATION_ID is 5, or an empty list when
        // none match.
        return query.list();
    }

}
