/*
 * Runs two migrations and then returns true. First it turns notifications off when the sync
 * interval is "never". Then, for each stores row in the user database, it reads the app-private
 * file "logo" + logo_tag and decodes it with BitmapBlobHelper. Every tag whose bitmap
 * CustomPicIdentifier recognises is collected. After the cursor is closed, those tags are cleared
 * in the table and their files deleted.
 */
package de.belnoza.services.upgrade.patches;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import de.belnoza.common.util.BitmapBlobHelper;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.pictures.CustomPicIdentifier;
import de.belnoza.services.upgrade.Patch;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.ExceptionReporter;

public class Patch186 implements Patch {

    public static final String DATABASE_USER_NAME = "belnoza";

    private final SharedPreferences prefs;
    private final Context ctx;

    public Patch186(Context ctx) {
        this.ctx = ctx;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    @Override
    public boolean apply() {
        migrateNotificationSettings();
        removeCustomLogos();
        return true;
    }

    /**
     * Only the exact value "never" writes false. A null or any other interval leaves
     * pref_notifications_enabled unset.
     */
    private void migrateNotificationSettings() {
        final String syncInterval = prefs.getString("pref_sync_intervall", null);
        final boolean enabled = !("never".equals(syncInterval));
        if(!enabled){
            prefs.edit()
                    .putBoolean("pref_notifications_enabled", false)
                    .apply();
        }
    }

    private void removeCustomLogos() {
        final File userDB = ctx.getDatabasePath(DATABASE_USER_NAME);

        // A corruption callback only reports a SQLiteDatabaseCorruptException carrying the file
        // path.
        final SQLiteDatabase db = SQLiteDatabase.openDatabase(
                userDB.getPath(),
                null,
                SQLiteDatabase.OPEN_READWRITE,
                new DatabaseErrorHandler() {
                    @Override
                    public void onCorruption(SQLiteDatabase sqLiteDatabase) {
                        ExceptionReporter.report(new SQLiteDatabaseCorruptException(userDB.getPath()));
                    }
                }
        );

        try {

        // Tags are gathered first so that every UPDATE runs after the query cursor has been
        // closed.
        final List<String> logosToRemove = new ArrayList<>();

        final Cursor logoTagCursor = db.rawQuery("SELECT _id, logo_tag FROM stores", null);
        try {
            while (logoTagCursor.moveToNext()) {
                final String logoTag = logoTagCursor.getString(logoTagCursor.getColumnIndex("logo_tag"));
                // For example, logo_tag "12" is read from the private file "logo12".
                final String logoFile = "logo" + logoTag;
                try {
                    final InputStream is = ctx.openFileInput(logoFile);
                    final byte[] bytes = readBytes(is);
                    final Bitmap bitmap = BitmapBlobHelper.convertBLOB2Bitmap(bytes);

                    if (CustomPicIdentifier.isCustomPic(bitmap)) {
                        logosToRemove.add(logoTag);
                    }
                } catch (IOException e) {
                    Lg.d("could not read file, skipping");
                }
            }
        } finally {
            logoTagCursor.close();
        }

        for (String tag : logosToRemove) {
            try {
                // The WHERE clause matches on the tag, so every row sharing it is cleared. The
                // file is deleted only if the UPDATE did not throw. A SQLException is logged and
                // the loop moves on to the next tag.
                db.execSQL("UPDATE stores SET logo_tag = null WHERE logo_tag=?;", new Object[]{tag});
                ctx.deleteFile("logo" + tag);
            } catch (SQLException e) {
                Lg.d("could not remove tag for " + tag + ": " + e.getMessage());
            }
        }

        } finally {
            // Closes the database even when the query or the loop throws.
            db.close();
        }
    }

    /**
     * Reads the stream to its end and then closes it.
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

        // and then we can return your byte array.
        inputStream.close();
        return byteBuffer.toByteArray();
    }

}
