/*
 * Runs a periodic background job that sends a registration-id request over the secure channel and,
 * when that request completes, posts a RegistrationIdUpdatedEvent through the shared
 * EventDispatcher. schedulePeriodicWork builds a six-hour periodic request for this worker and
 * passes it to the inherited enqueuePeriodicWork, taking its tag and work name from decryptString.
 * performWork builds the request and runs it through a RequestCallback.
 */
package com.cysafen.cbp.usecase.secure.channel.update.work.manager;

import core.ChannelType;
import core.CharArrayMixer;
import core.Endpoint;
import core.EventDispatcher;
import core.ParameterKey;
import core.RegistrationIdUpdatedEvent;
import core.RequestCallback;
import core.SecureRequest;

import android.content.Context;

import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkerParameters;

import com.cysafen.cbp.boot.context.work.manager.CbpWorker;

import java.util.concurrent.TimeUnit;

public class RegistrationIdWorker extends CbpWorker {

    public static final String tag = null;

    /**
     *
     * @param context Application context.
     * @param params Worker parameters.
     */
    public RegistrationIdWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    public static void schedulePeriodicWork(Context context) {
        // 360 minutes converted gives 21,600,000 ms, a six-hour period, so the unit argument must
        // stay MILLISECONDS to match that conversion.
        PeriodicWorkRequest updateWork = new PeriodicWorkRequest.Builder(RegistrationIdWorker.class, TimeUnit.MINUTES.toMillis(360), TimeUnit.MILLISECONDS)
                .addTag(decryptString("", '\0', 0, "\0\0\0\0", "").intern())
                .build();

        // Passes the same decryptString arguments as the tag above.
        enqueuePeriodicWork(context, updateWork, decryptString("", '\0', 0, "\0\0\0\0", "").intern());
    }

    @Override
    public void performWork() {
        // One ORIGIN parameter goes to the REGISTRATION_ID endpoint on the SECURE channel, and
        // done() returns to the builder so build() can be called.
        SecureRequest.Builder builder = SecureRequest.create(Endpoint.REGISTRATION_ID, ChannelType.SECURE).params()
                .add(ParameterKey.ORIGIN, decryptString("", '\0', 0, "\0\0\0\0", "").intern())
                .done();

        // Only onCompleted is overridden, so the event carrying true is posted on completion and
        // any other outcome is left to RequestCallback's own handling.
        new RequestCallback() {
            @Override
            public void onCompleted() {
                EventDispatcher.getInstance().post(new RegistrationIdUpdatedEvent(true));
            }
        }.execute(builder.build());
    }

    /*
     * Decodes an obfuscated string: the seed and state arrays are mixed per
     * character and XORed with the data characters.
     */
    private static String decryptString(String seed, char seedMask, int offset, String state, String data) {
        char[] dataChars = (data != null ? data.toCharArray() : null);
        char[] stateChars = (state != null ? state.toCharArray() : null);

        char[] key = (seed != null ? seed.toCharArray() : null).clone();
        char[] counters = stateChars.clone();

        // The seed's first char is XORed with seedMask and counters[2] is shifted by offset before
        // the loop, so these arguments set the starting state that the mixer then advances.
        key[0] ^= seedMask;
        counters[2] += (char) offset;

        char[] result = new char[dataChars.length];
        for (int index = 0; index < result.length; index++) {
            CharArrayMixer.mix(key, counters, index);

            // The key is mixed again before each char. Index 0 uses key[3] and index 1 uses
            // key[0], so the key must hold at least four chars.
            result[index] = (char) (dataChars[index] ^ key[(index + 3) % 4] ^ mixLong ^ mixInt ^ mixChar);
        }

        return new String(result);
    }

    /* Constants mixed into every decoded character. */
    private static long mixLong;
    private static int mixInt;
    private static char mixChar = '\u23c3';
}
