/*
 * Defines the SQLite table that stores passes and converts its rows to and from typed pass
 * objects. CREATE_TABLE lays out 32 columns, and the string constants name those columns for use
 * as ContentValues keys. Factory holds a Creator plus column adapters for the non-primitive types,
 * builds lookup statements by row id or uuid, and hands out Mappers. A Mapper turns one Cursor row
 * into a T by decoding each column by position and passing the values to the Creator in table
 * order. Marshal works the other way: it encodes values through the same adapters into a
 * ContentValues, and can start from an existing model by reading its abstract accessors.
 */
package de.belnoza;

import android.content.ContentValues;
import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.belnoza.services.passbook.model.PassBarcode;
import de.belnoza.services.passbook.model.PassFields;
import de.belnoza.services.passbook.model.PassLocations;
import de.belnoza.services.passbook.PassType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import com.squareup.sqldelight.ColumnAdapter;
import com.squareup.sqldelight.RowMapper;
import com.squareup.sqldelight.SqlDelightStatement;

/**
 * Implementations supply one accessor per table column. Marshal's copy constructor reads them, and
 * the Creator builds instances from the same set of values.
 */
public interface PassModel {

    /**
     * Each column constant must spell its column exactly as CREATE_TABLE does, because Marshal
     * uses these strings as ContentValues keys and SQLite matches them against real column names
     * on insert or update.
     */
    public static final String TABLE_NAME = "pass";
    public static final String _ID = "_id";
    public static final String UUID = "uuid";
    public static final String PASSTYPE = "passType";
    public static final String PASSTYPEIDENTIFIER = "passTypeIdentifier";
    public static final String SERIALNUMBER = "serialNumber";
    public static final String FORMATVERSION = "formatVersion";
    public static final String TEAMIDENTIFIER = "teamIdentifier";
    public static final String ORGANIZATIONNAME = "organizationName";
    public static final String DESCRIPTION = "description";
    public static final String FOREGROUNDCOLOR = "foregroundColor";
    public static final String BACKGROUNDCOLOR = "backgroundColor";
    public static final String BACKGROUNDCOLOROVERRIDE = "backgroundColorOverride";
    public static final String LABELCOLOR = "labelColor";
    public static final String WEBSERVICEURL = "webServiceURL";
    public static final String AUTHENTICATIONTOKEN = "authenticationToken";
    public static final String ICONIMGTAG = "iconImgTag";
    public static final String LOGOIMGTAG = "logoImgTag";
    public static final String STRIPIMGTAG = "stripImgTag";
    public static final String BACKGROUNDIMGTAG = "backgroundImgTag";
    public static final String RELEVANTLOCATIONS = "relevantLocations";
    public static final String RELEVANTDATE = "relevantDate";
    public static final String EXPIRATIONDATE = "expirationDate";
    public static final String BARCODE = "barcode";
    public static final String HEADERFIELDS = "headerFields";
    public static final String PRIMARYFIELDS = "primaryFields";
    public static final String SECONDARYFIELDS = "secondaryFields";
    public static final String AUXILIARYFIELDS = "auxiliaryFields";
    public static final String BACKFIELDS = "backFields";
    public static final String GROUPINGIDENTIFIER = "groupingIdentifier";
    public static final String TRANSITTYPE = "transitType";
    public static final String LOGOTEXT = "logoText";
    public static final String FOOTERIMGTAG = "footerImgTag";
    /**
     * The column order here fixes the positions Mapper.map reads, because the fetch queries use
     * SELECT * and columns come back in declaration order (index 0 is _id, index 31 is
     * footerImgTag). A new column must be appended at the end, or every later index in map shifts.
     * Every NOT NULL column without a default must be put into a Marshal before an insert, or
     * SQLite rejects the row.
     */
    public static final String CREATE_TABLE = ""
                    + "CREATE TABLE pass (\n"
                    + "-- basic pass stuff\n"
                    + "    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"
                    + "    uuid TEXT NOT NULL, -- might be obsolete because of serialnumber\n"
                    + "    passType TEXT NOT NULL,\n"
                    + "    passTypeIdentifier TEXT NOT NULL,\n"
                    + "    serialNumber TEXT NOT NULL,\n"
                    + "    formatVersion INTEGER NOT NULL,\n"
                    + "    teamIdentifier TEXT NOT NULL,\n"
                    + "    organizationName TEXT NOT NULL,\n"
                    + "    description TEXT, -- TODO: check if always available\n"
                    + "    foregroundColor INTEGER NOT NULL,\n"
                    + "    backgroundColor INTEGER NOT NULL,\n"
                    + "    backgroundColorOverride INTEGER,\n"
                    + "    labelColor INTEGER NOT NULL,\n"
                    + "\n"
                    + "-- nullable stuff\n"
                    + "    webServiceURL TEXT,\n"
                    + "    authenticationToken TEXT,\n"
                    + "\n"
                    + "-- ?\n"
                    + "    iconImgTag TEXT,\n"
                    + "    logoImgTag TEXT,\n"
                    + "    stripImgTag TEXT,\n"
                    + "    backgroundImgTag TEXT,\n"
                    + "    relevantLocations TEXT NOT NULL, -- optional\n"
                    + "    relevantDate INTEGER, --optional\n"
                    + "    expirationDate INTEGER, --optional\n"
                    + "    barcode TEXT,\n"
                    + "\n"
                    + "-- arrays\n"
                    + "    headerFields TEXT NOT NULL,\n"
                    + "    primaryFields TEXT NOT NULL,\n"
                    + "    secondaryFields TEXT NOT NULL,\n"
                    + "    auxiliaryFields TEXT NOT NULL,\n"
                    + "    backFields TEXT NOT NULL,\n"
                    + "    groupingIdentifier TEXT,\n"
                    + "\n"
                    + "    -- boarding pass specific stuff\n"
                    + "    transitType TEXT,\n"
                    + "\n"
                    + "     -- event pass specific stuff\n"
                    + "    logoText TEXT,\n"
                    + "\n"
                    + "    -- lately added fields...\n"
                    + "    footerImgTag TEXT\n"
                    + ")";

