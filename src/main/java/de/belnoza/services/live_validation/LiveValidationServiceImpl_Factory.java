/*
 * Builds LiveValidationServiceImpl, which has no dependencies; create always returns one shared
 * factory, while each get call makes a new service.
 */
package de.belnoza.services.live_validation;

import unnamed.avx;

public final class LiveValidationServiceImpl_Factory implements avx<LiveValidationServiceImpl> {

    /**
     * Stateless, so one instance can serve every caller of create.
     */
    private static final LiveValidationServiceImpl_Factory INSTANCE =
            new LiveValidationServiceImpl_Factory();


    @Override
    public LiveValidationServiceImpl get() {
        return provideInstance();
    }

    public static LiveValidationServiceImpl provideInstance() {
        return new LiveValidationServiceImpl();
    }

    public static LiveValidationServiceImpl_Factory create() {
        return INSTANCE;
    }


    public static LiveValidationServiceImpl newLiveValidationServiceImpl() {
        return new LiveValidationServiceImpl();
    }

}
