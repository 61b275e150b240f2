/*
 * Maps Store entities to the "stores" table, turning cursor rows into entities and entities into
 * bound statements for inserts and updates. The key is the raw row id held in dontUseThisId, not
 * the signed value from Store.getId. Properties, readEntity and bindValues share one column order,
 * so a column moved in one must move in all three. Unlike LocationDao, it keeps no reference to
 * the session and does not override attachEntity.
 */
package de.belnoza.greendomain;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "stores".
*/
public class StoreDao extends AbstractDao<Store, Long> {

    public static final String TABLENAME = "stores";

    /**
     * Properties of entity Store.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key column is "_id", and several columns use names that differ from the upper-case
         * form, such as "barcodeFormat" for stringBarcodeFormat and "logo_tag" for logoTag.
         */
        public final static Property DontUseThisId = new Property(0, Long.class, "dontUseThisId", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property StringBarcodeFormat = new Property(2, String.class, "stringBarcodeFormat", false, "barcodeFormat");
        /**
         * Boolean columns are stored as integers, 1 for true and 0 for false, by bindValues.
         */
        public final static Property HasBarcode = new Property(3, Boolean.class, "hasBarcode", false, "hasBarcode");
        public final static Property IsCustom = new Property(4, Boolean.class, "isCustom", false, "isCustom");
        public final static Property Homepage = new Property(5, String.class, "homepage", false, "HOMEPAGE");
        public final static Property LogoTag = new Property(6, String.class, "logoTag", false, "logo_tag");
        public final static Property IsDeleted = new Property(7, Boolean.class, "isDeleted", false, "isDeleted");
        public final static Property IsNumeric = new Property(8, Boolean.class, "isNumeric", false, "isNumeric");
        public final static Property BcIdPattern = new Property(9, String.class, "bcIdPattern", false, "bcIdPattern");
    };


    public StoreDao(DaoConfig config) {
        super(config);
    }
    
    public StoreDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the raw positive row id from _id; a custom store with row id 5 is keyed by 5 here,
        // even though its getId returns -5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Store readEntity(Cursor cursor, int offset) {
        // Uses the Store constructor that takes the format as a string, so the stored text stays
        // unparsed until getBarcodeFormat is called.
        Store entity = new Store( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dontUseThisId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // stringBarcodeFormat
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // hasBarcode
            cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0, // isCustom
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // homepage
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // logoTag
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isDeleted
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isNumeric
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // bcIdPattern
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Store entity, int offset) {
        // Overwrites every field of an existing entity, and sets to null each field whose column
        // is NULL.
        entity.setDontUseThisId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStringBarcodeFormat(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // A boolean column counts as true for any non-zero value, so 2 reads back as true, and a
        // NULL column gives a null Boolean.
        entity.setHasBarcode(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setIsCustom(cursor.isNull(offset + 4) ? null : cursor.getShort(offset + 4) != 0);
        entity.setHomepage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLogoTag(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsDeleted(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setIsNumeric(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setBcIdPattern(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Store entity, long rowId) {
        // Stores the assigned row id in the entity; for a custom store getId then returns it
        // negated.
        entity.setDontUseThisId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Store entity) {
        // Returns null both for a null entity and for an entity not yet inserted.
        return entity != null ? entity.getDontUseThisId() : null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Store entity) {
        // Clearing the bindings first leaves each null field below bound to NULL rather than to
        // the previous entity's value.
        stmt.clearBindings();
 
        Long dontUseThisId = entity.getDontUseThisId();
        if (dontUseThisId != null) {
            // Parameter indices run from 1, one above the matching cursor offset, so the row id is
            // parameter 1 and bcIdPattern is parameter 10.
            stmt.bindLong(1, dontUseThisId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String stringBarcodeFormat = entity.getStringBarcodeFormat();
        if (stringBarcodeFormat != null) {
            stmt.bindString(3, stringBarcodeFormat);
        }
 
        Boolean hasBarcode = entity.getHasBarcode();
        if (hasBarcode != null) {
            // true binds 1 and false binds 0, matching the non-zero test in readEntity.
            stmt.bindLong(4, hasBarcode ? 1L: 0L);
        }
 
        Boolean isCustom = entity.getIsCustom();
        if (isCustom != null) {
            stmt.bindLong(5, isCustom ? 1L: 0L);
        }
 
        String homepage = entity.getHomepage();
        if (homepage != null) {
            stmt.bindString(6, homepage);
        }
 
        String logoTag = entity.getLogoTag();
        if (logoTag != null) {
            stmt.bindString(7, logoTag);
        }
 
        Boolean isDeleted = entity.getIsDeleted();
        if (isDeleted != null) {
            stmt.bindLong(8, isDeleted ? 1L: 0L);
        }
 
        Boolean isNumeric = entity.getIsNumeric();
        if (isNumeric != null) {
            stmt.bindLong(9, isNumeric ? 1L: 0L);
        }
 
        String bcIdPattern = entity.getBcIdPattern();
        if (bcIdPattern != null) {
            stmt.bindString(10, bcIdPattern);
        }
    }

}