    /**
     * The placeholder is bound to the uuid text as produced by uuidAdapter, since the uuid column
     * stores TEXT rather than a UUID object.
     */
    public static final String FETCH_ALL_BY_UUID = ""
            + "SELECT *\n"
            + "FROM pass\n"
            + "WHERE uuid = ?";

    public static final String FETCH_ALL_BY_ROW_ID = ""
            + "SELECT *\n"
            + "FROM pass\n"
            + "WHERE _id = ?";

    /**
     * There is no ORDER BY, so SQLite returns rows in whatever order its query plan yields.
     */
    public static final String FETCH_ALL = ""
            + "SELECT *\n"
            + "FROM pass";

    /**
     * Removes every row but keeps the AUTOINCREMENT counter, so ids of deleted passes are not
     * handed out again.
     */
    public static final String DELETE_ALL = ""
            + "DELETE\n"
            + "FROM pass";

    /**
     * The parameters mirror the table columns one for one and in the same order, because
     * Mapper.map passes them by position. Nullable parameters match the columns without NOT NULL.
     * Reordering either list without the other silently mixes up values of the same Java type,
     * such as the four long color columns.
     */
    public interface Creator<T extends PassModel> {
        T create(
                long _id,
                @NonNull UUID uuid,
                @NonNull PassType passType,
                @NonNull String passTypeIdentifier,
                @NonNull String serialNumber,
                long formatVersion,
                @NonNull String teamIdentifier,
                @NonNull String organizationName,
                @Nullable String description,
                long foregroundColor,
                long backgroundColor,
                @Nullable Long backgroundColorOverride,
                long labelColor,
                @Nullable String webServiceURL,
                @Nullable String authenticationToken,
                @Nullable String iconImgTag,
                @Nullable String logoImgTag,
                @Nullable String stripImgTag,
                @Nullable String backgroundImgTag,
                @NonNull PassLocations relevantLocations,
                @Nullable Long relevantDate,
                @Nullable Calendar expirationDate,
                @Nullable PassBarcode barcode,
                @NonNull PassFields headerFields,
                @NonNull PassFields primaryFields,
                @NonNull PassFields secondaryFields,
                @NonNull PassFields auxiliaryFields,
                @NonNull PassFields backFields,
                @Nullable String groupingIdentifier,
                @Nullable String transitType,
                @Nullable String logoText,
                @Nullable String footerImgTag
        );
    }

