/*
 * Reports SQLite corruption as a SQLiteDatabaseCorruptException carrying the database file's path;
 * mode 0 only reports, while any other mode logs a warning before the same report.
 */
package db.legacy;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;

import java.io.File;

import app.logging.Logger2;

public final class LegacyCorruptionHandler implements DatabaseErrorHandler {
    public final int mode;
    public final File file;

    public LegacyCorruptionHandler(File file, int mode) {
        this.mode = mode;
        this.file = file;
    }

    @Override
    public final void onCorruption(SQLiteDatabase database) {
        // mode 0 only reports the corruption, every other mode logs a message first
        switch (mode) {
            case 0:
                // Only the path reaches the report; the database passed in is never touched here,
                // so the corrupt file is neither deleted nor reopened by this handler.
                Logger2.report(new SQLiteDatabaseCorruptException(file.getPath()));
                return;
            default:
                Logger2.warn("LegacyDatabaseOpenHelper: database is corrupted");
                Logger2.report(new SQLiteDatabaseCorruptException(file.getPath()));
                return;
        }
    }
}
