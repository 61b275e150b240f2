/*
 * Defines what a push-messaging backend must provide (start and stop, listener registration,
 * token, topic subscription, receiver name, service type and message dispatch) and gives one
 * static entry point for incoming messages. onMessageReceived hands a callback to
 * MessagingServiceLoader.withService, and that callback forwards the same context and message
 * object to the chosen backend's dispatchMessage.
 */
package com.cysafen.cbp.infrastructure.messaging.service;

import core.MessagingServiceCallback;
import core.MessagingServiceLoader;
import core.PushRegistryListener;
import core.PushSubscribeListener;

import android.content.Context;

public abstract class MessagingInterface {

    // Branch state of the obfuscated control flow
    private static int state = 1;
    private static int counter;

    public abstract void start();
    public abstract void stop();
    public abstract void register(PushRegistryListener listener);
    public abstract void unregister(Context context);
    public abstract String getToken();

    public abstract void subscribe(String topic, PushSubscribeListener listener);

    public abstract String getReceiverName();

    public abstract String getServiceType();

    /**
     * The message arrives as a plain Object, so each backend decides which payload types it
     * accepts.
     */
    public abstract void dispatchMessage(Context context, Object messageObject);

    // Call me on receive
    public static void onMessageReceived(final Context context, final Object messageObject) {

        MessagingServiceLoader.withService(context, new MessagingServiceCallback(){
            private static int counter;
            private static int state = 1;
            @Override
            public void accept(MessagingInterface messagingService) {
                int i = counter + 93;
                state = i % 128;
                int i1 = i % 2;
                // The inherited accept runs before dispatch, so any base callback behaviour
                // happens first.
                super.accept(messagingService);
                messagingService.dispatchMessage(context, messageObject);
                int i3 = state;
                // Since (a&70)+(a|70) equals a+70, this is state+69; with state 1 it gives 70,
                // stored in counter, and an even result returns normally.
                int i4 = (i3 & 70) + (i3 | 70) - 1;
                counter = i4 % 128;
                if (i4 % 2 == 0) {
                    return;
                }
                throw null;
            }
        });
        int i2 = counter;
        int i3 = (i2 & 93);
        // Together with the next two lines this works out to counter+93, so state becomes
        // (counter+93)%128.
        int i4 = -((i2 | 93) & ~i3);
        int i5 = ((i2 ^ 93) | i3) << 1;
        int i6 = ((i5 | i4) << 1) - (i5 ^ i4);
        state = i6 % 128;
        int i7 = i6 % 2;
    }
}