    /**
     * Holds the adapters shared by every Mapper and Marshal it creates, so reading and writing
     * always use the same encodings for a given column.
     */
    public static final class Factory<T extends PassModel> {
        /**
         * Called once per mapped row with the decoded column values.
         */
        public final Creator<T> creator;

        /**
         * Encodes uuids both for stored rows and for the fetch_all_by_uuid argument. Lookups only
         * match if both paths produce identical text for the same UUID.
         */
        public final ColumnAdapter<UUID, String> uuidAdapter;

        public final ColumnAdapter<PassType, String> passTypeAdapter;

        public final ColumnAdapter<PassLocations, String> relevantLocationsAdapter;

        /**
         * The only adapter whose stored form is a Long rather than a String, because
         * expirationDate is an INTEGER column.
         */
        public final ColumnAdapter<Calendar, Long> expirationDateAdapter;

        /**
         * Used only on non-null barcodes; both Mapper and Marshal skip it for NULL.
         */
        public final ColumnAdapter<PassBarcode, String> barcodeAdapter;

        /**
         * The five PassFields adapters are kept separate so each of the five field columns can be
         * encoded differently if needed, even though they share one type.
         */
        public final ColumnAdapter<PassFields, String> headerFieldsAdapter;

        public final ColumnAdapter<PassFields, String> primaryFieldsAdapter;

        public final ColumnAdapter<PassFields, String> secondaryFieldsAdapter;

        public final ColumnAdapter<PassFields, String> auxiliaryFieldsAdapter;

        public final ColumnAdapter<PassFields, String> backFieldsAdapter;

        /**
         * The five PassFields adapters share one type, so the compiler cannot catch them being
         * passed in the wrong order. They bind in sequence to header, primary, secondary,
         * auxiliary and back fields.
         */
        public Factory(Creator<T> creator, ColumnAdapter<UUID, String> uuidAdapter, ColumnAdapter<PassType, String> passTypeAdapter, ColumnAdapter<PassLocations, String> relevantLocationsAdapter, ColumnAdapter<Calendar, Long> expirationDateAdapter, ColumnAdapter<PassBarcode, String> barcodeAdapter, ColumnAdapter<PassFields, String> headerFieldsAdapter, ColumnAdapter<PassFields, String> primaryFieldsAdapter, ColumnAdapter<PassFields, String> secondaryFieldsAdapter, ColumnAdapter<PassFields, String> auxiliaryFieldsAdapter, ColumnAdapter<PassFields, String> backFieldsAdapter) {
            this.creator = creator;
            this.uuidAdapter = uuidAdapter;
            this.passTypeAdapter = passTypeAdapter;
            this.relevantLocationsAdapter = relevantLocationsAdapter;
            this.expirationDateAdapter = expirationDateAdapter;
            this.barcodeAdapter = barcodeAdapter;
            this.headerFieldsAdapter = headerFieldsAdapter;
            this.primaryFieldsAdapter = primaryFieldsAdapter;
            this.secondaryFieldsAdapter = secondaryFieldsAdapter;
            this.auxiliaryFieldsAdapter = auxiliaryFieldsAdapter;
            this.backFieldsAdapter = backFieldsAdapter;
        }

        /**
         * Starts from an empty ContentValues, so only the columns later set through its methods
         * appear in the insert or update.
         */
        @Deprecated
        public Marshal marshal() {
            return new Marshal(null, uuidAdapter, passTypeAdapter, relevantLocationsAdapter, expirationDateAdapter, barcodeAdapter, headerFieldsAdapter, primaryFieldsAdapter, secondaryFieldsAdapter, auxiliaryFieldsAdapter, backFieldsAdapter);
        }

