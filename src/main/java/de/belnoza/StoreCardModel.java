/*
 * Describes the cards table and moves card data between SQLite rows and typed objects. Column-name
 * constants and SQL strings set the schema and the queries. Factory builds the select statements
 * and hands out Mappers, which turn each Cursor row into a T through the caller's Creator. Marshal
 * collects column values into ContentValues for inserts and updates. A Factory's four
 * ColumnAdapters are passed to every Marshal it makes and are read by its Mappers, so a typed
 * value is encoded and decoded by the same adapter.
 */
package de.belnoza;

import android.content.ContentValues;
import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.belnoza.common.barcode.BarcodeFormat;
import de.belnoza.db.CardInputSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import com.squareup.sqldelight.ColumnAdapter;
import com.squareup.sqldelight.RowMapper;
import com.squareup.sqldelight.SqlDelightStatement;

/**
 * Declares one abstract accessor per table column; implementations hold the values, and Creator
 * builds them from rows.
 */
public interface StoreCardModel {
  /**
   * Each Factory statement reports this as the only table it touches.
   */
  public static final String TABLE_NAME = "cards";

  public static final String _ID = "_id";

  /**
   * The column-name constant has the same name as the imported java.util.UUID type. Java tells
   * them apart by context, so ColumnAdapter<UUID, String> means the type and put(UUID, ...) means
   * this column name.
   */
  public static final String UUID = "uuid";

  public static final String CUSTOMLABEL = "customLabel";

  public static final String CUSTOMERID = "customerId";

  public static final String NOTES = "notes";

  public static final String STOREID = "storeId";

  public static final String INPUTID = "inputId";

  public static final String BARCODEFORMAT = "barcodeFormat";

  public static final String BARCODECONTENT = "barcodeContent";

  public static final String BARCODEID = "barcodeId";

  public static final String FORMATTEDBARCODEIDAFTERREWRITE = "formattedBarcodeIdAfterRewrite";

  public static final String FORMATTEDCUSTOMERIDAFTERREWRITE = "formattedCustomerIdAfterRewrite";

  public static final String BARCODEFORMATAFTERREWRITE = "barcodeFormatAfterRewrite";

  public static final String PIC_FRONT = "pic_front";

  public static final String PIC_BACK = "pic_back";

  public static final String INPUTSOURCE = "inputSource";

  /**
   * Row key filled by SQLite's AUTOINCREMENT when an insert leaves it out.
   */
  public abstract long _id();

  /**
   * Stored as TEXT through uuidAdapter; the column is NOT NULL.
   */
  @NonNull()
  public abstract UUID uuid();

  @Nullable()
  public abstract String customLabel();

  @Nullable()
  public abstract String customerId();

  @Nullable()
  public abstract String notes();

  /**
   * Read with getLong without a null check, matching its NOT NULL INTEGER column.
   */
  public abstract long storeId();

  @Nullable()
  public abstract String inputId();

  /**
   * Required format, stored as TEXT through barcodeFormatAdapter.
   */
  @NonNull()
  public abstract BarcodeFormat barcodeFormat();

  @Nullable()
  public abstract String barcodeContent();

  @Nullable()
  public abstract String barcodeId();

  @Nullable()
  public abstract String formattedBarcodeIdAfterRewrite();

  @Nullable()
  public abstract String formattedCustomerIdAfterRewrite();

  /**
   * Optional format with its own adapter, so it can be encoded differently from barcodeFormat.
   */
  @Nullable()
  public abstract BarcodeFormat barcodeFormatAfterRewrite();

  @Nullable()
  public abstract String pic_front();

  @Nullable()
  public abstract String pic_back();

  /**
   * Optional and stored as TEXT through inputSourceAdapter.
   */
  @Nullable()
  public abstract CardInputSource inputSource();

  // Factory constructs marshal and mappers
  public static final class Factory<T extends StoreCardModel> {
    /**
     * Called by Mapper.map with the 16 column values in table order.
     */
    public final Creator<T> creator;

    /**
     * The adapters are shared by this Factory's Marshals and Mappers, so writes and reads use the
     * same encoding.
     */
    public final ColumnAdapter<UUID, String> uuidAdapter;

