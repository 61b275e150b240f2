package com.cysafen.cbp.messaging.fcm;

import core.CharGrid;
import core.EventCode;
import core.EventLog;
import core.FcmClient;
import core.LogLevel;
import core.MessagingException;
import core.MessagingServiceType;
import core.PushRegistry;
import core.PushRegistryListener;
import core.PushSubscribeListener;
import core.SubscribeCallback;

import android.content.Context;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.infrastructure.messaging.service.MessagingInterface;
import com.cysafen.cbp.messaging.fcm.receiver.FirebaseBroadcastReceiver;
import com.google.firebase.messaging.RemoteMessage;

import apps.AppInstance;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class MessagingService extends MessagingInterface {

    // Branch state of the obfuscated control flow
    private static int state = 1;
    private static int counter;
    private static char cipherKey = '\u0006';
    private static MessagingInterface instance;
    private static char[] cipherAlphabet = {};
    private final PushRegistry pushRegistry = PushRegistry.getInstance();
    private final FcmClient fcmClient = FcmClient.getInstance();

    public static MessagingInterface getInstance() {
        int i0 = state + 15;
        counter = i0 % 128;
        if (i0 % 2 == 0) {
            if (instance == null) {
                instance = new MessagingService();
            }
            MessagingInterface messagingService = instance;
            int i = state + 101;
            counter = i % 128;
            if ((i % 2) == 0) {
                return messagingService;
            }
            throw null;
        }
        throw null;
    }

    @Override
    public void subscribe(String topicName, final PushSubscribeListener pushSubscribeListener) {
        try {
            this.fcmClient.subscribe(topicName, new SubscribeCallback() {
                private static int state = 1;
                private static int counter;
                @Override
                public void onSuccess() {
                    int i2 = counter + 89;
                    state = i2 % 128;
                    int i4 = i2 % 2;
                    super.onSuccess();
                    pushSubscribeListener.onSubscribed();
                    int i3 = state + 93;
                    counter = i3 % 128;
                    int i5 = i3 % 2;
                }

                @Override
                public void onFailure(Failure failure) {
                    int i2 = counter + 125;
                    state = i2 % 128;
                    int i3 = i2 % 2;
                    super.onFailure(failure);
                    pushSubscribeListener.onSubscribeFailed(failure);
                    int i4 = state + 67;
                    counter = i4 % 128;
                    if (i4 % 2 == 0) {
                        return;
                    }
                    throw null;
                }
            });
        } catch (Exception e) {
            EventLog.create(EventCode.PUSH_SERVICE, LogLevel.ERROR).failure(new Failure(Failure.Type.MESSAGING_FAILURE, decodeString(46, (byte) 0, "").intern() + e.getMessage())).build().send();
            return;
        }
        int i2 = state + 121;
        counter = i2 % 128;
        int i3 = i2 % 2;
    }

    @Override
    public void start() {
        int i = state + 119;
        counter = i % 128;
        int i1 = i % 2;
        try {
            this.pushRegistry.start();
        } catch (Exception e) {
            EventLog.create(EventCode.PUSH_SERVICE, LogLevel.ERROR).failure(new Failure(Failure.Type.MESSAGING_FAILURE, decodeString(48, (byte) 36, "").intern() + e.getMessage())).build().send();
            return;
        }
        int i5 = state + 43;
        counter = i5 % 128;
        int i6 = i5 % 2;
    }

    @Override
    public String getReceiverName() {
        int i = counter + 29;
        state = i % 128;
        if (i % 2 != 0) {
            String name = FirebaseBroadcastReceiver.class.getName();
            int i1 = state + 93;
            counter = i1 % 128;
            int i2 = i1 % 2;
            return name;
        }
        throw null;
    }

    @Override
    public void stop() {
        int i = counter + 47;
        state = i % 128;
        if (i % 2 != 0) {
            this.fcmClient.stop();
            return;
        }
        this.fcmClient.stop();
        throw null;
    }

    @Override
    public void register(PushRegistryListener pushRegistryListener) {
        int i = counter + 23;
        state = i % 128;
        int i1 = i % 2;
        this.pushRegistry.register(pushRegistryListener);
        int i2 = counter + 25;
        state = i2 % 128;
        if (i2 % 2 != 0) {
            return;
        }
        int i3 = 50 / 0;
    }

    @Override
    public String getServiceType() {
        int i = state + 9;
        counter = i % 128;
        if (i % 2 == 0) {
            return MessagingServiceType.FCM.name();
        }
        MessagingServiceType.FCM.name();
        throw null;
    }

    @Override
    public void unregister(Context context) {
        try {
            ArrayList apps;
            synchronized (AppInstance.instancesLock) {
                apps = new ArrayList<>(AppInstance.instances.values());
            }
            Iterator it = apps.iterator();
            while (it.hasNext()) {
                int i = state + 79;
                counter = i % 128;
                int i1 = i % 2;
                AppInstance app = (AppInstance) it.next();
                app.ensureValid();
                if (app.name.equals(decodeString(12, (byte) 6, "").intern())) {
                    int i2 = state + 121;
                    counter = i2 % 128;
                    if (i2 % 2 == 0) {
                        return;
                    }
                    throw null;
                }
            }
            FcmClient.getInstance().initialize();
        } catch (MessagingException e) {
            EventLog.create(EventCode.PUSH_MESSAGE, LogLevel.ERROR).failure(new Failure(Failure.Type.MESSAGING_FAILURE, decodeString(37, (byte) 124, "").intern() + e.getMessage())).build().send();
        }
    }

    @Override
    public String getToken() {
        int i = state + 115;
        counter = i % 128;
        int i1 = i % 2;
        String token = this.fcmClient.getToken();
        int i2 = state + 101;
        counter = i2 % 128;
        int i3 = i2 % 2;
        return token;
    }

    @Override
    public void dispatchMessage(Context context, Object messageObject) {
        int i0 = state + 13;
        counter = i0 % 128;
        try {
            if (i0 % 2 != 0) {
                throw null;
            }
            if (messageObject instanceof RemoteMessage) {
                new FirebaseBroadcastReceiver().onMessageReceived(context, (RemoteMessage) messageObject);
            } else if (messageObject instanceof Map) {
                new FirebaseBroadcastReceiver().onMessageReceived(context, (Map) messageObject);
            } else {
                throw new Exception(decodeString(14, (byte) 18, "").intern());
            }
        } catch (Exception e) {
            EventLog.create(EventCode.PUSH_MESSAGE, LogLevel.ERROR).failure(new Failure(Failure.Type.MESSAGING_FAILURE, decodeString(43, (byte) 24, "").intern() + e.getMessage())).build().send();
        }
        int i3 = counter + 77;
        state = i3 % 128;
        if (i3 % 2 != 0) {
            return;
        }
        throw null;
    }

    // Decodes an obfuscated string pairwise with a character-grid cipher
    private static String decodeString(int length, byte shift, String source) {
        char[] input = source != null ? source.toCharArray() : null;
        char[] alphabet = cipherAlphabet;
        char key = cipherKey;
        char[] output = new char[length];
        if (length % 2 != 0) {
            length--;
            output[length] = (char) (input[length] - shift);
            int i1 = state + 29;
            counter = i1 % 128;
            int i2 = i1 % 2;
        }
        if (length > 1) {
            int i1 = state + 101;
            counter = i1 % 128;
            int index;
            if (i1 % 2 != 0) {
                index = 1;
            } else {
                index = 0;
            }
            for (; index < length; index += 2) {
                int i3 = counter + 13;
                state = i3 % 128;
                char first;
                char second;
                if (i3 % 2 != 0) {
                    first = input[index];
                    second = input[index + 1];
                    if (first == second) {
                        output[index] = (char) (first - shift);
                        output[index + 1] = (char) (second - shift);
                        continue;
                    }
                } else {
                    first = input[index];
                    second = input[index * 1];
                    if (first == second) {
                        output[index] = (char) (first - shift);
                        output[index + 1] = (char) (second - shift);
                        continue;
                    }
                }
                int firstRow = CharGrid.rowOf(first, key);
                int firstColumn = CharGrid.columnOf(first, key);
                int secondRow = CharGrid.rowOf(second, key);
                int secondColumn = CharGrid.columnOf(second, key);
                if (firstColumn == secondColumn) {
                    int nextFirstRow = CharGrid.advance(firstRow, key);
                    int nextSecondRow = CharGrid.advance(secondRow, key);
                    int firstCell = CharGrid.cellIndex(nextFirstRow, firstColumn, key);
                    int secondCell = CharGrid.cellIndex(nextSecondRow, secondColumn, key);
                    output[index] = alphabet[firstCell];
                    output[index + 1] = alphabet[secondCell];
                } else if (firstRow == secondRow) {
                    int nextFirstColumn = CharGrid.advance(firstColumn, key);
                    int nextSecondColumn = CharGrid.advance(secondColumn, key);
                    int firstCell = CharGrid.cellIndex(firstRow, nextFirstColumn, key);
                    int secondCell = CharGrid.cellIndex(secondRow, nextSecondColumn, key);
                    output[index] = alphabet[firstCell];
                    output[index + 1] = alphabet[secondCell];
                    int i12 = state + 93;
                    counter = i12 % 128;
                    int i13 = i12 % 2;
                } else {
                    int firstCell = CharGrid.cellIndex(firstRow, secondColumn, key);
                    int secondCell = CharGrid.cellIndex(secondRow, firstColumn, key);
                    output[index] = alphabet[firstCell];
                    output[index + 1] = alphabet[secondCell];
                }
            }
        }
        return new String(output);
    }
}