        /**
         * Prefills every column from value, including _id, so the result describes the same row
         * and suits an update or replace rather than a fresh insert.
         */
        @Deprecated
        public Marshal marshal(PassModel value) {
            return new Marshal(value, uuidAdapter, passTypeAdapter, relevantLocationsAdapter, expirationDateAdapter, barcodeAdapter, headerFieldsAdapter, primaryFieldsAdapter, secondaryFieldsAdapter, auxiliaryFieldsAdapter, backFieldsAdapter);
        }

        /**
         * The id is appended as a literal number instead of a bound argument, so the argument
         * array stays empty. For _id 42 the SQL is "SELECT *\nFROM pass\nWHERE _id = 42" with zero
         * args. The singleton set names the only table the statement reads.
         */
        public SqlDelightStatement fetch_all_by_row_id(long _id) {
            List<String> args = new ArrayList<String>();
            StringBuilder query = new StringBuilder();
            query.append("SELECT *\nFROM pass\nWHERE _id = ");
            query.append(_id);
            return new SqlDelightStatement(query.toString(), args.toArray(new String[args.size()]),
                    Collections.singleton("pass"));
        }

        /**
         * Uses the numbered placeholder ?1 and adds the encoded uuid as the first and only
         * argument. The result is the SQL "...WHERE uuid = ?1" plus a one-element args array
         * holding uuidAdapter.encode(uuid).
         */
        public SqlDelightStatement fetch_all_by_uuid(@NonNull UUID uuid) {
            List<String> args = new ArrayList<String>();
            StringBuilder query = new StringBuilder();
            query.append("SELECT *\nFROM pass\nWHERE uuid = ");
            query.append('?').append(1);
            args.add(uuidAdapter.encode(uuid));
            return new SqlDelightStatement(query.toString(), args.toArray(new String[args.size()]),
                    Collections.singleton("pass"));
        }

        /**
         * All three fetch queries select every column in table order, so each of these methods
         * returns an equivalent Mapper bound to this factory.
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

    }

    /**
     * Stateless apart from the factory reference, so one instance can map any number of rows from
     * any of the fetch queries.
     */
    public static final class Mapper<T extends PassModel> implements RowMapper<T> {
        private final Factory<T> passModelFactory;

        public Mapper(Factory<T> passModelFactory) {
            this.passModelFactory = passModelFactory;
        }