    public final ColumnAdapter<BarcodeFormat, String> barcodeFormatAdapter;

    public final ColumnAdapter<BarcodeFormat, String> barcodeFormatAfterRewriteAdapter;

    public final ColumnAdapter<CardInputSource, String> inputSourceAdapter;

    public Factory(
        Creator<T> creator,
        ColumnAdapter<UUID, String> uuidAdapter,
        ColumnAdapter<BarcodeFormat, String> barcodeFormatAdapter,
        ColumnAdapter<BarcodeFormat, String> barcodeFormatAfterRewriteAdapter,
        ColumnAdapter<CardInputSource, String> inputSourceAdapter) {
      this.creator = creator;
      this.uuidAdapter = uuidAdapter;
      this.barcodeFormatAdapter = barcodeFormatAdapter;
      this.barcodeFormatAfterRewriteAdapter = barcodeFormatAfterRewriteAdapter;
      this.inputSourceAdapter = inputSourceAdapter;
    }

    /**
     * Starts from empty ContentValues, so only the columns later set on the Marshal reach the
     * insert or update.
     */
    @Deprecated()
    public Marshal marshal() {
      return new Marshal(null, uuidAdapter, barcodeFormatAdapter, barcodeFormatAfterRewriteAdapter, inputSourceAdapter);
    }

    /**
     * Prefills all 16 columns from copy, including _id, so an insert from it carries the copied
     * row key.
     */
    @Deprecated()
    public Marshal marshal(StoreCardModel copy) {
      return new Marshal(copy, uuidAdapter, barcodeFormatAdapter, barcodeFormatAfterRewriteAdapter, inputSourceAdapter);
    }

    /**
     * The long is written into the SQL text instead of being bound, and args stays empty. For
     * example, _id 42 gives "WHERE _id = 42"; no quoting is needed because a long prints only
     * digits and a sign.
     */
    public SqlDelightStatement fetch_all_by_row_id(long _id) {
      List<String> args = new ArrayList<>();
      StringBuilder query = new StringBuilder();
      query.append("SELECT *")
          .append('\n');
      query.append("FROM cards")
          .append('\n');
      query.append("WHERE _id = " + _id);
      return new SqlDelightStatement(query.toString(), args.toArray(new String[args.size()]), Collections.<String>singleton(TABLE_NAME));
    }

    /**
     * The UUID is encoded by uuidAdapter and bound as ?1, so the comparison uses the same text
     * form that Marshal.uuid stores.
     */
    public SqlDelightStatement fetch_all_by_uuid(@NonNull() UUID uuid) {
      List<String> args = new ArrayList<>();
      StringBuilder query = new StringBuilder();
      query.append("SELECT *")
          .append('\n');
      query.append("FROM cards")
          .append('\n');
      query.append("WHERE uuid = ");
      query.append('?').append(1);
      args.add(uuidAdapter.encode(uuid));
      return new SqlDelightStatement(query.toString(), args.toArray(new String[args.size()]), Collections.<String>singleton(TABLE_NAME));
    }

    /**
     * Same inline-number form as fetch_all_by_row_id; storeId 7 gives "WHERE storeId = 7".
     */
    public SqlDelightStatement fetch_all_by_store(long storeId) {
      List<String> args = new ArrayList<>();
      StringBuilder query = new StringBuilder();
      query.append("SELECT *")
          .append('\n');
      query.append("FROM cards")
          .append('\n');
      query.append("WHERE storeId = " + storeId);
      return new SqlDelightStatement(query.toString(), args.toArray(new String[args.size()]), Collections.<String>singleton(TABLE_NAME));
    }

    /**
     * Uses IS instead of = so a null label can match. With null, the SQL ends "customLabel IS
     * null" and args is empty. With storeId 7 and "Gold", it ends "customLabel IS ?1" and args is
     * ["Gold"]. storeId is written inline as in the other store query.
     */
    public SqlDelightStatement fetch_all_by_store_and_label(long storeId, @Nullable() String customLabel) {
      List<String> args = new ArrayList<>();
      StringBuilder query = new StringBuilder();
      query.append("SELECT *")
          .append('\n');
      query.append("FROM cards")
          .append('\n');
      query.append("WHERE storeId = " + storeId)
          .append('\n');
      query.append("AND customLabel IS ");
      if (customLabel == null) {
        query.append("null");
      } else {
        query.append('?').append(1);
        args.add(customLabel);
      }
      return new SqlDelightStatement(query.toString(), args.toArray(new String[args.size()]), Collections.<String>singleton(TABLE_NAME));
    }

