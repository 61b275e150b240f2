/*
 * Content provider used only for its onCreate hook, which the system calls when the provider is
 * created. That hook initializes WorkManager with a DelegatingWorkerFactory holding
 * CbpWorkerFactory. The query, getType, insert, delete and update methods are stubs that return
 * null or 0.
 */
package com.cysafen.cbp.boot.context.work.manager;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.work.Configuration;
import androidx.work.DelegatingWorkerFactory;
import androidx.work.WorkManager;

/**
 * This class is a Work manager initializer
 */
public class CustomWorkManagerInitializer extends ContentProvider {

    @Override
    public Cursor query(final Uri pUri, final String[] pProjection, final String pSelection, final String[] pSelectionArgs, final String pSortOrder) {
        return null;
    }

    @Override
    public String getType(final Uri pUri) {
        return null;
    }

    @Override
    public Uri insert(final Uri pUri, final ContentValues pValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        final Context context = getContext();
        try {
            final DelegatingWorkerFactory delegatingWorkerFactory = new DelegatingWorkerFactory();
            // When CbpWorkerFactory returns null, DelegatingWorkerFactory falls through to
            // WorkManager's default creation, so CbpWorkerFactory only substitutes
            // EmptyFailingWorker for unknown or invalid class names.
            delegatingWorkerFactory.addFactory(new CbpWorkerFactory());
            final Configuration configuration = new Configuration.Builder()
                    .setWorkerFactory(delegatingWorkerFactory)
                    .build();
            // Throws IllegalStateException if WorkManager is already set up; the catch below keeps
            // the existing instance.
            WorkManager.initialize(context, configuration);
        } catch (final IllegalStateException e) {
            //Already initialized
        }
        // Returning true reports that the provider loaded.
        return true;
    }

    @Override
    public int delete(final Uri pUri, final String pSelection, final String[] pSelectionArgs) {
        return 0;
    }

    @Override
    public int update(final Uri pUri, final ContentValues pValues, final String pSelection, final String[] pSelectionArgs) {
        return 0;
    }

}
