/*
 * Replaces the store database file with a fresh copy of the bundled storeDB.sqlite asset. It then
 * deletes cache subdirectories whose names have a lowercase hex 8-4-4-4-12 shape. The result of
 * apply comes from the cache cleanup alone: a failed asset copy is logged and reported, but apply
 * can still return true.
 */
package de.belnoza.services.upgrade.patches;

import android.content.Context;
import android.content.res.AssetManager;

import de.belnoza.services.logging.Lg;
import de.belnoza.services.upgrade.Patch;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.ExceptionReporter;

public class Patch53 implements Patch{

    public static final String DATABASE_STORES_NAME = "stores";
    /**
     * Path of the store database, resolved once in the constructor and reused by the copy.
     */
    private File storeDB;
    private Context ctx;

    public Patch53(Context ctx){
        this.ctx = ctx;
        storeDB = ctx.getDatabasePath(DATABASE_STORES_NAME);
    }

    @Override
    public boolean apply() {
        Lg.d("Applying path 53.");
        // inflate store database from asset
        Lg.d("Inflating new stores db");
        inflateNewStoreDB();

        // Stays false if the cache scan throws, for example when listFiles returns null and the
        // loop raises a NullPointerException caught below.
        boolean result = false;

        // clean old caching directory
        Lg.d("Searching for old http caching directories");
        try {
            for (File file : ctx.getCacheDir().listFiles()) {
                // matches requires the whole name to fit the pattern; uppercase hex or plain files
                // are skipped.
                if (file.isDirectory() && file.getName().matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}")) {
                    Lg.d("Found a old caching directory. Trying to delete it: " + file.getName());
                    deleteFolder(file);
                }
            }
            Lg.d("Patch 53 applied successfully");
            result = true;
        } catch (Exception e){
            Lg.e("Exception during delete old caching directories " + e.getLocalizedMessage());
            ExceptionReporter.report(e);
        }
        return result;
    }

    /**
     * Depth-first because File.delete fails on a non-empty directory, so children go first. The
     * delete results are ignored, so anything that cannot be removed stays silently.
     */
    private void deleteFolder(File file){
        for(File subFile : file.listFiles()){
            if(subFile.isDirectory()){
                deleteFolder(subFile);
            } else {
                Lg.d("Deleteing file" + subFile.getAbsolutePath());
                subFile.delete();
            }
        }
        Lg.d("Deleteing dir" + file.getAbsolutePath());
        file.delete();
    }

    /**
     * Streams the named asset into DBFile in 4096-byte chunks, replacing any existing file; an
     * IOException propagates to the caller.
     */
    private void inflateDataBaseFromRessources(File DBFile, String name, Context context) throws IOException {
        Lg.v("inflating " + DBFile + " started");
        AssetManager am = context.getAssets();
        FileOutputStream out;
        if(DBFile.exists()) {
            DBFile.delete();
        }
        out = new FileOutputStream(DBFile);
        DBFile.createNewFile();

        byte[] buffer = new byte[4096];
        InputStream inputStream = am.open(name);
        int read;
        while((read=inputStream.read(buffer)) != -1){
            out.write(buffer,0,read);
        }
        inputStream.close();
        out.close();
        Lg.v("inflating " + DBFile + " finished");
    }


    private void inflateNewStoreDB() {
        Lg.v("rewriting store db started");
        try {
            if (storeDB.exists()) {
                Lg.d(storeDB.getAbsolutePath() + ": exists");
                Lg.d(storeDB.getAbsolutePath() + ": can write?: " + storeDB.canWrite());
                // Deleted here and checked again inside the copy method, so a file that survives
                // this delete gets a second attempt.
                boolean success = storeDB.delete();
                Lg.d(storeDB.getAbsolutePath() + " deleted:" + success);
            }
            inflateDataBaseFromRessources(storeDB, "storeDB.sqlite", ctx);
        } catch (IOException e) {
            Lg.d("update of store database failed: " + e.getLocalizedMessage());
            Lg.stacktraceError(e);
            ExceptionReporter.report(e);
        }
        Lg.v("rewriting store db finished");
    }
}
