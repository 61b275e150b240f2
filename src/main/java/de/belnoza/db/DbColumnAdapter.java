/*
 * Holds shared ColumnAdapter constants that turn model values into SQLite column values and back.
 * Enums use the enum adapter and UUIDs their string form. Calendars are stored as epoch
 * milliseconds, and pass barcode, field and location objects as JSON text. The JSON adapters share
 * one Gson instance.
 */
package de.belnoza.db;

import android.support.annotation.NonNull;

import com.google.gson.Gson;

import de.belnoza.common.barcode.BarcodeFormat;
import de.belnoza.services.passbook.model.PassBarcode;
import de.belnoza.services.passbook.model.PassFields;
import de.belnoza.services.passbook.model.PassLocations;
import de.belnoza.ui.pass.PassType;

import java.util.Calendar;
import java.util.UUID;

import unnamed.ColumnAdapter;
import unnamed.ColumnAdapters;

public class DbColumnAdapter {

    /**
     * Shared by the three JSON adapters; Gson instances are thread-safe, so one instance serves
     * every call.
     */
    private static final Gson GSON = new Gson();

    public static final ColumnAdapter<BarcodeFormat, String> BARCODE_FORMAT_COLUMN_ADAPTER = ColumnAdapters.enumAdapter(BarcodeFormat.class);

    public static final ColumnAdapter<CardInputSource, String> INPUT_SOURCE_COLUMN_ADAPTER = ColumnAdapters.enumAdapter(CardInputSource.class);

    public static final ColumnAdapter<PassType, String> PASS_TYPE_COLUMN_ADAPTER = ColumnAdapters.enumAdapter(PassType.class);

    /**
     * Stores the canonical UUID text; UUID.fromString throws IllegalArgumentException for text not
     * in that form.
     */
    public static final ColumnAdapter<UUID, String> UUID_COLUMN_ADAPTER = new ColumnAdapter<UUID, String>() {
        @NonNull
        @Override
        public UUID decode(String databaseValue) {
            return UUID.fromString(databaseValue);
        }

        @Override
        public String encode(@NonNull UUID value) {
            return value.toString();
        }
    };

    public static final ColumnAdapter<Calendar, Long> CALENDAR_COLUMN_ADAPTER = new ColumnAdapter<Calendar, Long>() {
        @NonNull
        @Override
        public Calendar decode(Long databaseValue) {
            // The Calendar uses the default time zone and locale and only the instant is set, so a
            // stored 0 decodes to the epoch start in local time; no time zone is stored.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(databaseValue);
            return cal;
        }

        @Override
        public Long encode(@NonNull Calendar value) {
            return value.getTimeInMillis();
        }
    };

    /**
     * decode expects JSON text as written by encode and builds a PassBarcode from it through Gson.
     */
    public static final ColumnAdapter<PassBarcode, String> PASSBOOK_BARCODE_COLUMN_ADAPTER = new ColumnAdapter<PassBarcode, String>() {
        @NonNull
        @Override
        public PassBarcode decode(String databaseValue) {
            return GSON.fromJson(databaseValue, PassBarcode.class);
        }

        @Override
        public String encode(@NonNull PassBarcode value) {
            return GSON.toJson(value);
        }
    };

    public static final ColumnAdapter<PassFields, String> FIELDS_COLUMN_ADAPTER = new ColumnAdapter<PassFields, String>() {
        @NonNull
        @Override
        public PassFields decode(String databaseValue) {
            return GSON.fromJson(databaseValue, PassFields.class);
        }

        @Override
        public String encode(@NonNull PassFields value) {
            return GSON.toJson(value);
        }
    };

    public static final ColumnAdapter<PassLocations, String> PASS_LOCATIONS_COLUMN_ADAPTER = new ColumnAdapter<PassLocations, String>() {
        @NonNull
        @Override
        public PassLocations decode(String databaseValue) {
            return GSON.fromJson(databaseValue, PassLocations.class);
        }

        @Override
        public String encode(@NonNull PassLocations value) {
            return GSON.toJson(value);
        }
    };

}