    /**
     * Each of these methods returns a fresh Mapper with identical mapping, because every query
     * selects all columns of cards.
     */
    public Mapper<T> fetch_allMapper() {
      return new Mapper<T>(this);
    }

    public Mapper<T> fetch_all_by_row_idMapper() {
      return new Mapper<T>(this);
    }

    public Mapper<T> fetch_all_by_uuidMapper() {
      return new Mapper<T>(this);
    }

    public Mapper<T> fetch_all_by_storeMapper() {
      return new Mapper<T>(this);
    }

    public Mapper<T> fetch_all_by_store_and_labelMapper() {
      return new Mapper<T>(this);
    }
  }

  // Marshal is a value mapper
  public static final class Marshal {
    /**
     * Accumulates the values set so far. A key set twice keeps the last value.
     */
    protected final ContentValues contentValues = new ContentValues();

    private final ColumnAdapter<UUID, String> uuidAdapter;

    private final ColumnAdapter<BarcodeFormat, String> barcodeFormatAdapter;

    private final ColumnAdapter<BarcodeFormat, String> barcodeFormatAfterRewriteAdapter;

    private final ColumnAdapter<CardInputSource, String> inputSourceAdapter;

    /**
     * Package-private, so Marshals come from Factory.marshal. The adapters must be assigned before
     * the copy block, because the uuid and format setters encode through them.
     */
    Marshal(@Nullable() StoreCardModel copy, ColumnAdapter<UUID, String> uuidAdapter,
        ColumnAdapter<BarcodeFormat, String> barcodeFormatAdapter,
        ColumnAdapter<BarcodeFormat, String> barcodeFormatAfterRewriteAdapter,
        ColumnAdapter<CardInputSource, String> inputSourceAdapter) {
      this.uuidAdapter = uuidAdapter;
      this.barcodeFormatAdapter = barcodeFormatAdapter;
      this.barcodeFormatAfterRewriteAdapter = barcodeFormatAfterRewriteAdapter;
      this.inputSourceAdapter = inputSourceAdapter;
      if (copy != null) {
        this._id(copy._id());
        this.uuid(copy.uuid());
        this.customLabel(copy.customLabel());
        this.customerId(copy.customerId());
        this.notes(copy.notes());
        this.storeId(copy.storeId());
        this.inputId(copy.inputId());
        this.barcodeFormat(copy.barcodeFormat());
        this.barcodeContent(copy.barcodeContent());
        this.barcodeId(copy.barcodeId());
        this.formattedBarcodeIdAfterRewrite(copy.formattedBarcodeIdAfterRewrite());
        this.formattedCustomerIdAfterRewrite(copy.formattedCustomerIdAfterRewrite());
        this.barcodeFormatAfterRewrite(copy.barcodeFormatAfterRewrite());
        this.pic_front(copy.pic_front());
        this.pic_back(copy.pic_back());
        this.inputSource(copy.inputSource());
      }
    }

    /**
     * Returns the live object, not a snapshot, so setter calls made afterwards still change what
     * the caller holds.
     */
    public ContentValues asContentValues() {
      return contentValues;
    }

    /**
     * Putting _id makes an insert use this key instead of an AUTOINCREMENT value.
     */
    public Marshal _id(long _id) {
      contentValues.put(_ID, _id);
      return this;
    }

    /**
     * The UUID is stored in its adapter-encoded string form, not as a UUID object.
     */
    public Marshal uuid(@NonNull() UUID uuid) {
      contentValues.put(UUID, uuidAdapter.encode(uuid));
      return this;
    }

    /**
     * Plain string setters pass null straight to ContentValues, which stores a SQL NULL for that
     * key.
     */
    public Marshal customLabel(String customLabel) {
      contentValues.put(CUSTOMLABEL, customLabel);
      return this;
    }

