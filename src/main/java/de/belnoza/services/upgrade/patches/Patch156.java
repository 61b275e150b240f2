/*
 * Deletes the sc_barcodes entry in the cache directory, including everything under it. It returns
 * true when the entry is gone or was never there. Any exception is logged and reported, and apply
 * returns false.
 */
package de.belnoza.services.upgrade.patches;

import android.content.Context;

import de.belnoza.services.logging.Lg;
import de.belnoza.services.upgrade.Patch;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import unnamed.ExceptionReporter;

public class Patch156 implements Patch {

    private final Context ctx;

    public Patch156(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public boolean apply() {

        File barcodes = new File(ctx.getCacheDir(), "sc_barcodes");
        try {
            delete(barcodes);
            return true;
        } catch (Exception e) {
            Lg.stacktraceError(e);
            ExceptionReporter.report(e);
            return false;
        }
    }

    /**
     * Works depth-first, deleting children before their directory, because File.delete fails on a
     * non-empty directory. A path that does not exist is a no-op. A failed delete throws
     * FileNotFoundException, which apply turns into false.
     */
    private void delete(File f) throws IOException {
        if (f.exists()) {
            Lg.d("patch156: deleting file: "+f);
            if (f.isDirectory()) {
                for (File c : f.listFiles())
                    delete(c);
            }
            if (!f.delete())
                throw new FileNotFoundException("Failed to delete file: " + f);
        }
    }

}
