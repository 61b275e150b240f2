/*
 * Periodic WorkManager job every 180 minutes, allowed to run only with a connected network and a
 * battery that is not low. scheduleWork tags and enqueues the request under a name from
 * decodeName. performWork looks up work carrying that tag and, when the ResultCallback over the
 * matched ids fires, posts a ReplenishmentEvent of type DEFAULT with true.
 */
package com.cysafen.cbp.usecase.lifecycle.credential.work.manager;

import a.EventHub;
import a.ReplenishmentEvent;
import a.ReplenishmentType;
import a.ResultCallback;
import a.TaskQuery;
import a.WorkFilter;
import a.WorkState;
import a.WorkStore;
import a.XorDecoder;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkerParameters;

import com.cysafen.cbp.boot.context.work.manager.CbpWorker;

import java.util.concurrent.TimeUnit;

public class ReplenishmentWorker extends CbpWorker {
    public static final String TAG = null;
    private static long xorKey = -5548909536818350685L;
    private static int keyOffset = 0;
    private static int stateSlot = 1;

    public ReplenishmentWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    private static Constraints buildConstraints() {
        // CONNECTED needs any working network, and setRequiresBatteryNotLow holds runs back while
        // the battery is low.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true)
                .build();
        keyOffset = (stateSlot + 93) % 128;
        if (keyOffset % 2 == 0) {
            return constraints;
        }
        throw null;
    }

    // Decodes an obfuscated string constant.
    private static String decodeName(String encoded) {
        // Turns the input into chars, runs XorDecoder with xorKey, and returns everything after
        // the first four chars.
        Object source = encoded;
        stateSlot = (keyOffset + 69) % 128;
        if (stateSlot % 2 == 0) {
            // always raises ArithmeticException
            int trap = 8 / 0;
            if (encoded != null) {
                source = encoded.toCharArray();
            }
        } else if (encoded != null) {
            source = encoded.toCharArray();
        }
        char[] chars = (char[]) source;
        // The decoded array must have at least four chars, because the returned string drops them.
        char[] decodedChars = XorDecoder.decode(xorKey, chars);
        for (int i = 4; i < decodedChars.length; i++) {
            stateSlot = (keyOffset + 103) % 128;
            // Each char from index 4 on is XORed with one of the first four chars, cycling by i %
            // 4 (i = 5 uses index 1), and with (i - 4) * xorKey.
            decodedChars[i] = (char) (int) (decodedChars[i] ^ decodedChars[i % 4] ^ (i - 4) * xorKey);
        }
        return new String(decodedChars, 4, decodedChars.length - 4);
    }

    public static void scheduleWork(Context context) {
        // The interval is 180 minutes, converted to 10,800,000 given in TimeUnit.MILLISECONDS,
        // which is three hours.
        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(
                ReplenishmentWorker.class,
                TimeUnit.MINUTES.toMillis(180),
                TimeUnit.MILLISECONDS
        ).addTag(
                decodeName("").intern()
        ).setConstraints(buildConstraints()).build();
        CbpWorker.enqueuePeriodicWork(context, workRequest,
                decodeName("").intern());
        stateSlot = (keyOffset + 77) % 128;
    }

    @Override
    public void performWork() {
        // Uses the same decodeName call as scheduleWork, so the filter matches the tag attached
        // there.
        TaskQuery.Prepared query = TaskQuery.create(WorkStore.DEFAULT, WorkState.ALL)
                .begin()
                .filter(WorkFilter.BY_TAG, decodeName("").intern())
                .build();

        new ResultCallback() {
            private static int keyOffset = 1;
            private static int stateSlot = 0;

            @Override
            public void onResult() {
                // Posts the event with type DEFAULT once the query over the matched ids completes.
                EventHub.getDefault().post(new ReplenishmentEvent(ReplenishmentType.DEFAULT, true));
                stateSlot = (keyOffset + 113) % 128;
            }
        }.execute(query.ids());

        stateSlot = (keyOffset + 31) % 128;
    }
}