        /**
         * Columns are read by fixed index that must follow CREATE_TABLE order. NOT NULL columns
         * are read and decoded directly. Every nullable column is first checked with isNull, so a
         * SQL NULL becomes a Java null instead of a default primitive value, and its adapter is
         * only called on real data. For example, a NULL expirationDate yields null without calling
         * expirationDateAdapter.decode.
         */
        @Override
        public T map(@NonNull Cursor cursor) {
            return passModelFactory.creator.create(
            /* _id */ cursor.getLong(0),
            /* uuid */ passModelFactory.uuidAdapter.decode(cursor.getString(1)),
            /* passType */ passModelFactory.passTypeAdapter.decode(cursor.getString(2)),
            /* passTypeIdentifier */ cursor.getString(3),
            /* serialNumber */ cursor.getString(4),
            /* formatVersion */ cursor.getLong(5),
            /* teamIdentifier */ cursor.getString(6),
            /* organizationName */ cursor.getString(7),
            /* description */ cursor.isNull(8) ? null : cursor.getString(8),
            /* foregroundColor */ cursor.getLong(9),
            /* backgroundColor */ cursor.getLong(10),
            /* backgroundColorOverride */ cursor.isNull(11) ? null : cursor.getLong(11),
            /* labelColor */ cursor.getLong(12),
            /* webServiceURL */ cursor.isNull(13) ? null : cursor.getString(13),
            /* authenticationToken */ cursor.isNull(14) ? null : cursor.getString(14),
            /* iconImgTag */ cursor.isNull(15) ? null : cursor.getString(15),
            /* logoImgTag */ cursor.isNull(16) ? null : cursor.getString(16),
            /* stripImgTag */ cursor.isNull(17) ? null : cursor.getString(17),
            /* backgroundImgTag */ cursor.isNull(18) ? null : cursor.getString(18),
            /* relevantLocations */ passModelFactory.relevantLocationsAdapter.decode(cursor.getString(19)),
            /* relevantDate */ cursor.isNull(20) ? null : cursor.getLong(20),
            /* expirationDate */ cursor.isNull(21) ? null : passModelFactory.expirationDateAdapter.decode(cursor.getLong(21)),
            /* barcode */ cursor.isNull(22) ? null : passModelFactory.barcodeAdapter.decode(cursor.getString(22)),
            /* headerFields */ passModelFactory.headerFieldsAdapter.decode(cursor.getString(23)),
            /* primaryFields */ passModelFactory.primaryFieldsAdapter.decode(cursor.getString(24)),
            /* secondaryFields */ passModelFactory.secondaryFieldsAdapter.decode(cursor.getString(25)),
            /* auxiliaryFields */ passModelFactory.auxiliaryFieldsAdapter.decode(cursor.getString(26)),
            /* backFields */ passModelFactory.backFieldsAdapter.decode(cursor.getString(27)),
            /* groupingIdentifier */ cursor.isNull(28) ? null : cursor.getString(28),
            /* transitType */ cursor.isNull(29) ? null : cursor.getString(29),
            /* logoText */ cursor.isNull(30) ? null : cursor.getString(30),
            /* footerImgTag */ cursor.isNull(31) ? null : cursor.getString(31)
            );
        }
    }

    /**
     * Collects the column values of a {@link de.belnoza.PassModel} row in a
     * {@link ContentValues} object.
     */
    public static final class Marshal {
        /**
         * Collects one entry per setter call. Calling a setter again for the same column replaces
         * the earlier value.
         */
        protected final ContentValues contentValues = new ContentValues();

        /**
         * These adapters are copies of the factory's references and are used only by the encoding
         * setters.
         */
        private final ColumnAdapter<UUID, String> uuidAdapter;

        private final ColumnAdapter<PassType, String> passTypeAdapter;

        private final ColumnAdapter<PassLocations, String> relevantLocationsAdapter;

        private final ColumnAdapter<Calendar, Long> expirationDateAdapter;

        private final ColumnAdapter<PassBarcode, String> barcodeAdapter;

        private final ColumnAdapter<PassFields, String> headerFieldsAdapter;

        private final ColumnAdapter<PassFields, String> primaryFieldsAdapter;

        private final ColumnAdapter<PassFields, String> secondaryFieldsAdapter;

        private final ColumnAdapter<PassFields, String> auxiliaryFieldsAdapter;

        private final ColumnAdapter<PassFields, String> backFieldsAdapter;

