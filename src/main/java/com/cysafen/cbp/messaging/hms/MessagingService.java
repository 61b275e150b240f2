/*
 * Implements MessagingInterface for Huawei push by wrapping a PushClient and routing incoming
 * messages to HmsBroadcastReceiver. getInstance returns one lazily created instance.
 * messagingClient is assigned only in unregister, so subscribe, stop and getToken need a
 * successful unregister call first. Failures while building the client or dispatching a message
 * are sent as MESSAGING_FAILURE events, whose text is a prefix rebuilt by decode followed by the
 * exception message.
 */
package com.cysafen.cbp.messaging.hms;

import core.EventCategory;
import core.EventLevel;
import core.EventReport;
import core.GridCipher;
import core.MigrationListener;
import core.PushClient;
import core.ServiceType;
import core.TokenCallback;

import android.content.Context;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.infrastructure.messaging.service.MessagingInterface;
import com.cysafen.cbp.messaging.hms.receiver.HmsBroadcastReceiver;
import com.huawei.hms.push.RemoteMessage;

import java.util.Map;

public class MessagingService extends MessagingInterface {

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static MessagingInterface instance;

    private PushClient messagingClient;

    /**
     * Grid key passed to every GridCipher call; cipherTable maps each resulting grid index back to
     * a char.
     */
    private static char cipherKey = 5;
    private static char[] cipherTable = {};

    @Override
    public void subscribe(String topic, TokenCallback tokenListener) {
        // Only hands the listener to the current client, which must already exist from unregister.
        messagingClient.setTokenCallback(tokenListener);
    }

    public static MessagingInterface getInstance() {
        if (instance == null) {
            instance = new MessagingService();
        }
        return instance;
    }

    @Override
    public void start() {
    }

    @Override
    public String getReceiverName() {
        return HmsBroadcastReceiver.class.getName();
    }

    @Override
    public void stop() {
        messagingClient.stop();
    }

    @Override
    public void register(MigrationListener migrationListener) {
    }

    /**
     * Decodes an obfuscated string pair by pair on the cipher grid.
     */
    private static String decode(int length, byte offset, String encoded) {
        char[] input;
        if (encoded != null) {
            input = encoded.toCharArray();
        } else {
            input = null;
        }
        char keyR = cipherKey;
        char[] chars = cipherTable;
        char[] result = new char[length];

        // Odd length: the last char is only shifted down by offset, and the pair loop then covers
        // the even prefix; e.g. length 5 decodes index 4 here and the pairs 0-1 and 2-3 below.
        if (length % 2 != 0) {
            length--;
            result[length] = (char) (input[length] - offset);
        }

        if (length > 1) {
            int i = 0;
            while (i < length) {
                char c1 = input[i];
                int i1 = i + 1;
                char c2 = input[i1];

                // Identical pair: both chars are shifted down by offset with no grid lookup.
                if (c1 == c2) {
                    result[i] = (char) (c1 - offset);
                    result[i1] = (char) (c2 - offset);
                } else {
                    int a1 = GridCipher.row(c1, keyR);
                    int b1 = GridCipher.column(c1, keyR);
                    int a2 = GridCipher.row(c2, keyR);
                    int b2 = GridCipher.column(c2, keyR);
                    // Same column, as reported by GridCipher.column: each row moves on via
                    // GridCipher.next and the column is kept.
                    if (b1 == b2) {
                        a1 = GridCipher.next(a1, keyR);
                        a2 = GridCipher.next(a2, keyR);
                        int e1 = GridCipher.index(a1, b1, keyR);
                        int e2 = GridCipher.index(a2, b2, keyR);

                        result[i] = chars[e1];
                        result[i1] = chars[e2];
                    } else {
                        // Same row: each column moves on via GridCipher.next and the row is kept.
                        if (a1 == a2) {
                            b1 = GridCipher.next(b1, keyR);
                            b2 = GridCipher.next(b2, keyR);
                            int e1 = GridCipher.index(a1, b1, keyR);
                            int e2 = GridCipher.index(a2, b2, keyR);

                            result[i] = chars[e1];
                            result[i1] = chars[e2];
                        } else {
                            // Otherwise the columns are swapped, so each char takes the other's
                            // column and keeps its own row.
                            int e1 = GridCipher.index(a1, b2, keyR);
                            int e2 = GridCipher.index(a2, b1, keyR);

                            result[i] = chars[e1];
                            result[i1] = chars[e2];
                        }
                    }
                }

                i += 2;
            }
        }
        return new String(result);
    }

    @Override
    public String getToken() {
        return messagingClient.getToken();
    }

    @Override
    public void unregister(Context context) {
        try {
            // The client is built here rather than in start. If construction throws,
            // messagingClient keeps its earlier value.
            messagingClient = new PushClient(context);
        } catch (Exception e) {
            // Error text is a 32-char decoded prefix followed by the exception message.
            String msg = (decode(32, (byte) 49,
                    "").intern()) + e.getMessage();
            EventReport.create(EventCategory.MESSAGING, EventLevel.ERROR)
                    .withFailure(new Failure(Failure.Type.MESSAGING_FAILURE, msg))
                    .build()
                    .send();
        }
    }

    @Override
    public void dispatchMessage(Context context, Object message) {
        try {
            // A RemoteMessage goes to handleMessage and a data map to handleData; each call uses a
            // fresh receiver.
            if (message instanceof RemoteMessage) {
                new HmsBroadcastReceiver().handleMessage(context,
                        (RemoteMessage) message);
            } else if (message instanceof Map) {
                new HmsBroadcastReceiver().handleData(context, (Map<String, String>) message);
            } else {
                // Any other message type throws, and the catch below turns this into the same kind
                // of error report.
                throw new Exception((decode(14, (byte) 96,
                        "").intern()));
            }
        } catch (Exception e) {
            // Any exception from dispatching is reported with a 43-char decoded prefix instead of
            // being propagated.
            String msg = (decode(43, (byte) 46,
                    "").intern()) + e.getMessage();
            EventReport.create(EventCategory.MESSAGING, EventLevel.ERROR)
                    .withFailure(new Failure(Failure.Type.MESSAGING_FAILURE, msg))
                    .build()
                    .send();
        }
    }

    @Override
    public String getServiceType() {
        // The service type is the name of the HMS enum constant.
        String result = ServiceType.HMS.name();
        return result;
    }
}
