/*
 * Deletes cache subdirectories whose names follow the dashed hex pattern below, with everything
 * inside them. apply scans only the top level of the app cache directory and hands each match to a
 * recursive delete; any exception ends the scan, is logged and reported, and makes apply return
 * false. The class also holds a helper that copies a bundled asset over a target file.
 */
package de.belnoza.migration.patches;

import android.content.Context;
import android.content.res.AssetManager;

import de.belnoza.migration.Patch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.DiagnosticLog;

public class Patch53 implements Patch {

    private final Context ctx;

    public Patch53(final Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public boolean apply() {

        DiagnosticLog.debug("Applying path 53.");

        // delete cache directories whose names have the form 8-4-4-4-12 hex digits
        DiagnosticLog.debug("Searching for old http caching directories");
        try {
            final File base = ctx.getCacheDir();
            // Only direct children of the cache directory are tested; a matching folder further
            // down goes only as part of a matched parent.
            for (File folder : base.listFiles()) {
                if (folder.isDirectory() && folder.getName().matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}")) {
                    DiagnosticLog.debug("Found a old caching directory. Trying to delete it: %s", folder.getName());
                    deleteFolder(folder);
                }
            }
            DiagnosticLog.debug("Patch 53 applied successfully");
            return true;
        } catch (Exception e) {
            DiagnosticLog.error("Exception during delete old caching directories %s", e.getLocalizedMessage());
            DiagnosticLog.reportException(e);
            return false;
        }
    }

    /**
     * Depth-first: files and subfolders are removed before the folder itself, because File.delete
     * removes a directory only when it is empty. The results of delete are not checked, so a file
     * that stays behind leaves its folder in place and the loop carries on.
     */
    private void deleteFolder(File folder) {
        File[] files = folder.listFiles();
        for (File f : files) {
            if (f.isDirectory()) {
                deleteFolder(f);
            } else {
                DiagnosticLog.debug("Deleteing file%s", f.getAbsolutePath());
                f.delete();
            }
        }
        DiagnosticLog.debug("Deleteing dir%s", folder.getAbsolutePath());
        folder.delete();
    }

    /**
     * Copies the asset sourceDatabaseFile byte for byte into targetDatabase, deleting any existing
     * file first and reading up to 4096 bytes per step; an IOException from opening or copying is
     * passed to the caller.
     */
    private void inflateDataBaseFromRessources(final File targetDatabase, final String sourceDatabaseFile, Context context) throws IOException {

        DiagnosticLog.info("inflating " + targetDatabase + " started");

        final AssetManager assetManager = context.getAssets();
        if (targetDatabase.exists()) {
            targetDatabase.delete();
        }
        final FileOutputStream fout = new FileOutputStream(targetDatabase);
        targetDatabase.createNewFile();

        final byte buffer[] = new byte[4096];
        int nread;

        final InputStream in = assetManager.open(sourceDatabaseFile);
        while ((nread = in.read(buffer)) != -1) {
            fout.write(buffer, 0, nread);
        }
        in.close();
        fout.close();

        DiagnosticLog.info("inflating " + targetDatabase + " finished");

    }
}