        /**
         * The adapters are assigned before the copy block runs because setters such as uuid and
         * headerFields call them. With a null copy the ContentValues stays empty.
         */
        Marshal(@Nullable PassModel copy, ColumnAdapter<UUID, String> uuidAdapter, ColumnAdapter<PassType, String> passTypeAdapter, ColumnAdapter<PassLocations, String> relevantLocationsAdapter, ColumnAdapter<Calendar, Long> expirationDateAdapter, ColumnAdapter<PassBarcode, String> barcodeAdapter, ColumnAdapter<PassFields, String> headerFieldsAdapter, ColumnAdapter<PassFields, String> primaryFieldsAdapter, ColumnAdapter<PassFields, String> secondaryFieldsAdapter, ColumnAdapter<PassFields, String> auxiliaryFieldsAdapter, ColumnAdapter<PassFields, String> backFieldsAdapter) {
            this.uuidAdapter = uuidAdapter;
            this.passTypeAdapter = passTypeAdapter;
            this.relevantLocationsAdapter = relevantLocationsAdapter;
            this.expirationDateAdapter = expirationDateAdapter;
            this.barcodeAdapter = barcodeAdapter;
            this.headerFieldsAdapter = headerFieldsAdapter;
            this.primaryFieldsAdapter = primaryFieldsAdapter;
            this.secondaryFieldsAdapter = secondaryFieldsAdapter;
            this.auxiliaryFieldsAdapter = auxiliaryFieldsAdapter;
            this.backFieldsAdapter = backFieldsAdapter;
            // Copying writes all 32 columns, including _id and explicit nulls for absent optional
            // values, so an update built from it overwrites every column of the row.
            if (copy != null) {
                _id(copy._id());
                uuid(copy.uuid());
                passType(copy.passType());
                passTypeIdentifier(copy.passTypeIdentifier());
                serialNumber(copy.serialNumber());
                formatVersion(copy.formatVersion());
                teamIdentifier(copy.teamIdentifier());
                organizationName(copy.organizationName());
                description(copy.description());
                foregroundColor(copy.foregroundColor());
                backgroundColor(copy.backgroundColor());
                backgroundColorOverride(copy.backgroundColorOverride());
                labelColor(copy.labelColor());
                webServiceURL(copy.webServiceURL());
                authenticationToken(copy.authenticationToken());
                iconImgTag(copy.iconImgTag());
                logoImgTag(copy.logoImgTag());
                stripImgTag(copy.stripImgTag());
                backgroundImgTag(copy.backgroundImgTag());
                relevantLocations(copy.relevantLocations());
                relevantDate(copy.relevantDate());
                expirationDate(copy.expirationDate());
                barcode(copy.barcode());
                headerFields(copy.headerFields());
                primaryFields(copy.primaryFields());
                secondaryFields(copy.secondaryFields());
                auxiliaryFields(copy.auxiliaryFields());
                backFields(copy.backFields());
                groupingIdentifier(copy.groupingIdentifier());
                transitType(copy.transitType());
                logoText(copy.logoText());
                footerImgTag(copy.footerImgTag());
            }
        }

        /**
         * The represented object as a {@link ContentValues} object.
         */
        public ContentValues asContentValues() {
            // Returns the same instance the setters write into, so setters called after this still
            // change the returned object.
            return contentValues;
        }

        /**
         * Setting _id pins the row id. Leaving it out on insert lets AUTOINCREMENT choose one.
         */
        public Marshal _id(long _id) {
            contentValues.put(PassModel._ID, _id);
            return this;
        }

        /**
         * Stored as the adapter's text form, matching how fetch_all_by_uuid encodes its argument.
         */
        public Marshal uuid(@NonNull UUID uuid) {
            contentValues.put(PassModel.UUID, uuidAdapter.encode(uuid));
            return this;
        }

        /**
         * The pass type goes through its adapter to fit the TEXT column.
         */
        public Marshal passType(@NonNull PassType passType) {
            contentValues.put(PassModel.PASSTYPE, passTypeAdapter.encode(passType));
            return this;
        }

        /**
         * Plain strings are stored as given. A null here reaches the NOT NULL column and makes the
         * insert fail.
         */
        public Marshal passTypeIdentifier(String passTypeIdentifier) {
            contentValues.put(PassModel.PASSTYPEIDENTIFIER, passTypeIdentifier);
            return this;
        }

        public Marshal serialNumber(String serialNumber) {
            contentValues.put(PassModel.SERIALNUMBER, serialNumber);
            return this;
        }

        /**
         * Stored unchanged in the INTEGER column.
         */
        public Marshal formatVersion(long formatVersion) {
            contentValues.put(PassModel.FORMATVERSION, formatVersion);
            return this;
        }

        public Marshal teamIdentifier(String teamIdentifier) {
            contentValues.put(PassModel.TEAMIDENTIFIER, teamIdentifier);
            return this;
        }

        public Marshal organizationName(String organizationName) {
            contentValues.put(PassModel.ORGANIZATIONNAME, organizationName);
            return this;
        }

        /**
         * A null description is stored as an explicit NULL entry, which clears the column on
         * update instead of leaving it untouched.
         */
        public Marshal description(String description) {
            contentValues.put(PassModel.DESCRIPTION, description);
            return this;
        }

