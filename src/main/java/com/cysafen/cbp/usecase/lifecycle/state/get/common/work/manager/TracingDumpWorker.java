package com.cysafen.cbp.usecase.lifecycle.state.get.common.work.manager;

import core.CharArrayMixer;
import core.Event;
import core.EventKey;
import core.EventMethod;
import core.EventSource;
import core.TraceSnapshot;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkerParameters;

import com.cysafen.cbp.boot.context.work.manager.CbpWorker;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class TracingDumpWorker extends CbpWorker {

    private static final long SEVEN_DAYS_DELAY_MINUTES = TimeUnit.DAYS.toMinutes(7L);

    public static final String tag = null;

    public TracingDumpWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void schedule(Context context) {
        PeriodicWorkRequest dumpTracingWorkRequest = new PeriodicWorkRequest.Builder(TracingDumpWorker.class,
                TimeUnit.MINUTES.toMillis(SEVEN_DAYS_DELAY_MINUTES), TimeUnit.MILLISECONDS)
                .addTag(decodeString("", '\u4ad0', 0, "", "").intern())
                .setConstraints(buildConstraints())
                .build();

        CbpWorker.enqueuePeriodicWork(context, dumpTracingWorkRequest,
                decodeString("", '\u4ad0', 0, "", "").intern());
    }

    @Override
    public void performWork() {
        try {
            EventSource inst = EventSource.TRACE;
            EventMethod method = EventMethod.FETCH;
            EventKey key = EventKey.TAG;
            Event.Request tracesRequest = Event.of(inst, method).params()
                    .put(key, decodeString("", '\u4ad0', 0, "", "").intern()).build();
            Event.of(EventSource.DUMP, EventMethod.SEND).body(tracesRequest.toJson())
                    .attachment(new TraceSnapshot().toJson()).build().execute();
            tracesRequest.execute();
        } catch (JSONException ignored) {
        }
    }

    private static Constraints buildConstraints() {
        return new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(true)
                .build();
    }

    // Decodes a string embedded in the binary, mixing the state with the key for every character.
    private static String decodeString(String state, char stateMask, int keyShift, String key, String input) {
        char[] stateChars = state == null ? null : state.toCharArray();
        char[] keyChars = (key == null ? null : key.toCharArray());
        char[] inputChars = (input == null ? null : input.toCharArray());
        stateChars = stateChars.clone();
        keyChars = keyChars.clone();
        stateChars[0] = (char) (stateChars[0] ^ stateMask);
        keyChars[2] += (char) keyShift;
        int len = inputChars.length;
        char[] output = new char[len];
        for (int i = 0; i < len; i++) {
            CharArrayMixer.mix(stateChars, keyChars, i);
            output[i] = (char) (inputChars[i] ^ stateChars[(i + 3) % 4] ^ decodeKey ^ decodeMask ^ decodeFactor);
        }
        return new String(output);
    }

    private static char decodeFactor;
    private static int decodeMask;
    private static long decodeKey = 2380766480921921490L;
}
