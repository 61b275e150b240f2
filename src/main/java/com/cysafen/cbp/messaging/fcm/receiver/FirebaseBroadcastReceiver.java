/*
 * Receives Firebase Cloud Messaging pushes and passes one payload string from the message data to
 * PayloadProcessor, but only while FeatureState reports the feature enabled. The three
 * onMessageReceived entries all call ContextInitializer.initialize before handleMessageData, so
 * initialization always comes before processing. The two public overloads let callers supply their
 * own Context or a raw data map, and fall back to the application context when the context is
 * null. The map keys are built at run time by decode from the static keyChars table.
 */
package com.cysafen.cbp.messaging.fcm.receiver;

import core.ContextInitializer;
import core.FeatureState;
import core.PayloadProcessor;
import core.ValueChecks;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONException;

public final class FirebaseBroadcastReceiver extends FirebaseMessagingService {
    /**
     * Source table for decode; each call copies the slice starting at params[0] with length
     * params[1], so those values must stay within the array.
     */
    private static char[] keyChars = {};

    /**
     * Decodes an obfuscated string from the key table: the mask rebuilds the characters,
     * then they are rotated, optionally reversed and shifted.
     */
    private static String decode(String mask, boolean reverse, int[] params) {
        try {
            byte[] maskBytes = mask != null ? mask.getBytes("") : null;
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] chars = new char[length];
            System.arraycopy(keyChars, offset, chars, 0, length);
            if (maskBytes != null) {
                char[] decoded = new char[length];
                char previous = '\0';
                // Each output char is twice the table char plus the mask bit minus the previous
                // output char, so every char depends on the one before it; e.g. table chars 10 and
                // 15 with mask bits 1 and 0 give 21, then 30 - 21 = 9.
                for (int i = 0; i < length; i++) {
                    if (maskBytes[i] == 1) {
                        decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
                    } else {
                        decoded[i] = (char) ((chars[i] << 1) - previous);
                    }
                    previous = decoded[i];
                }
                chars = decoded;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                // Rotates left by rotation: with length 5 and rotation 2, ABCDE becomes CDEAB, and
                // the first rotation chars move to the end.
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }
            if (reverse) {
                char[] reversed = new char[length];
                for (int i = 0; i < length; i++) {
                    reversed[i] = chars[length - i - 1];
                }
                chars = reversed;
            }
            if (shift > 0) {
                for (int i = 0; i < length; i++) {
                    chars[i] -= params[2];
                }
            }
            return new String(chars);
        } catch (Throwable t) {
            // Lets checked exceptions, such as those from getBytes, escape without a throws
            // clause.
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        ContextInitializer.initialize(getApplicationContext());
        handleMessageData(remoteMessage.getData());
    }

    @Override
    public void onNewToken(String str) {
        super.onNewToken(str);
    }

    public void onMessageReceived(Context context, RemoteMessage remoteMessage) {
        if (context == null) {
            context = getApplicationContext();
        }
        ContextInitializer.initialize(context);
        handleMessageData(remoteMessage.getData());
    }

    public void onMessageReceived(Context context, Map<String, String> map) {
        Context appContext = (context == null) ? getApplicationContext() : context;
        ContextInitializer.initialize(appContext);
        handleMessageData(map);
    }

    private void handleMessageData(Map<String, String> map) {
        if (FeatureState.getInstance().isEnabled()) {
            try {
                // The first decoded key is tried first; the second is read only when this lookup
                // yields a missing or empty value.
                String remoteMessageData = map.get(decode("", true, new int[]{}).intern());
                // Fall back to the second key when the first one holds nothing usable.
                if (ValueChecks.isMissing(new Object[]{remoteMessageData}) || remoteMessageData.isEmpty()) {
                    remoteMessageData = map.get(decode("", false, new int[]{}).intern());
                }
                // The second lookup's result goes on unchecked, even when it is also missing.
                PayloadProcessor.getInstance().process(remoteMessageData);
            } catch (JSONException e) {
                // Malformed payloads are ignored.
            }
        }
    }
}
