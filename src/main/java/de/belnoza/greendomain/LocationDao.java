/*
 * Maps Location entities to the "locations" table. Static methods create and drop the table, and
 * the overrides turn cursor rows into entities and entities into bound insert or update
 * statements. Column positions follow one order, rowid, created, lat, lng, in Properties, the
 * CREATE statement, readEntity and bindValues. A new column must therefore go at the same position
 * in all four.
 */
package de.belnoza.greendomain;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "locations".
*/
public class LocationDao extends AbstractDao<Location, Long> {

    public static final String TABLENAME = "locations";

    /**
     * Properties of entity Location.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 are the cursor offsets that readEntity reads; only Rowid is flagged as
         * the primary key.
         */
        public final static Property Rowid = new Property(0, Long.class, "rowid", true, "ROWID");
        public final static Property Created = new Property(1, Long.class, "created", false, "CREATED");
        public final static Property Lat = new Property(2, Double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(3, Double.class, "lng", false, "LNG");
    };

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then hands entities a
     * null session.
     */
    private DaoSession daoSession;


    public LocationDao(DaoConfig config) {
        super(config);
    }
    
    public LocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS 'locations' and
        // leaves an existing table as it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ROWID declared as INTEGER PRIMARY KEY aliases the SQLite row id, so an insert without a
        // rowid gets one assigned.
        db.execSQL("CREATE TABLE " + constraint + "'locations' (" + //
                "'ROWID' INTEGER PRIMARY KEY ," + // 0: rowid
                "'CREATED' INTEGER," + // 1: created
                "'LAT' REAL," + // 2: lat
                "'LNG' REAL);"); // 3: lng
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'locations'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void attachEntity(Location entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset, the first of this entity's columns; a NULL there yields
        // a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Location readEntity(Cursor cursor, int offset) {
        Location entity = new Location( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rowid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // created
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // lat
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3) // lng
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Location entity, int offset) {
        entity.setRowid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreated(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLat(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setLng(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Location entity, long rowId) {
        // Copies the id SQLite assigned back into the entity, so a Location inserted with a null
        // rowid ends up carrying it.
        entity.setRowid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Location entity) {
        return entity != null ? entity.getRowid() : null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Location entity) {
        // Clearing first means any field that is null below stays bound to NULL instead of keeping
        // a value from the previous entity.
        stmt.clearBindings();
 
        Long rowid = entity.getRowid();
        if (rowid != null) {
            // Bind indices are 1-based while cursor offsets are 0-based, so rowid is offset 0 on
            // read and parameter 1 here.
            stmt.bindLong(1, rowid);
        }
 
        Long created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(2, created);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(3, lat);
        }
 
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(4, lng);
        }
    }

}
