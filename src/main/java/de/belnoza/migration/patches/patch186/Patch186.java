/*
 * Runs two independent one-time migration steps in order, first on the default shared preferences
 * and then on the user database, and reports success once both return. removeCustomLogos reads
 * each store's logo_tag, loads the matching private file and asks CustomPicIdentifier whether the
 * image is a custom picture. It collects those tags before changing anything, and only after the
 * cursor is closed does it clear each collected tag and delete its file.
 */
package de.belnoza.migration.patches.patch186;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;

import de.belnoza.migration.Patch;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.DiagnosticLog;

/**
 * Migration step: carries the sync-interval setting over to the notification switch and strips
 * custom logos from stores in the "belnoza" database.
 */
public class Patch186 implements Patch {

    private static final String DATABASE_USER_NAME = "belnoza";
    private final Context ctx;
    private final SharedPreferences prefs;

    public Patch186(Context ctx) {
        this.ctx = ctx;
        prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    @Override public boolean apply() {
        migrateNotificationSettings();
        removeCustomLogos();

        return true;
    }

    private void migrateNotificationSettings() {
        // A missing key yields null, which the constant-first equals call treats as not "never".
        final String sync_intervall = prefs.getString("pref_sync_intervall", null);

        // Only the "never" value changes anything; any other interval leaves the notification
        // switch as it was.
        if ("never".equals(sync_intervall)) {
            prefs.edit().putBoolean("pref_notifications_enabled", false).apply();
        }
    }

    private void removeCustomLogos() {
        final File userDB = ctx.getDatabasePath(DATABASE_USER_NAME);

        // Replaces the default handler, which deletes a corrupt database file, with one that only
        // logs the path.
        DatabaseErrorHandler corruptionHandler = new DatabaseErrorHandler() {
            @Override public void onCorruption(SQLiteDatabase dbObj) {
                DiagnosticLog.logException(new SQLiteDatabaseCorruptException(userDB.getPath()));
            }
        };

        // Without a create flag, opening throws if the database file does not exist, and the
        // exception leaves apply before it can return.
        final SQLiteDatabase database = SQLiteDatabase.openDatabase(
            userDB.getPath(),
            null,
            SQLiteDatabase.OPEN_READWRITE,
            corruptionHandler
        );

        try {

        List<String> tags = new ArrayList<>();
        Cursor logosCursor = database.rawQuery("SELECT _id, logo_tag FROM stores", null);

        try {
            while (logosCursor.moveToNext()) {
                String tag = logosCursor.getString(logosCursor.getColumnIndex("logo_tag"));
                String fileName = "logo" + tag;

                try {
                    // A missing file raises FileNotFoundException, an IOException, so that store
                    // is skipped and the loop goes on.
                    InputStream input = ctx.openFileInput(fileName);
                    byte[] bytes = readBytes(input);
                    Bitmap logo = convertBlobToBitmap(bytes);

                    if (CustomPicIdentifier.isCustomPic(logo)) {
                        tags.add(tag);
                    }
                } catch (IOException e) {
                    DiagnosticLog.log("could not read file, skipping");
                }
            }
        } finally {
            logosCursor.close();
        }

        // first update database, then remove bitmaps from disk
        for (String tag : tags) {
            try {
                // Clears the tag on every store that shares it; when several rows share a tag it
                // is collected once per row, and the later passes update nothing and find no file.
                database.execSQL("UPDATE stores SET logo_tag = null WHERE logo_tag=?;", new Object[]{tag});
                // Only reached when the update succeeded, so a failed update keeps the file that
                // the row still points to.
                ctx.deleteFile("logo"+tag);
            } catch (SQLException e) {
                DiagnosticLog.log("could not remove tag for " + tag + ": " + e.getMessage());
            }
        }

        } finally {
            database.close();
        }
    }

    /**
     * Reads the stream to its end in 1024-byte chunks and then closes it; a 2500-byte file takes
     * reads of 1024, 1024 and 452 bytes before -1 ends the loop.
     */
    private byte[] readBytes(InputStream inputStream) throws IOException {
        // this dynamically extends to take the bytes you read
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        // this is storage overwritten on each iteration with bytes
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        // we need to know how may bytes were read to write them to the byteBuffer
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }

        inputStream.close();

        // and then we can return your byte array.
        return byteBuffer.toByteArray();
    }

    /**
     * Decodes the raw file bytes; BitmapFactory returns null when it cannot read them as an image.
     */
    private Bitmap convertBlobToBitmap(byte[] bytes) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPurgeable = true;
        return BitmapFactory.decodeByteArray(bytes,0, bytes.length, opts);
    }
}
