/*
 * Receives Huawei push callbacks and sends every inbound payload down one private path. Each
 * message entry point stores an Android Context in AppContextHolder, then passes the message's
 * string map to dispatchPushData. When CardManager reports ready, dispatchPushData picks one value
 * from the map and hands it to PushDispatcher. onNewToken instead registers the new token through
 * TokenRegistrar, using whatever context AppContextHolder holds. Two static counters, stateIndex
 * and stateSlot, are rewritten modulo 128 on most calls, and their parity picks between
 * alternative branches, so the order of earlier calls decides which branch runs.
 */
package com.cysafen.cbp.messaging.hms.receiver;

import a.AppContextHolder;
import a.CardManager;
import a.PushDispatcher;
import a.StatusWordFactory;

import android.content.Context;

import com.cysafen.cbp.infrastructure.messaging.service.TokenRegistrar;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import java.util.Map;

import org.json.JSONException;

public final class HmsBroadcastReceiver extends HmsMessageService {

    /**
     * Shared branch counter: each update derives it from the other counter plus a constant,
     * keeping both within 0..127.
     */
    private static int stateIndex = 1;
    private static int stateSlot = 0;
    private static char[] charTable = {};
    private static long xorKey = -7995565061059627677L;

    // Decodes an obfuscated string constant from charTable.
    private static String decodeText(char xor, int len, int idx) {
        // Builds a string of len chars from charTable starting at idx, mixing each entry with its
        // position, xorKey and the xor char; parity of stateSlot picks the mixing rule.
        char[] sb = new char[len];
        int i = 0;
        while (i < len) {
            // stateIndex does not change inside the loop, so every character takes the same
            // branch; from stateIndex 1, stateSlot becomes 24, which is even, so the XOR rule
            // runs.
            stateSlot = (stateIndex + 23) % 128;
            if (stateSlot % 2 != 0) {
                sb[i] = (char) (int) (charTable[idx << i] | i / xorKey | xor);
                i += 117;
                continue;
            }
            sb[i] = (char) (int) (charTable[idx + i] ^ i * xorKey ^ xor);
            i++;
        }
        String result = new String(sb);
        stateIndex = (stateSlot + 73) % 128;
        return result;
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // From stateSlot 0, stateIndex becomes 121, which is odd, so the first branch stores the
        // context and dispatches.
        stateIndex = (stateSlot + 121) % 128;
        if (stateIndex % 2 != 0) {
            AppContextHolder.setContext(getApplicationContext());
            dispatchPushData(message.getDataOfMap());
            stateIndex = (stateSlot + 73) % 128;
            return;
        }
        AppContextHolder.setContext(getApplicationContext());
        dispatchPushData(message.getDataOfMap());
        throw null;
    }

    @Override
    public void onNewToken(String newToken) {
        // Lets the base service see the token first, then registers it with the context currently
        // in AppContextHolder, which only an earlier entry point sets.
        super.onNewToken(newToken);
        Context context = AppContextHolder.getContext();
        new TokenRegistrar().register(context, newToken);
        stateSlot = (stateIndex + 117) % 128;
        if (stateSlot % 2 == 0) {
            return;
        }
        throw null;
    }

    /**
     * A caller may pass its own context; null is replaced by the service's application context
     * before it is stored and the map is dispatched.
     */
    public void handleMessage(Context context, RemoteMessage remoteMessage) {
        if (context == null) {
            stateIndex = (stateSlot + 109) % 128;
            if (stateIndex % 2 == 0) {
                getApplicationContext();
                throw null;
            }
            context = getApplicationContext();
        } else {
            stateIndex = (stateSlot + 27) % 128;
        }
        AppContextHolder.setContext(context);
        dispatchPushData(remoteMessage.getDataOfMap());
    }

    /**
     * Takes the data map directly; a non-null context is stored and used, while a null one falls
     * through to the application-context path at the end.
     */
    public void handleData(Context context, Map<String, String> data) {
        stateIndex = (stateSlot + 5) % 128;
        if (stateIndex % 2 == 0) {
            // always raises ArithmeticException
            int trap = 89 / 0;
            if (context != null) {
                AppContextHolder.setContext(context);
                dispatchPushData(data);
                return;
            }
        } else if (context != null) {
            AppContextHolder.setContext(context);
            dispatchPushData(data);
            return;
        }
        context = getApplicationContext();
        stateSlot = (stateIndex + 81) % 128;
        AppContextHolder.setContext(context);
        dispatchPushData(data);
    }

    private void dispatchPushData(Map<String, String> data) {
        // Without a ready CardManager nothing is dispatched and only stateSlot is updated.
        if (CardManager.getInstance().isReady()) {
            stateSlot = (stateIndex + 67) % 128;
            // From stateIndex 121, stateSlot is (121 + 67) % 128 = 60, which is even, so the
            // second branch reads the first key.
            boolean evenRound = stateSlot % 2 == 0;
            try {
                String pushData;
                if (!evenRound) {
                    pushData = data.get(decodeText('\0', 96, 0).intern());
                    Object[] args = new Object[1];
                    args[1] = pushData;
                    if (StatusWordFactory.isAnyNull(args) || pushData.isEmpty()) {
                        pushData = data.get(decodeText('\0', 25, 15).intern());
                    }
                } else {
                    pushData = data.get(decodeText('\0', 15, 0).intern());
                    // fall back to the second key when the first value is missing or empty
                    if (StatusWordFactory.isAnyNull(new Object[]{pushData}) || pushData.isEmpty()) {
                        pushData = data.get(decodeText('\0', 25, 15).intern());
                    }
                }
                // When the fallback key is also absent, PushDispatcher receives null.
                PushDispatcher.getInstance().dispatch(pushData);
            } catch (JSONException e) {
                // payloads that cannot be parsed are ignored
            }
        }
        // Runs on both the ready and not-ready paths.
        stateSlot = (stateIndex + 83) % 128;
    }
}
