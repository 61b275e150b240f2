/*
 * Stores cache entries as files in the app's cache directory, one subdirectory per cacheId, with
 * fileName as the file inside it. Every method first calls createCacheDir, so the subdirectory is
 * made on demand. Whole files move as byte arrays, and any IOException is rethrown as a
 * RuntimeException naming the file.
 */
package de.belnoza.services.storage;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.DiagnosticLog;

public class CachingStorageServiceFile implements CachingStorageService {

    @SuppressWarnings("FieldCanBeLocal")
    private Context ctx;

    public CachingStorageServiceFile(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public boolean exists(String cacheId, String fileName) {
        // Even a lookup creates the cacheId directory if it is missing.
        File cacheDir = createCacheDir(cacheId);
        File file = new File(cacheDir, fileName);
        return file.exists();
    }

    @Override
    public byte[] get(String cacheId, String fileName) {
        try {
            File cacheDir = createCacheDir(cacheId);
            File file = new File(cacheDir, fileName);
            // A missing file makes this throw FileNotFoundException, which the catch turns into a
            // RuntimeException, so call exists first when the entry may be absent.
            FileInputStream fis = new FileInputStream(file);
            try {
                return readBytes(fis);
            } finally {
                fis.close();
            }
        } catch (IOException e) {
            throw new RuntimeException("Could not load file " + fileName + " from cache", e);
        }
    }

    @Override
    public void put(String cacheId, String fileName, byte[] data) {
        try {
            File cacheDir = createCacheDir(cacheId);
            File file = new File(cacheDir, fileName);
            if (!file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.createNewFile();
            }
            // Append is false, so the file is truncated and holds only the new bytes.
            FileOutputStream fos = new FileOutputStream(file, false);
            try {
                fos.write(data);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            throw new RuntimeException("Could not store file " + fileName + " in cache", e);
        }
    }

    private byte[] readBytes(InputStream is) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Reads in 1024-byte chunks until read returns -1; a 2500-byte file takes reads of 1024,
        // 1024 and 452 bytes.
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }
        is.close();
        return os.toByteArray();
    }

    private File createCacheDir(String cacheId) {
        File rootDir = ctx.getCacheDir();
        File cacheDir = new File(rootDir, cacheId);
        // mkdirs also returns false when the directory already exists, so this line runs on most
        // calls; it logs whether the path exists and is a directory.
        if (!cacheDir.mkdirs()) {
            DiagnosticLog.debug("cache dir created: " + cacheDir.getPath() + " exists: " + cacheDir.exists() + " ,isdir: " + cacheDir.isDirectory());
        }
        return cacheDir;
    }


}
