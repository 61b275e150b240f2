/*
 * Keeps one Serializable value in a single file so it can be restored later. read() gives an
 * Observable that deserializes the file only when someone subscribes, and write() sends a value
 * through an Rx chain whose subscriber serializes it into the same file. The two paths share only
 * the cache file and the logger. A read that fails with an Exception or OutOfMemoryError reports
 * the error and deletes the file, so the next read normally finds no file. Write failures are only
 * logged.
 */
package de.belnoza.services.storage;

import de.belnoza.common.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

import unnamed.BackgroundSchedulers;
import unnamed.ExceptionReporter;

@SuppressWarnings("WeakerAccess")
public class BooststrapCache<T extends Serializable> {

    /**
     * The one file that both read() and write() use.
     */
    private File cache;
    private final Logger logger;

    public BooststrapCache(File cache, Logger logger){
        this.cache = cache;
        this.logger = logger;
    }

    /**
     * read a cache
     *
     * @return observable which emits the value the cache contained
     *
     */
    public Observable<T> read() {
        // The file is read when a subscriber subscribes, not when read() is called. A missing or
        // unreadable file makes readObjectFromFile return null, so the stream completes without
        // emitting anything rather than emitting null.
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    // A subscriber that has already unsubscribed gets no read and no terminal
                    // event.
                    if (subscriber.isUnsubscribed()) return;

                    T object = BooststrapCache.this.readObjectFromFile(cache);

                    logger.d("read object for " + cache);
                    if (object != null) subscriber.onNext(object);

                    subscriber.onCompleted();
                } catch (Exception ex) {
                    // Reached only by exceptions that readObjectFromFile does not catch itself,
                    // such as one thrown by the logger or by the subscriber's onNext.
                    subscriber.onError(ex);
                }
            }
        }).b(BackgroundSchedulers.background());
    }

    /**
     * Returns null when the file is absent or reading fails. value is assigned right after
     * readObject, so if only the close on the next line throws, the deserialized value is still
     * returned even though the file gets deleted.
     */
    @SuppressWarnings("unchecked")
    private T readObjectFromFile(File cacheFile) {
        logger.d("booststrap cache: reading cached value from " + cacheFile);
        long before = System.currentTimeMillis();
        T value;
        if (!cacheFile.exists()) {
            logger.d("booststrap cache: no file");
            value = null;
        } else {
            value = null;
            ObjectInputStream objectIn = null;
            FileInputStream fileIn = null;
            try {
                fileIn = new FileInputStream(cacheFile);
                objectIn = new ObjectInputStream(
                        fileIn);
                value = (T) objectIn.readObject();
                objectIn.close();
            } catch (Exception e) {
                logger.stacktraceError(e);
                ExceptionReporter.report(e);
                // Deleting drops a file that cannot be deserialized, for example a partly written
                // one, so later reads stop failing on it. The delete result is not checked.
                cacheFile.delete();
            } catch (OutOfMemoryError e) {
                logger.stacktraceError(e);
                ExceptionReporter.report(e);
                cacheFile.delete();
            } finally {
                // Closing the ObjectInputStream also closes the FileInputStream under it. fileIn
                // is closed on its own only when the ObjectInputStream constructor threw, for
                // example on a bad stream header.
                if (objectIn != null) {
                    try {
                        objectIn.close();
                    } catch (IOException e) {
                        logger.stacktraceError(e);
                        ExceptionReporter.report(e);
                    }
                } else if (fileIn != null) {
                    try {
                        fileIn.close();
                    } catch (IOException e) {
                        logger.stacktraceError(e);
                        ExceptionReporter.report(e);
                    }
                }
            }
            long diff = System.currentTimeMillis() - before;
            logger.d("booststrap cache: reading cached value took: " + diff + " ms");
        }
        return value;
    }

    /**
     * Declares its own T, so the argument is not checked against the class's type parameter. The
     * file write happens in onNext. writeToFile catches its own IO errors, so those never reach
     * onError here.
     */
    public <T extends Serializable> void write(T value) {
        Observable.just(value).a(BackgroundSchedulers.background()).b(800L, TimeUnit.MILLISECONDS).l().b(new Subscriber<T>() {
            @Override
            public void onCompleted() {
                logger.d("booststrap cache: write on complete");
            }

            @Override
            public void onError(Throwable e) {
                logger.e("booststrap cache: write error occured: " + e);
                ExceptionReporter.report(e);
            }

            @Override
            public void onNext(T value) {
                BooststrapCache.this.writeToFile(cache, value);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T extends Serializable> void writeToFile(File cacheFile, T value) {
        logger.d("booststrap cache: write to file " + cacheFile + " value " + value);
        long before = System.currentTimeMillis();

        try {
            // Opening the stream empties any existing file first. A failure later in this block
            // leaves an empty or partly written file, which the next read fails on and deletes.
            FileOutputStream fos = new FileOutputStream(cacheFile);
            try {
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(value);
                oos.close();
            } finally {
                // Runs even when creating the ObjectOutputStream or writeObject throws, so the
                // file handle is released in every case.
                fos.close();
            }
        } catch (FileNotFoundException e) {
            logger.stacktraceError(e);
        } catch (IOException e) {
            logger.stacktraceError(e);
        }

        long diff = System.currentTimeMillis() - before;
        logger.d("booststrap cache: write to file took: " + diff + " ms");
    }
}
