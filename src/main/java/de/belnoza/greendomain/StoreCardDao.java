/*
 * Maps StoreCard objects to the cards table on top of greenDAO's AbstractDao. readKey and the two
 * readEntity methods turn the cursor columns starting at an offset into a key or a card.
 * bindValues writes the card's eighteen fields into an insert or update statement in the same
 * order, with booleans as integers and nulls as NULL. The key is the rowid: updateKeyAfterInsert
 * stores it on the card after an insert, and getKey reads it back.
 */
package de.belnoza.greendomain;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "cards".
*/
public class StoreCardDao extends AbstractDao<StoreCard, Long> {

    public static final String TABLENAME = "cards";

    /**
     * Properties of entity StoreCard.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key is SQLite's own rowid of the cards table, which has no declared key column.
         * stringBarcodeFormat lives in barcodeFormat, stringBarcodeFormatAfterRewrite in
         * barcodeFormatAfterRewrite and the pictures in pic_front and pic_back. Ordinals must match
         * readEntity and bindValues, where a bind index is the ordinal plus one.
         */
        public final static Property Rowid = new Property(0, Long.class, "rowid", true, "rowid");
        public final static Property StoreId = new Property(1, Long.class, "storeId", false, "storeId");
        public final static Property CustomLabel = new Property(2, String.class, "customLabel", false, "customLabel");
        public final static Property HasBarcode = new Property(3, Boolean.class, "hasBarcode", false, "hasBarcode");
        public final static Property CustomerId = new Property(4, String.class, "customerId", false, "customerId");
        public final static Property Notes = new Property(5, String.class, "notes", false, "notes");
        /**
         * Declared Integer here, while bindValues writes it with bindLong and readEntity reads it
         * with getInt.
         */
        public final static Property Clicked = new Property(6, Integer.class, "clicked", false, "clicked");
        public final static Property LastUsed = new Property(7, Long.class, "lastUsed", false, "lastUsed");
        public final static Property InputId = new Property(8, String.class, "inputId", false, "inputId");
        public final static Property StringBarcodeFormat = new Property(9, String.class, "stringBarcodeFormat", false, "barcodeFormat");
        public final static Property BarcodeContent = new Property(10, String.class, "barcodeContent", false, "barcodeContent");
        public final static Property BarcodeId = new Property(11, String.class, "barcodeId", false, "barcodeId");
        public final static Property CustomerIdAfterRewrite = new Property(12, String.class, "customerIdAfterRewrite", false, "customerIdAfterRewrite");
        public final static Property FormattedBarcodeIdAfterRewrite = new Property(13, String.class, "formattedBarcodeIdAfterRewrite", false, "formattedBarcodeIdAfterRewrite");
        public final static Property FormattedCustomerIdAfterRewrite = new Property(14, String.class, "formattedCustomerIdAfterRewrite", false, "formattedCustomerIdAfterRewrite");
        public final static Property StringBarcodeFormatAfterRewrite = new Property(15, String.class, "stringBarcodeFormatAfterRewrite", false, "barcodeFormatAfterRewrite");
        public final static Property PicFront = new Property(16, String.class, "picFront", false, "pic_front");
        /**
         * Ordinal 17 is the last; with Rowid at 0 there are eighteen properties, the count that
         * readEntity and bindValues expect.
         */
        public final static Property PicBack = new Property(17, String.class, "picBack", false, "pic_back");
    };


    public StoreCardDao(DaoConfig config) {
        super(config);
    }
    
    public StoreCardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this card's slice of the cursor; with offset 3 it is read
        // from cursor index 3, and NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StoreCard readEntity(Cursor cursor, int offset) {
        // NULL columns give null fields; booleans are stored as integers, non-zero reads as true.
        StoreCard entity = new StoreCard( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // rowid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // storeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // customLabel
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // hasBarcode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // customerId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // notes
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // clicked
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // lastUsed
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // inputId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // stringBarcodeFormat
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // barcodeContent
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // barcodeId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // customerIdAfterRewrite
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // formattedBarcodeIdAfterRewrite
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // formattedCustomerIdAfterRewrite
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // stringBarcodeFormatAfterRewrite
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // picFront
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // picBack
        );
        // The constructor call takes its arguments in ordinal order 0 to 17, so adding a column
        // means changing that call, the setters below, bindValues and Properties together.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StoreCard entity, int offset) {
        // Refills an existing card in place with the same offsets as the constructor call, so the
        // object is kept and all eighteen of its fields are replaced, NULL columns included.
        entity.setRowid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStoreId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCustomLabel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Example: a stored 1 or 2 reads as true, and a stored 0 reads as false.
        entity.setHasBarcode(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setCustomerId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNotes(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // getInt narrows the stored integer to the Integer type of the field.
        entity.setClicked(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setLastUsed(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setInputId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStringBarcodeFormat(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBarcodeContent(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBarcodeId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCustomerIdAfterRewrite(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFormattedBarcodeIdAfterRewrite(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFormattedCustomerIdAfterRewrite(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStringBarcodeFormatAfterRewrite(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setPicFront(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPicBack(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(StoreCard entity, long rowId) {
        // Copies the rowid SQLite assigned onto the card, so a card inserted without a rowid has
        // its key afterwards; the same value is returned as the key.
        entity.setRowid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StoreCard entity) {
        // A null card, or one not yet inserted, gives a null key.
        return entity != null ? entity.getRowid() : null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, StoreCard entity) {
        // The statement is reused, so earlier bindings are cleared; a null field is stored as NULL.
        stmt.clearBindings();
 
        // Bind index 1 is the rowid. When it is null it stays unbound, so the statement supplies
        // NULL and SQLite assigns the rowid.
        Long rowid = entity.getRowid();
        if (rowid != null) {
            stmt.bindLong(1, rowid);
        }
 
        Long storeId = entity.getStoreId();
        if (storeId != null) {
            stmt.bindLong(2, storeId);
        }
 
        String customLabel = entity.getCustomLabel();
        if (customLabel != null) {
            stmt.bindString(3, customLabel);
        }
 
        Boolean hasBarcode = entity.getHasBarcode();
        if (hasBarcode != null) {
            // true binds 1 and false binds 0.
            stmt.bindLong(4, hasBarcode ? 1L: 0L);
        }
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(5, customerId);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(6, notes);
        }
 
        Integer clicked = entity.getClicked();
        if (clicked != null) {
            // The Integer widens to a long for bindLong, since SQLite stores all integers the same
            // way.
            stmt.bindLong(7, clicked);
        }
 
        Long lastUsed = entity.getLastUsed();
        if (lastUsed != null) {
            stmt.bindLong(8, lastUsed);
        }
 
        String inputId = entity.getInputId();
        if (inputId != null) {
            stmt.bindString(9, inputId);
        }
 
        String stringBarcodeFormat = entity.getStringBarcodeFormat();
        if (stringBarcodeFormat != null) {
            // Index 10 is ordinal 9, the barcodeFormat column that holds stringBarcodeFormat.
            stmt.bindString(10, stringBarcodeFormat);
        }
 
        String barcodeContent = entity.getBarcodeContent();
        if (barcodeContent != null) {
            stmt.bindString(11, barcodeContent);
        }
 
        String barcodeId = entity.getBarcodeId();
        if (barcodeId != null) {
            stmt.bindString(12, barcodeId);
        }
 
        String customerIdAfterRewrite = entity.getCustomerIdAfterRewrite();
        if (customerIdAfterRewrite != null) {
            stmt.bindString(13, customerIdAfterRewrite);
        }
 
        String formattedBarcodeIdAfterRewrite = entity.getFormattedBarcodeIdAfterRewrite();
        if (formattedBarcodeIdAfterRewrite != null) {
            stmt.bindString(14, formattedBarcodeIdAfterRewrite);
        }
 
        String formattedCustomerIdAfterRewrite = entity.getFormattedCustomerIdAfterRewrite();
        if (formattedCustomerIdAfterRewrite != null) {
            stmt.bindString(15, formattedCustomerIdAfterRewrite);
        }
 
        String stringBarcodeFormatAfterRewrite = entity.getStringBarcodeFormatAfterRewrite();
        if (stringBarcodeFormatAfterRewrite != null) {
            // Index 16 is ordinal 15, the barcodeFormatAfterRewrite column.
            stmt.bindString(16, stringBarcodeFormatAfterRewrite);
        }
 
        String picFront = entity.getPicFront();
        if (picFront != null) {
            stmt.bindString(17, picFront);
        }
 
        String picBack = entity.getPicBack();
        if (picBack != null) {
            // Index 18 is ordinal 17, pic_back, the last of the eighteen columns; a new column
            // would take ordinal 18 and index 19.
            stmt.bindString(18, picBack);
        }
    }

}
