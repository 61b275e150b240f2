/*
 * Reacts to database corruption by logging an SQLiteDatabaseCorruptException whose message is the
 * stored file path. It does not delete, reopen or otherwise touch the database.
 */
package databaseErrors;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;

import java.io.File;

import logging.Logger;

public final class DatabaseCorruptionHandler implements DatabaseErrorHandler {
    public final File databaseFile;

    public DatabaseCorruptionHandler(File file) {
        this.databaseFile = file;
    }

    @Override
    public final void onCorruption(SQLiteDatabase database) {
        Logger.logException(new SQLiteDatabaseCorruptException(this.databaseFile.getPath()));
    }
}
