/*
 * Hands out two process-wide SQLiteOpenHelper singletons, one for the "stores" database file and
 * one for the "belnoza" file, each built lazily under its own monitor. Building either goes
 * through openDb, which blocks on a shared one-count latch until releaseLock has run. So
 * releaseLock must be called before any first getStoreInstance or getUserInstance can return;
 * later calls return the cached helper without waiting. openDb insists that the file already
 * exists, and onCreate and onUpgrade do nothing.
 */
package de.belnoza.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.belnoza.common.util.Logger;
import de.belnoza.services.logging.LoggerImpl_Factory;

import java.util.concurrent.CountDownLatch;

public class BelnozaSQLiteOpenHelper extends SQLiteOpenHelper {

    //the version is irrelevant because the database should never change
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_USER_NAME = "belnoza";
    private static final String DATABASE_STORES_NAME = "stores";

    /**
     * Holds back opening the databases until releaseLock is called.
     */
    private static final CountDownLatch lock = new CountDownLatch(1);

    private static BelnozaSQLiteOpenHelper storeInstance;
    /**
     * Each database has its own monitor, so a thread stuck waiting for the latch while opening one
     * database does not block callers of the other.
     */
    private static final Object storeInstanceInitializationLock = new Object();

    private static BelnozaSQLiteOpenHelper userInstance;
    private static final Object userInstanceInitializationLock = new Object();

    private BelnozaSQLiteOpenHelper(final Context context, final String dbName) {
        // A null CursorFactory gives default cursors. Because onUpgrade is empty, a file stored
        // with an older version number is opened without any schema change.
        super(context, dbName, null, DATABASE_VERSION);
    }

    public static BelnozaSQLiteOpenHelper getStoreInstance(final Context context, Logger logger) {
        synchronized (storeInstanceInitializationLock) {
            // A failed openDb leaves the field null, so the next call tries again. A thread parked
            // on the latch keeps this monitor, and every other caller queues behind it.
            if (storeInstance == null) {
                storeInstance = openDb(context, DATABASE_STORES_NAME, logger);
            }
            return storeInstance;
        }
    }

    public static BelnozaSQLiteOpenHelper getUserInstance(final Context context, Logger logger) {
        synchronized (userInstanceInitializationLock) {
            if (userInstance == null) {
                userInstance = openDb(context, DATABASE_USER_NAME, logger);
            }
            return userInstance;
        }
    }

    /**
     * The form the greenDAO managers call: the same helper, logging through the app's LoggerImpl.
     */
    public static BelnozaSQLiteOpenHelper getStoreInstance(final Context context) {
        // Falls back to a fresh LoggerImpl when the caller has none.
        return getStoreInstance(context, LoggerImpl_Factory.newLoggerImpl());
    }

    public static BelnozaSQLiteOpenHelper getUserInstance(final Context context) {
        return getUserInstance(context, LoggerImpl_Factory.newLoggerImpl());
    }

    /**
     * do never call this method from UI thread!
     *
     */
    private static BelnozaSQLiteOpenHelper openDb(final Context generalContext, final String dbName, Logger logger) {
        Context context = generalContext;
        // The cached singleton outlives Activities, so a shorter-lived Context is swapped for the
        // application context before the helper is built.
        if (!context.getApplicationContext().equals(context)) {
            logger.e("SOMEBODY IS NOT USING THE APPLICATION CONTEXT...");
            context = context.getApplicationContext();
        }

        try {
            // There is no timeout. The call returns at once if releaseLock has already counted
            // down.
            lock.await();
        } catch (InterruptedException e) {
            logger.reportException(e);
            // The interruption is reported and rethrown unchecked, and no instance is cached.
            throw new RuntimeException("db initialization was interrupted");
        }

        logger.d("BelnozaSQLiteOpenHelper: db path: " + context.getDatabasePath(dbName).getAbsolutePath());

        // The file must already be on disk at this path. Since onCreate is empty, a missing file
        // is treated as an error rather than created empty.
        if (!context.getDatabasePath(dbName).exists()) {
            throw new RuntimeException("Database should be never created by BelnozaSQLiteOpenHelper");
        }

        return new BelnozaSQLiteOpenHelper(context.getApplicationContext(), dbName);
    }

    /**
     * used to release the lock to the db
     */
    public static void releaseLock(Logger logger) {
        logger.d("BelnozaSQLiteOpenHelper: releasing db lock");
        // The count drops from 1 to 0 and releases every waiting thread. Further calls leave it at
        // 0, so repeating this is harmless.
        lock.countDown();
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }
}
