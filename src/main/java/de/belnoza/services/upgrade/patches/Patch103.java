/*
 * Deletes every plain file directly in the cache directory whose name is exactly 32 lowercase hex
 * characters. apply returns true even when listing or deleting throws, because the exception is
 * logged and reported inside.
 */
package de.belnoza.services.upgrade.patches;

import android.content.Context;

import de.belnoza.services.logging.Lg;
import de.belnoza.services.upgrade.Patch;

import java.io.File;

import unnamed.ExceptionReporter;

public class Patch103 implements Patch {

	private Context ctx;

	public Patch103(Context ctx) {
		this.ctx = ctx;
	}

	@Override
	public boolean apply() {
		clearBarcodeCache();
		return true;
	}

	private void clearBarcodeCache() {
		Lg.d("Searching for old cached barcodes");
		try{
			for (File f: ctx.getCacheDir().listFiles()){
				// matches() must cover the whole name, so a 33-character or uppercase name is
				// kept. Directories are skipped by isFile.
				if (f.isFile() && f.getName().matches("[0-9a-f]{32}")){
					Lg.d("Found an old cached barcode: "+ f.getName());
					boolean removed = f.delete();
					Lg.d("file "+ f.getName() +" removed: "+removed);
				}
			}
			Lg.d("Patch 101 applied successfully");
		}catch (Exception e){
			Lg.e("Exception during delete old barcode cache directories "+e.getLocalizedMessage());
			ExceptionReporter.report(e);
		}
	}

}
