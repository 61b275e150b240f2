/*
 * Extends the base factory for PaymentScheme.MDES and returns MdesApiService objects instead. It
 * declares its own static instance, state and counter, which hide the parent's fields, so each
 * class's getInstance keeps a separate singleton. registerServices runs the parent's registration
 * first and then changes the scheme and the handler set.
 */
package com.cysafen.cbp.mdes.boot.scheme.factory;

import core.ApiService;
import core.CardManager;
import core.EventBus;
import core.MastercardPaymentRequestEntity;
import core.MdesApiService;
import core.MdesCardEventHandler;
import core.MdesLifecycleEventHandler;
import core.MdesPaymentEventHandler;
import core.MdesProvisioningEventHandler;
import core.MdesTokenEventHandler;
import core.MdesTransactionEventHandler;
import core.PaymentRequestEntity;
import core.PaymentScheme;
import core.SchemeServiceFactory;

public class SchemeServiceFactoryImpl extends com.cysafen.cbp.mastercard.boot.scheme.factory.SchemeServiceFactoryImpl {

    // Branch state of the obfuscated control flow
    private static int state = 1;
    private static int counter;
    private static SchemeServiceFactory instance;

    public static SchemeServiceFactory getInstance() {
        int i = state;
        // i1 and i3 split state+59 into XOR and carry parts, so with state 1 counter becomes 60.
        int i1 = i & ~59 | ~i & 59;
        int i3 = -(-((i & 59) << 1));
        int i4 = (i1 ^ i3) + ((i3 & i1) << 1);
        counter = i4 % 128;
        int i5 = i4 % 2;
        if (instance == null) {
            // Only the first call creates the instance; later calls return the same object.
            instance = new SchemeServiceFactoryImpl();
            int i6 = counter;
            int i7 = i6 & 35;
            // i8 is counter^35, so i10 is counter+35; from 60 this sets state to 95.
            int i8 = (i6 | 35) & ~i7;
            int i9 = -(-(i7 << 1));
            int i10 = ((i8 | i9) << 1) - (i8 ^ i9);
            state = i10 % 128;
            int i12 = i10 % 2;
        }
        SchemeServiceFactory factory = instance;
        // This adds 9 to counter; on the first call 60 becomes 69, which is odd, so the factory is
        // returned.
        int i13 = (counter ^ 9) + ((counter & 9) << 1);
        state = i13 % 128;
        if (i13 % 2 != 0) {
            return factory;
        }
        throw null;
    }

    @Override
    public ApiService createRequest(PaymentRequestEntity paymentRequestEntity) {
        // The cast still needs a MastercardPaymentRequestEntity, so both factories accept the same
        // entity type.
        MdesApiService apiService = new MdesApiService((MastercardPaymentRequestEntity) paymentRequestEntity);
        int i = counter;
        // Adds 123 to counter and stores the result modulo 128 in state.
        int i2 = i + 124 - 1;
        state = i2 % 128;
        int i3 = i2 % 2;
        return apiService;
    }

    @Override
    public ApiService createDefault() {
        MdesApiService apiService = new MdesApiService();
        int i = counter;
        int i3 = i & ~67 | ~i & 67;
        int i4 = (i & 67) << 1;
        // (i3&i4)+(i4|i3) equals i3+i4, so state becomes (counter+67)%128.
        int i5 = (i3 & i4) + (i4 | i3);
        state = i5 % 128;
        int i6 = i5 % 2;
        return apiService;
    }

    @Override
    public void registerServices() {
        // The parent runs first, so its eleven handlers and scheme are in place before this method
        // overrides them.
        super.registerServices();
        // Replaces the scheme the parent just set.
        CardManager.getInstance().setScheme(PaymentScheme.MDES);
        // Only the card and token handlers go through registerOverride; the other four use
        // register, as in the parent.
        EventBus.registerOverride(new MdesCardEventHandler());
        EventBus.registerOverride(new MdesTokenEventHandler());
        EventBus.register(new MdesPaymentEventHandler());
        EventBus.register(new MdesTransactionEventHandler());
        EventBus.register(new MdesProvisioningEventHandler());
        EventBus.register(new MdesLifecycleEventHandler());
        int i = state;
        // ((state|97)<<1)-(state^97) equals state+97.
        int i6 = ((i | 97) << 1) - (i ^ 97);
        counter = i6 % 128;
        if (i6 % 2 != 0) {
            int i7 = 83 / 0;
        }
    }
}
