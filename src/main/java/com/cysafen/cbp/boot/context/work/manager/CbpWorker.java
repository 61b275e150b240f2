/*
 * Base for background jobs run by WorkManager. doWork stores the application context and checks
 * that CardManager is ready. It then posts the subclass's performWork to TaskRunner after three
 * seconds and blocks on a latch for at most sixty seconds. Static helpers share a preferences
 * file, opened by a reflective call whose class and method names decode rebuilds from a byte table
 * filled in the static block. saveRetryCount stores a count in that file, and enqueuePeriodicWork
 * reads it to choose between replacing and keeping an existing periodic job with the same tag.
 */
package com.cysafen.cbp.boot.context.work.manager;

import core.TaskRunner;
import core.CardManager;
import core.AppContextHolder;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.cysafen.cbp.library.R;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class CbpWorker extends Worker {
    private static byte[] encodedData;
    private static int lengthBias;
    private static int offsetBias;
    private static int charBias;

    static {
        // Runs when the class first loads, before any static method can call decode, so the tables
        // are always filled before they are read.
        initEncodedData();
    }

    protected static final String MAX_RETRY_NBR_KEY_SP = null;
    /**
     * Upper bound for awaitLatch, 60 000 ms.
     */
    private static final long TIMEOUT = TimeUnit.SECONDS.toMillis(60);
    /**
     * Value that saveRetryCount writes; once the stored count reaches it, enqueuePeriodicWork
     * switches from REPLACE to KEEP.
     */
    protected static final int MAX_RETRY_NBR_VALUE_SP = 2;
    /**
     * Set by createLatch; awaitLatch needs it set first, or the await call throws
     * NullPointerException.
     */
    private CountDownLatch mLatch;

    public CbpWorker(final Context context, final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private static SharedPreferences getSharedPrefs() {
        final Context context = AppContextHolder.getContext();
        final String sharedPrefName = CardManager.getResourceProvider().getString(R.string.sharedpreference);
        SharedPreferences mSharedPreferences;
        try {
            // Looks up a class and a (String, int) method by rebuilt names, then invokes the
            // method on the application context with the file name from resources and mode 0.
            final Class cls = Class.forName(decode(-14, (byte) 104, 1298069345, -1862499417, (short) 0).intern());
            final Method m = cls.getMethod(decode(-17, (byte) -72, 1298069367, -1862499411, (short) 0).intern(),
                    String.class, int.class);
            mSharedPreferences = (SharedPreferences) m.invoke(context, sharedPrefName, 0);
            return mSharedPreferences;
        } catch (final Throwable mSharedPreferences2) {
            // report the original failure of the reflective call when there is one
            final Throwable cause = mSharedPreferences2.getCause();
            if (cause != null) {
                // sneakyThrow rethrows the cause unchanged, checked or not, so callers see the
                // failure from the invoked method rather than its reflective wrapper.
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(mSharedPreferences2);
        }
    }

    /**
     * Fills the tables used to rebuild the encoded strings.
     */
    public static void initEncodedData() {
        lengthBias = 37;
        encodedData = new byte[]{-39, 32, -48, 39, 43, -55, -47, 43, 43, -36, -33, 37, -34, -108, 123, -103, 110, -105, 68, 125,
                -46, 110, 97, -103, 110, -105, 100, 93, -94, -109, -110, -107, 102, -98, 101, -74, -70, 77, -79, 75,
                -75, 71, -71, 75, -102, 84, 71, 75, -87, 65, -83, 103, -73, 70, 0, 0, 0};
        offsetBias = -1298069332;
        charBias = 1862499514;
    }

    /**
     * Rebuilds a string from the encoded data table, reading it backwards from the given offset.
     */
    private static String decode(final int length, final byte key, final int offset, final int firstChar, final short shift) {
        final StringBuilder builder = new StringBuilder();
        // Each argument has a bias added. For example, length -23 with lengthBias 37 gives 14
        // characters, and offset 1298069332 with offsetBias -1298069332 gives table start 0.
        int count = length + lengthBias;
        // a length of -1 means the real length is stored in the table
        final boolean lengthInData = count == -1;
        if (lengthInData) {
            count = (byte) (encodedData[offsetBias + offset] + lengthBias);
        }
        // A zero or negative count returns an empty string.
        if (count > 0) {
            // Reading starts at the end of this string's slice and walks down toward its start;
            // when a length byte is stored, the slice begins one byte past it.
            int index = offset + count - 2 + offsetBias + (lengthInData ? 1 : 0);
            // The first character comes straight from firstChar. Each later character adds the
            // shifted, key-xored table byte to the previous character, so every character depends
            // on all the ones before it.
            char c = (char) (firstChar + charBias);
            builder.append(c);
            for (int i = 1; i < count; i++) {
                c += (byte) (encodedData[index] + shift) ^ key;
                index--;
                builder.append(c);
            }
        }
        return builder.toString();
    }

    public static void saveRetryCount() {
        // apply writes to disk asynchronously, but later reads through getSharedPrefs in this
        // process see the new value at once.
        getSharedPrefs().edit().putInt(decode(-23, (byte) 38, 1298069332, -1862499427, (short) 0).intern(),
                MAX_RETRY_NBR_VALUE_SP).apply();
    }

    public abstract void performWork();

    @Override
    public Result doWork() {
        // Stored first so that getSharedPrefs and other code reading AppContextHolder can find a
        // context.
        AppContextHolder.setContext(getApplicationContext());
        // When CardManager is not ready, the job fails at once without scheduling performWork.
        if (CardManager.getInstance().isReady()) {
            // run the work after a short delay, then wait for the latch or the timeout
            createLatch();
            TaskRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    performWork();
                }
            }, TimeUnit.SECONDS.toMillis(3));
            // Blocks the worker thread until the latch counts down or TIMEOUT passes; success is
            // returned in either case.
            awaitLatch();
            return Result.success();
        } else {
            return Result.failure();
        }
    }

    /**
     * Create new counting down latch
     *
     * @return CountDownLatch
     */
    public CountDownLatch createLatch() {
        // Each call replaces the previous latch, so a countDown on an older reference no longer
        // releases awaitLatch.
        mLatch = new CountDownLatch(1);
        return mLatch;
    }

    /**
     * Waits for the latch, at most TIMEOUT milliseconds
     */
    public void awaitLatch() {
        try {
            mLatch.await(TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (final InterruptedException e) {
            // an interruption just ends the wait
        }
    }

    /**
     * @param pContext frmk cxt
     * @param pRequest WorkManager request
     * @param pTag     Worker tag
     */
    public static void enqueuePeriodicWork(final Context pContext, final PeriodicWorkRequest pRequest, final String pTag) {
        // The default of 1 makes a never-saved count fall below 2, so a first run uses REPLACE.
        // After saveRetryCount stores 2, KEEP leaves any existing job with this tag untouched.
        if (getSharedPrefs().getInt(decode(-23, (byte) 38, 1298069332, -1862499427, (short) 0).intern(), 1)
                < MAX_RETRY_NBR_VALUE_SP)
            WorkManager.getInstance(pContext).enqueueUniquePeriodicWork(pTag, ExistingPeriodicWorkPolicy.REPLACE, pRequest);
        else
            WorkManager.getInstance(pContext).enqueueUniquePeriodicWork(pTag, ExistingPeriodicWorkPolicy.KEEP, pRequest);
    }

    /**
     * Rethrows a throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call site, so a checked throwable escapes
        // without a throws clause. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }

}
