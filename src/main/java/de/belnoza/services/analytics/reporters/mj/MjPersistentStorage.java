/*
 * Keeps events in two file-backed queues so a batch can be sent and then either confirmed or
 * returned. add appends to the backlog, stage moves up to a limit of still-fresh events into
 * processing, commit empties processing after a successful upload, and unstage moves processing
 * back to the backlog. The constructor runs unstage so events left in processing by an earlier run
 * are retried. Every public method holds one lock, and each queue switches to an in-memory queue,
 * losing its file contents, after a storage error.
 */
package de.belnoza.services.analytics.reporters.mj;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;
import com.squareup.tape.FileObjectQueue;
import com.google.gson.Gson;
import com.squareup.tape.InMemoryObjectQueue;
import com.squareup.tape.ObjectQueue;

class MjPersistentStorage {

    /**
     * Serializes all moves between the two queues so a stage, commit or unstage never sees the
     * other half-done.
     */
    private final Object lock = new Object();
    private SaveQueueFileWrapper<MjEvent> backlog;
    private SaveQueueFileWrapper<MjEvent> processing;
    /**
     * An event stays while its timestamp plus this value is after now; one created 6 days ago
     * falls short and is dropped at staging.
     */
    private final Long expiresAfter = 432000000L; // 5 days in millis

    MjPersistentStorage(Context ctx) {
        Logger.info("MJ storage: " + ctx.getFilesDir());
        // Fixed names under the app's files directory, so instances built from the same context
        // open the same two files.
        File backlogFile = new File(ctx.getFilesDir(), "mj_event_backlog");
        File processingFile = new File(ctx.getFilesDir(), "mj_event_processing");
        this.backlog = new SaveQueueFileWrapper<>(backlogFile, new MjEventConverter());
        this.processing = new SaveQueueFileWrapper<>(processingFile, new MjEventConverter());

        // Recovers a batch that was staged but neither committed nor unstaged before the process
        // ended.
        unstage();
    }

    public void unstage() {
        synchronized (lock) {
            Logger.info("Backlog size: " + backlog.size());
            Logger.info("Processing size: " + processing.size());
            // Returned events are appended behind what is already in the backlog, so they are sent
            // after newer events; null entries, such as unreadable JSON, are removed without
            // copying.
            while (processing.size() > 0) {
                MjEvent ev = processing.peek();
                if (ev != null) {
                    backlog.add(ev);
                } else {
                    Logger.info("Found a null Mj Event, dropping it");
                }
                processing.remove();
            }
        }
    }

    public void add(MjEvent event) {
        synchronized (lock) {
            backlog.add(event);
        }
    }

    public void commit() {
        synchronized (lock) {
            // Called only after a successful upload; entries are removed one by one until
            // processing is empty.
            while (processing.size() > 0) {
                processing.remove();
            }
        }
    }

    /**
     * Move events from backlog to processing up to the number specified.
     *
     * @param max maximum number of events in processing
     * @return the events moved to processing
     */
    public List<MjEvent> stage(int max) {
        synchronized (lock) {

            List<MjEvent> results = new ArrayList<>();

            // The limit counts events already in processing, so with 30 left uncommitted and max
            // 100 only 70 are staged, and the returned list holds just the new ones. Each entry
            // leaves the backlog before it is checked, so expired and null ones are dropped for
            // good and do not count toward the limit.
            while ((backlog.size() > 0) && (processing.size() < max)) {
                MjEvent ev = backlog.peek();
                backlog.remove();
                if (ev != null) {
                    Long now = System.currentTimeMillis();
                    if (ev.getTimestap() + expiresAfter > now) {
                        processing.add(ev);
                        results.add(ev);
                    }else{
                        Logger.info("Found expired Mj Event, dropping it");
                    }
                } else {
                    Logger.error("Found a null MJ Event, dropping it");
                }
            }
            return results;
        }
    }

    // -- nested helpers

    /**
     * provide error handling functionality same as for tape in the queue
     */
    private class SaveQueueFileWrapper<T> {

        private FileObjectQueue<T> fileQueue;
        private boolean memFallBackActive;
        private ObjectQueue<T> memQueue;
        private File file;

        /**
         * If opening the file queue fails, the wrapper starts in fallback mode with an empty
         * memory queue and the file deleted.
         */
        public SaveQueueFileWrapper(File file, FileObjectQueue.Converter<T> converter) {

            memFallBackActive = false;
            memQueue = new InMemoryObjectQueue<>();
            this.file = file;
            try {
                fileQueue = new FileObjectQueue<>(file, converter);
            } catch (Exception e) {
                switchToFallBack();
            }

        }

        /**
         * One-way switch: the file queue is closed and its file deleted, so its queued entries are
         * lost, and all later calls use the memory queue, which lasts only as long as this object.
         */
        private void switchToFallBack() {

            Logger.error("Switching to in-memory fallback");
            memFallBackActive = true;
            try {
                if (fileQueue != null) {
                    fileQueue.close();
                }
            } catch (Exception inner) {
                //do nothing
            }
            try {
                if (file != null) {
                    file.delete();
                }
            } catch (Exception inner) {
                //do nothing
            }
        }

        /**
         * An object whose file write fails is still kept, in memory, after the switch.
         */
        public void add(T obj) {

            try {
                if (memFallBackActive) {
                    memQueue.add(obj);
                } else {
                    fileQueue.add(obj);
                }
            } catch (Exception e) {
                Logger.error("Ex in TAPE, trying to delete the file: " + e);
                switchToFallBack();
                memQueue.add(obj);
            }
        }

        /**
         * Returns null on failure; OutOfMemoryError is not an Exception, so it needs its own
         * catch. Callers treat null as an entry to drop.
         */
        public T peek() {
            try {
                if (memFallBackActive) {
                    return memQueue.peek();
                } else {
                    return fileQueue.peek();
                }
            } catch (OutOfMemoryError e) {
                Logger.error("Catched OOM Err in file Queue");
                switchToFallBack();
                return null;
            } catch (Exception e) {
                Logger.error("Ex in TAPE, trying to delete the file: " + e);
                switchToFallBack();
                return null;
            }
        }

        public void remove() {
            try {
                if (memFallBackActive) {
                    memQueue.remove();
                } else {
                    fileQueue.remove();
                }
            } catch (Exception e) {
                Logger.error("Ex in TAPE, trying to delete the file: " + e);
                switchToFallBack();
            }
        }

        /**
         * Reports 0 on failure, which ends the callers' while loops.
         */
        public int size () {
            try {
                if (memFallBackActive) {
                    return memQueue.size();
                } else {
                    return fileQueue.size();
                }
            } catch (Exception e) {
                Logger.error("Ex in TAPE, trying to delete the file: " + e);
                switchToFallBack();
                return 0;
            }
        }
    }

    /**
     * Stores each event as UTF-8 Gson JSON; from returns null instead of throwing when parsing
     * fails.
     */
    private class MjEventConverter implements FileObjectQueue.Converter<MjEvent> {

        private Charset charset = Charset.forName("UTF-8");

        @Override
        public MjEvent from(byte[] bytes) throws IOException {
            String json = new String(bytes, charset);
            MjEvent result = null;
            try {
                result = new Gson().fromJson(json, MjEvent.class);
            } catch (final Throwable ex) {
                Logger.error("bad: " + ex);
            }
            return result;
        }

        @Override
        public void toStream(MjEvent entry, OutputStream bytes) throws IOException {
            String json = new Gson().toJson(entry);
            bytes.write(json.getBytes(charset));
            bytes.close();
        }
    }
}
