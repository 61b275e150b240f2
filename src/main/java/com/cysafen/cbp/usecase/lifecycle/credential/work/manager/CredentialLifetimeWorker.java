/*
 * Periodic WorkManager job repeating every 360 minutes. scheduleWork builds the request with a tag
 * from decodeText and passes that same string to CbpWorker.enqueuePeriodicWork. performWork
 * queries stored work of all states filtered by that tag and runs a ResultCallback over the
 * matching ids, which posts LifetimeEvent(true) on the default EventHub. The tag and the filter
 * match only because each call site passes identical arguments to decodeText.
 */
package com.cysafen.cbp.usecase.lifecycle.credential.work.manager;

import a.EventHub;
import a.LifetimeEvent;
import a.ResultCallback;
import a.TaskQuery;
import a.WorkFilter;
import a.WorkState;
import a.WorkStore;

import android.content.Context;

import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkerParameters;

import com.cysafen.cbp.boot.context.work.manager.CbpWorker;

import java.util.concurrent.TimeUnit;

public class CredentialLifetimeWorker extends CbpWorker {
    public static final String TAG = null;
    private static byte[] byteTable = {};
    private static short[] shortTable;
    private static int offsetBase = 1003743664;
    private static int shiftKey = 4;
    private static int xorSeed = -1216558540;
    private static int stateIndex = 1;
    private static int stateSlot = 0;

    public CredentialLifetimeWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    // Decodes an obfuscated string constant from byteTable or shortTable.
    private static String decodeText(int offset, short shift, byte mask, int xorKey, int baseIndex) {
        // The first char comes from xorKey and xorSeed; each later char is the previous one
        // adjusted by a table entry mixed with shift and mask.
        StringBuilder sb = new StringBuilder();
        int keyShift = shiftKey;
        // Every call site passes offset 17, so with shiftKey 4 the length is 21 and the
        // table-stored length branch is skipped.
        int length = offset + keyShift;
        // A computed length of -1 means the length itself is read from the table at offsetBase +
        // baseIndex.
        boolean lengthFromTable = length == -1;
        if (lengthFromTable) {
            stateIndex = (stateSlot + 23) % 128;
            byte[] byteTable = CredentialLifetimeWorker.byteTable;
            if (byteTable != null) {
                length = (byte) (byteTable[offsetBase + baseIndex] + keyShift);
            } else {
                length = (short) (shortTable[offsetBase + baseIndex] + keyShift);
            }
        }
        if (length > 0) {
            // Callers pass baseIndex equal to -offsetBase, so idx starts at length - 2, which is
            // 19 for length 21, and usually steps backwards.
            int idx = baseIndex + length - 2 + offsetBase;
            if (lengthFromTable) {
                idx += 1;
            } else {
                stateIndex = (stateSlot + 121) % 128;
            }
            char current = (char) (xorKey + xorSeed);
            sb.append(current);
            for (int step = 1; step < length; step++) {
                byte[] byteTable = CredentialLifetimeWorker.byteTable;
                if (byteTable != null) {
                    stateIndex = (stateSlot + 105) % 128;
                    if (stateIndex % 2 == 0) {
                        current = (char) (current >>> ((byte) (byteTable[idx] << shift) & mask));
                        idx += 18;
                    } else {
                        current = (char) (current + ((byte) (byteTable[idx] + shift) ^ mask));
                        idx -= 1;
                    }
                } else {
                    current = (char) (current + ((short) (shortTable[idx] + shift) ^ mask));
                    idx -= 1;
                }
                sb.append(current);
            }
        }
        return sb.toString();
    }

    public static void scheduleWork(Context context) {
        // The interval is 360 minutes, converted to 21,600,000 given in TimeUnit.MILLISECONDS,
        // which is six hours.
        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(
                CredentialLifetimeWorker.class,
                TimeUnit.MINUTES.toMillis(360L),
                TimeUnit.MILLISECONDS
        ).addTag(
                decodeText(17, (short) 0, (byte) 0, 1216558607, -1003743664).intern()
        ).build();
        CbpWorker.enqueuePeriodicWork(context, workRequest,
                decodeText(17, (short) 0, (byte) 0, 1216558607, -1003743664).intern());
        stateSlot = (stateIndex + 83) % 128;
        if (stateSlot % 2 != 0) {
            // always raises ArithmeticException
            int trap = 4 / 0;
        }
    }

    @Override
    public void performWork() {
        // Selects work in every state from the default store whose tag equals the one scheduleWork
        // attached.
        TaskQuery.Prepared query = TaskQuery.create(WorkStore.DEFAULT, WorkState.ALL)
                .begin()
                .filter(WorkFilter.BY_TAG, decodeText(17, (short) 0, (byte) 0, 1216558607, -1003743664).intern())
                .build();

        new ResultCallback() {
            private static int stateIndex = 1;
            private static int stateSlot = 0;

            @Override
            public void onResult() {
                // Notifies EventHub subscribers after the query over the matched ids completes.
                EventHub.getDefault().post(new LifetimeEvent(true));
                stateIndex = (stateSlot + 55) % 128;
            }
        }.execute(query.ids());

        stateIndex = (stateSlot + 57) % 128;
    }
}