        /**
         * The color setters store the raw long values. The encoding of a color into a number is
         * decided by the caller.
         */
        public Marshal foregroundColor(long foregroundColor) {
            contentValues.put(PassModel.FOREGROUNDCOLOR, foregroundColor);
            return this;
        }

        public Marshal backgroundColor(long backgroundColor) {
            contentValues.put(PassModel.BACKGROUNDCOLOR, backgroundColor);
            return this;
        }

        /**
         * Takes a boxed Long so that an absent override can be written as NULL.
         */
        public Marshal backgroundColorOverride(Long backgroundColorOverride) {
            contentValues.put(PassModel.BACKGROUNDCOLOROVERRIDE, backgroundColorOverride);
            return this;
        }

        public Marshal labelColor(long labelColor) {
            contentValues.put(PassModel.LABELCOLOR, labelColor);
            return this;
        }

        /**
         * A null URL is written as an explicit NULL, like the other nullable string setters.
         */
        public Marshal webServiceURL(String webServiceURL) {
            contentValues.put(PassModel.WEBSERVICEURL, webServiceURL);
            return this;
        }

        public Marshal authenticationToken(String authenticationToken) {
            contentValues.put(PassModel.AUTHENTICATIONTOKEN, authenticationToken);
            return this;
        }

        public Marshal iconImgTag(String iconImgTag) {
            contentValues.put(PassModel.ICONIMGTAG, iconImgTag);
            return this;
        }

        public Marshal logoImgTag(String logoImgTag) {
            contentValues.put(PassModel.LOGOIMGTAG, logoImgTag);
            return this;
        }

        public Marshal stripImgTag(String stripImgTag) {
            contentValues.put(PassModel.STRIPIMGTAG, stripImgTag);
            return this;
        }

        public Marshal backgroundImgTag(String backgroundImgTag) {
            contentValues.put(PassModel.BACKGROUNDIMGTAG, backgroundImgTag);
            return this;
        }

        /**
         * Encoded to text by its adapter. The column is NOT NULL, so an empty set of locations
         * still has to encode to some string.
         */
        public Marshal relevantLocations(@NonNull PassLocations relevantLocations) {
            contentValues.put(PassModel.RELEVANTLOCATIONS, relevantLocationsAdapter.encode(relevantLocations));
            return this;
        }

        /**
         * Unlike expirationDate, this date goes through no adapter and is stored as the raw Long
         * given.
         */
        public Marshal relevantDate(Long relevantDate) {
            contentValues.put(PassModel.RELEVANTDATE, relevantDate);
            return this;
        }

        /**
         * The adapter is only called for a non-null Calendar. For null, putNull still records the
         * key, so an update clears the stored expiration date rather than keeping the old one.
         */
        public Marshal expirationDate(@Nullable Calendar expirationDate) {
            if (expirationDate != null) {
                contentValues.put(PassModel.EXPIRATIONDATE, expirationDateAdapter.encode(expirationDate));
            } else {
                contentValues.putNull(PassModel.EXPIRATIONDATE);
            }
            return this;
        }

        /**
         * Mirrors expirationDate: encode only a non-null barcode, otherwise write an explicit
         * NULL.
         */
        public Marshal barcode(@Nullable PassBarcode barcode) {
            if (barcode != null) {
                contentValues.put(PassModel.BARCODE, barcodeAdapter.encode(barcode));
            } else {
                contentValues.putNull(PassModel.BARCODE);
            }
            return this;
        }

        /**
         * Each of the five field setters uses its own adapter, matching the one the Mapper decodes
         * that column with.
         */
        public Marshal headerFields(@NonNull PassFields headerFields) {
            contentValues.put(PassModel.HEADERFIELDS, headerFieldsAdapter.encode(headerFields));
            return this;
        }

        public Marshal primaryFields(@NonNull PassFields primaryFields) {
            contentValues.put(PassModel.PRIMARYFIELDS, primaryFieldsAdapter.encode(primaryFields));
            return this;
        }

