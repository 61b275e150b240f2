/*
 * Saves a list of Serializable items to one file with Java serialization and reads it back through
 * a Task, falling back to a given list whenever no usable list comes from the file. read() runs
 * the load inside Task.of, maps any error passed to recover to the fallback, and then calls
 * observeOn with the background pool. readListFromFile deletes the file when it cannot deserialize
 * it, so the next read finds no file and returns the fallback. write turns the list into an
 * ArrayList and serializes it on the caller's thread, logging I/O errors instead of throwing them.
 */
package de.belnoza.services.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.DiagnosticLog;
import unnamed.Task;
import unnamed.ThreadPools;

public class ListBooststrapCache<T extends Serializable> {

    private final File cacheFile;
    /**
     * Returned as the same reference every time there is no usable list, so callers share this one
     * object.
     */
    private final List<T> notSetFallback;


    public ListBooststrapCache(File cacheFile, List<T> notSetFallback) {
        this.cacheFile = cacheFile;
        this.notSetFallback = notSetFallback;
    }

    public Task<List<T>> read() {
        return Task.of(() -> {
            if (!cacheFile.exists()) {
                return notSetFallback;
            }
            ArrayList<T> result = readListFromFile(cacheFile);
            // readListFromFile returns null after any failure, which it has already logged, and
            // the file is then deleted.
            if (result == null) {
                return notSetFallback;
            } else {
                return result;
            }
        })
                .recover((e) -> {
                    DiagnosticLog.debug(e, "ListBooststrapCache: failed to load data");
                    return notSetFallback;
                })
                .observeOn(ThreadPools.background());
    }

    @SuppressWarnings("unchecked")
    private ArrayList<T> readListFromFile(File f) {
        ObjectInputStream ois = null;
        ArrayList<T> result = null;
        DiagnosticLog.debug("ListBooststrapCache: reading cached value from " + f);
        long start = System.currentTimeMillis();
        try {
            FileInputStream fis = new FileInputStream(f);
            try {
                // If the ObjectInputStream constructor fails, for example on a bad stream header,
                // ois stays null and the finally block cannot close fis, so fis is closed here
                // before rethrowing.
                ois = new ObjectInputStream(fis);
            } catch (IOException | RuntimeException e) {
                fis.close();
                throw e;
            }
            // The cast checks only for ArrayList, not the element type; any other object throws
            // ClassCastException, which the catch below handles by deleting the file.
            result = (ArrayList<T>) ois.readObject();
            ois.close();
        } catch (Exception e) {
            DiagnosticLog.debug(e, "ListBooststrapCache: readListFromFile failed");
            f.delete();
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is an Error and not an Exception, so it needs its own catch; a file
            // too large to load is deleted too.
            DiagnosticLog.debug(e, "ListBooststrapCache: oom during readListFromFile");
            f.delete();
        } finally {
            // Covers the path where readObject threw before ois was closed above.
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    DiagnosticLog.debug(e, "ListBooststrapCache: closing ois failed");
                }
            }
        }
        long end = System.currentTimeMillis();
        DiagnosticLog.debug("ListBooststrapCache: reading cached value took: " + (end - start) + " ms");
        return result;
    }

    /**
     * Caches a list to an internal file.
     */
    @SuppressWarnings("unchecked")
    public <T extends Serializable> void write(List<T> list) {
        ArrayList<T> aList;
        // Any other List is copied into an ArrayList, so the file always holds the type that
        // readListFromFile casts to.
        if (list instanceof ArrayList<?>) {
            aList = (ArrayList<T>) list;
        } else {
            aList = new ArrayList<>(list);
        }
        writeToFile(cacheFile, aList);
    }

    private <T extends Serializable> void writeToFile(File file, ArrayList<T> list) {
        DiagnosticLog.debug("ListBooststrapCache: write to file " + file + " value " + list);
        long start = System.currentTimeMillis();
        try (FileOutputStream fos = new FileOutputStream(file);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(list);
        } catch (FileNotFoundException e) {
            // Write errors are only logged, and the caller gets no signal; a partly written file
            // fails to deserialize on the next read and is then deleted.
            DiagnosticLog.error(e, "ListBooststrapCache: file not found during write");
        } catch (IOException e) {
            DiagnosticLog.error(e, "ListBooststrapCache: ioexception writing file");
        }
        long end = System.currentTimeMillis();
        DiagnosticLog.debug("ListBooststrapCache: write to file took: " + (end - start) + " ms");
    }


}
