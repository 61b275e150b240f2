/*
 * Builds the API service objects for one payment scheme and wires that scheme's event handlers,
 * through one shared factory instance. getInstance creates the factory on first use and returns it
 * afterwards. createRequest and createDefault each wrap a new MastercardApiService, and
 * registerServices sets the scheme on CardManager before registering eleven handlers on EventBus.
 * A subclass reuses registerServices and then layers its own handlers on top.
 */
package com.cysafen.cbp.mastercard.boot.scheme.factory;

import core.ApiService;
import core.CardManager;
import core.EventBus;
import core.MastercardApiService;
import core.MastercardCardEventHandler;
import core.MastercardDeviceEventHandler;
import core.MastercardKeyEventHandler;
import core.MastercardLifecycleEventHandler;
import core.MastercardNotificationEventHandler;
import core.MastercardPaymentEventHandler;
import core.MastercardPaymentRequestEntity;
import core.MastercardProvisioningEventHandler;
import core.MastercardSessionEventHandler;
import core.MastercardTokenEventHandler;
import core.MastercardTransactionEventHandler;
import core.MastercardWalletEventHandler;
import core.PaymentRequestEntity;
import core.PaymentScheme;
import core.SchemeServiceFactory;

public class SchemeServiceFactoryImpl implements SchemeServiceFactory {

    // Branch state of the obfuscated control flow
    private static int state = 1;
    private static int counter;
    private static SchemeServiceFactory instance;

    public static SchemeServiceFactory getInstance() {
        // With state at its initial 1 this gives 12, an even value, so the branch that creates and
        // returns the instance is taken and counter becomes 12.
        int i = state + 12 - 1;
        counter = i % 128;
        if (i % 2 == 0) {
            // The instance is created on the first call and reused afterwards.
            if (instance == null) {
                instance = new SchemeServiceFactoryImpl();
                // Adds 51, so from counter 12 the state becomes 63.
                int i5 = counter + 52 - 1;
                state = i5 % 128;
                int i6 = i5 % 2;
            }
            SchemeServiceFactory factory = instance;
            int i9 = state;
            int i10 = i9 & 73;
            // i11 reduces to state|73, so i12 is (state&73)+(state|73), which is state+73; from 63
            // that gives 136, and counter becomes 8.
            int i11 = (i9 ^ 73) | i10;
            int i12 = (i10 & i11) + (i11 | i10);
            counter = i12 % 128;
            int i13 = i12 % 2;
            return factory;
        }
        throw null;
    }

    @Override
    public ApiService createRequest(PaymentRequestEntity paymentRequestEntity) {
        // The cast requires a MastercardPaymentRequestEntity, so any other PaymentRequestEntity
        // subtype throws ClassCastException here.
        MastercardApiService apiService = new MastercardApiService((MastercardPaymentRequestEntity) paymentRequestEntity);
        int i = state;
        // These lines compute state+117, because (x^y)+((x&y)<<1) adds the two values.
        int i1 = i ^ 117;
        int i2 = (i & 117) << 1;
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        counter = i3 % 128;
        if (i3 % 2 == 0) {
            return apiService;
        }
        int i4 = 69 / 0;
        return apiService;
    }

    @Override
    public ApiService createDefault() {
        // Uses the no-argument constructor, so the service is built without a request entity.
        MastercardApiService apiService = new MastercardApiService();
        int i = counter + 3;
        state = i % 128;
        if (i % 2 != 0) {
            return apiService;
        }
        throw null;
    }

    @Override
    public void registerServices() {
        // The scheme is set before any handler is registered; the subclass sets it again after
        // calling this method.
        CardManager.getInstance().setScheme(PaymentScheme.MASTERCARD);
        EventBus.register(new MastercardCardEventHandler());
        EventBus.register(new MastercardTokenEventHandler());
        EventBus.register(new MastercardPaymentEventHandler());
        EventBus.register(new MastercardTransactionEventHandler());
        EventBus.register(new MastercardProvisioningEventHandler());
        EventBus.register(new MastercardKeyEventHandler());
        EventBus.register(new MastercardWalletEventHandler());
        EventBus.register(new MastercardDeviceEventHandler());
        EventBus.register(new MastercardSessionEventHandler());
        EventBus.register(new MastercardNotificationEventHandler());
        EventBus.register(new MastercardLifecycleEventHandler());
        int i = counter;
        // i2 is counter^123 and i3 is (counter&123)<<1, so i4 is counter+123.
        int i2 = i & ~123 | ~i & 123;
        int i3 = -(-((i & 123) << 1));
        int i4 = (i2 ^ i3) + ((i3 & i2) << 1);
        state = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 37 / 0;
        }
    }
}