        public Marshal secondaryFields(@NonNull PassFields secondaryFields) {
            contentValues.put(PassModel.SECONDARYFIELDS, secondaryFieldsAdapter.encode(secondaryFields));
            return this;
        }

        public Marshal auxiliaryFields(@NonNull PassFields auxiliaryFields) {
            contentValues.put(PassModel.AUXILIARYFIELDS, auxiliaryFieldsAdapter.encode(auxiliaryFields));
            return this;
        }

        public Marshal backFields(@NonNull PassFields backFields) {
            contentValues.put(PassModel.BACKFIELDS, backFieldsAdapter.encode(backFields));
            return this;
        }

        /**
         * Nullable strings from here to footerImgTag are stored unchanged, and null becomes an
         * explicit NULL entry.
         */
        public Marshal groupingIdentifier(String groupingIdentifier) {
            contentValues.put(PassModel.GROUPINGIDENTIFIER, groupingIdentifier);
            return this;
        }

        public Marshal transitType(String transitType) {
            contentValues.put(PassModel.TRANSITTYPE, transitType);
            return this;
        }

        public Marshal logoText(String logoText) {
            contentValues.put(PassModel.LOGOTEXT, logoText);
            return this;
        }

        public Marshal footerImgTag(String footerImgTag) {
            contentValues.put(PassModel.FOOTERIMGTAG, footerImgTag);
            return this;
        }
    }

    /**
     * The row id. Marshal's copy constructor also writes it, so a copied model keeps its identity.
     */
    public abstract long _id();

    /**
     * Must not return null: the copy constructor passes it straight to uuidAdapter.encode.
     */
    @NonNull
    public abstract UUID uuid();

    @NonNull
    public abstract PassType passType();

    @NonNull
    public abstract String passTypeIdentifier();

    @NonNull
    public abstract String serialNumber();

    public abstract long formatVersion();

    @NonNull
    public abstract String teamIdentifier();

    @NonNull
    public abstract String organizationName();

    /**
     * May be null, matching the description column, which has no NOT NULL constraint.
     */
    @Nullable
    public abstract String description();

    public abstract long foregroundColor();

    public abstract long backgroundColor();

    /**
     * Boxed so that a missing override can be told apart from a stored value of 0.
     */
    @Nullable
    public abstract Long backgroundColorOverride();

    public abstract long labelColor();

    @Nullable
    public abstract String webServiceURL();

    @Nullable
    public abstract String authenticationToken();

    @Nullable
    public abstract String iconImgTag();

    @Nullable
    public abstract String logoImgTag();

    @Nullable
    public abstract String stripImgTag();

    @Nullable
    public abstract String backgroundImgTag();

    /**
     * Never null, because the column is NOT NULL and Mapper decodes it without a null check.
     */
    @NonNull
    public abstract PassLocations relevantLocations();

    /**
     * A raw Long that passes through the Marshal setter and the Mapper without any adapter.
     */
    @Nullable
    public abstract Long relevantDate();

    /**
     * Null when the expirationDate column is NULL. Otherwise it is the Calendar decoded from the
     * stored Long.
     */
    @Nullable
    public abstract Calendar expirationDate();

    /**
     * Null when no barcode was stored. The Marshal setter then writes NULL instead of calling the
     * adapter.
     */
    @Nullable
    public abstract PassBarcode barcode();

    /**
     * The five field accessors must not return null, because their columns are NOT NULL and are
     * encoded without a null check.
     */
    @NonNull
    public abstract PassFields headerFields();

    @NonNull
    public abstract PassFields primaryFields();

    @NonNull
    public abstract PassFields secondaryFields();

    @NonNull
    public abstract PassFields auxiliaryFields();

    @NonNull
    public abstract PassFields backFields();

    @Nullable
    public abstract String groupingIdentifier();

    @Nullable
    public abstract String transitType();

    @Nullable
    public abstract String logoText();

    /**
     * The last column, at cursor index 31. It is nullable like the other image tags.
     */
    @Nullable
    public abstract String footerImgTag();

}