    public Marshal customerId(String customerId) {
      contentValues.put(CUSTOMERID, customerId);
      return this;
    }

    public Marshal notes(String notes) {
      contentValues.put(NOTES, notes);
      return this;
    }

    public Marshal storeId(long storeId) {
      contentValues.put(STOREID, storeId);
      return this;
    }

    public Marshal inputId(String inputId) {
      contentValues.put(INPUTID, inputId);
      return this;
    }

    /**
     * Annotated non-null because the column is NOT NULL; the value goes through the adapter with
     * no null branch.
     */
    public Marshal barcodeFormat(@NonNull() BarcodeFormat barcodeFormat) {
      contentValues.put(BARCODEFORMAT, barcodeFormatAdapter.encode(barcodeFormat));
      return this;
    }

    public Marshal barcodeContent(String barcodeContent) {
      contentValues.put(BARCODECONTENT, barcodeContent);
      return this;
    }

    public Marshal barcodeId(String barcodeId) {
      contentValues.put(BARCODEID, barcodeId);
      return this;
    }

    public Marshal formattedBarcodeIdAfterRewrite(String formattedBarcodeIdAfterRewrite) {
      contentValues.put(FORMATTEDBARCODEIDAFTERREWRITE, formattedBarcodeIdAfterRewrite);
      return this;
    }

    public Marshal formattedCustomerIdAfterRewrite(String formattedCustomerIdAfterRewrite) {
      contentValues.put(FORMATTEDCUSTOMERIDAFTERREWRITE, formattedCustomerIdAfterRewrite);
      return this;
    }

    /**
     * The null branch keeps the adapter from being called with null and writes an explicit SQL
     * NULL, so an update clears the column instead of leaving it unchanged.
     */
    public Marshal barcodeFormatAfterRewrite(@Nullable() BarcodeFormat barcodeFormatAfterRewrite) {
      if (barcodeFormatAfterRewrite != null) {
        contentValues.put(BARCODEFORMATAFTERREWRITE, barcodeFormatAfterRewriteAdapter.encode(barcodeFormatAfterRewrite));
      } else {
        contentValues.putNull(BARCODEFORMATAFTERREWRITE);
      }
      return this;
    }

    public Marshal pic_front(String pic_front) {
      contentValues.put(PIC_FRONT, pic_front);
      return this;
    }

    public Marshal pic_back(String pic_back) {
      contentValues.put(PIC_BACK, pic_back);
      return this;
    }

    /**
     * Same null handling as barcodeFormatAfterRewrite, for the inputSource column.
     */
    public Marshal inputSource(@Nullable() CardInputSource inputSource) {
      if (inputSource != null) {
        contentValues.put(INPUTSOURCE, inputSourceAdapter.encode(inputSource));
      } else {
        contentValues.putNull(INPUTSOURCE);
      }
      return this;
    }
  }

  /**
   * The parameters follow CREATE_TABLE's column order, which is also the order Mapper reads the
   * cursor in.
   */
  public interface Creator<T extends StoreCardModel> {
    T create(long _id, @NonNull() UUID uuid, @Nullable() String customLabel,
        @Nullable() String customerId, @Nullable() String notes, long storeId,
        @Nullable() String inputId, @NonNull() BarcodeFormat barcodeFormat,
        @Nullable() String barcodeContent, @Nullable() String barcodeId,
        @Nullable() String formattedBarcodeIdAfterRewrite,
        @Nullable() String formattedCustomerIdAfterRewrite,
        @Nullable() BarcodeFormat barcodeFormatAfterRewrite,
        @Nullable() String pic_front, @Nullable() String pic_back,
        @Nullable() CardInputSource inputSource);
  }

  /**
   * Turns Cursor rows into T using the adapters and Creator held by the Factory it was built with.
   */
  public static final class Mapper<T extends StoreCardModel> implements RowMapper<T> {
    private final Factory<T> storeCardModelFactory;

    public Mapper(Factory<T> storeCardModelFactory) {
      this.storeCardModelFactory = storeCardModelFactory;
    }

    /**
     * Reads columns by position 0 through 15, so it depends on SELECT * returning them in
     * CREATE_TABLE's order. NOT NULL columns are read directly. Nullable columns are checked with
     * isNull first, so a SQL NULL becomes Java null and adapters never decode a null string. For
     * example, a NULL at index 12 gives a null barcodeFormatAfterRewrite.
     */
    @Override()
    public T map(@NonNull() Cursor cursor) {
      return storeCardModelFactory.creator.create(
          cursor.getLong(0),
          storeCardModelFactory.uuidAdapter.decode(cursor.getString(1)),
          cursor.isNull(2) ? null : cursor.getString(2),
          cursor.isNull(3) ? null : cursor.getString(3),
          cursor.isNull(4) ? null : cursor.getString(4),
          cursor.getLong(5),
          cursor.isNull(6) ? null : cursor.getString(6),
          storeCardModelFactory.barcodeFormatAdapter.decode(cursor.getString(7)),
          cursor.isNull(8) ? null : cursor.getString(8),
          cursor.isNull(9) ? null : cursor.getString(9),
          cursor.isNull(10) ? null : cursor.getString(10),
          cursor.isNull(11) ? null : cursor.getString(11),
          cursor.isNull(12) ? null : storeCardModelFactory.barcodeFormatAfterRewriteAdapter.decode(cursor.getString(12)),
          cursor.isNull(13) ? null : cursor.getString(13),
          cursor.isNull(14) ? null : cursor.getString(14),
          cursor.isNull(15) ? null : storeCardModelFactory.inputSourceAdapter.decode(cursor.getString(15)));
    }
  }

  /**
   * The column order here sets the cursor indices that Mapper.map reads.
   */
  public static final String CREATE_TABLE = ""
      + "CREATE TABLE cards ("
      + "\n    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,"
      + "\n    uuid TEXT NOT NULL,"
      + "\n    customLabel TEXT,"
      + "\n    customerId TEXT, -- maybe remove in the future -> tmb"
      + "\n    notes TEXT,"
      + "\n    storeId INTEGER NOT NULL,"
      + "\n    inputId TEXT,"
      + "\n    barcodeFormat TEXT NOT NULL,"
      + "\n    barcodeContent TEXT, -- maybe remove in the future -> tmb"
      + "\n    barcodeId TEXT,  -- maybe remove in the future -> tmb"
      + "\n    formattedBarcodeIdAfterRewrite TEXT,  -- maybe remove in the future -> tmb"
      + "\n    formattedCustomerIdAfterRewrite TEXT,  -- maybe remove in the future -> tmb"
      + "\n    barcodeFormatAfterRewrite TEXT,  -- maybe remove in the future -> tmb"
      + "\n    pic_front TEXT,"
      + "\n    pic_back TEXT,"
      + "\n    inputSource TEXT"
      + "\n)";

  /**
   * SQLite only allows a NOT NULL column to be added to an existing table when the column has a
   * non-null default, so the DEFAULT clause is required here.
   */
  public static final String UPDATE_ADD_UUID = "ALTER TABLE cards"
      + "\nADD uuid TEXT NOT NULL DEFAULT ''";

  /**
   * Removes every row but keeps the table and its schema.
   */
  public static final String DELETE_ALL = ""
      + "DELETE"
      + "\nFROM cards";

  /**
   * Unfiltered query; fetch_allMapper decodes its rows.
   */
  public static final String FETCH_ALL = ""
      + "SELECT *"
      + "\nFROM cards";

  /**
   * These query strings use bare ? placeholders, and callers bind the values themselves. The
   * Factory methods build their own SQL text instead of using these constants.
   */
  public static final String FETCH_ALL_BY_ROW_ID = ""
      + "SELECT *"
      + "\nFROM cards"
      + "\nWHERE _id = ?";

  public static final String FETCH_ALL_BY_UUID = ""
      + "SELECT *"
      + "\nFROM cards"
      + "\nWHERE uuid = ?";

  public static final String FETCH_ALL_BY_STORE = ""
      + "SELECT *"
      + "\nFROM cards"
      + "\nWHERE storeId = ?";

  public static final String FETCH_ALL_BY_STORE_AND_LABEL = ""
      + "SELECT *"
      + "\nFROM cards"
      + "\nWHERE storeId = ?"
      + "\nAND customLabel = ?";
}
