/*
 * Dagger factory that builds a new NotificationImageService on each get() call from four untyped
 * providers. Each provider is wrapped in DoubleCheck.lazy, so none of the four dependencies is
 * created until the service first uses it.
 */
package app.storage2;

import app.config4.NotificationImageService;

public final class StoreFactory implements dagger.internal.Factory {
    /**
     * The providers are raw types, so nothing here checks what they supply.
     */
    public final javax.inject.Provider firstProvider;
    public final javax.inject.Provider secondProvider;
    public final javax.inject.Provider thirdProvider;
    public final javax.inject.Provider fourthProvider;

    public StoreFactory(javax.inject.Provider p1, javax.inject.Provider p2, javax.inject.Provider p3, javax.inject.Provider p4) {
        this.firstProvider = p1;
        this.secondProvider = p2;
        this.thirdProvider = p3;
        this.fourthProvider = p4;
    }

    @Override
    public Object get() {
        dagger.Lazy p1 = dagger.internal.DoubleCheck.lazy(this.firstProvider);
        dagger.Lazy p2 = dagger.internal.DoubleCheck.lazy(this.secondProvider);
        dagger.Lazy p3 = dagger.internal.DoubleCheck.lazy(this.thirdProvider);
        dagger.Lazy p4 = dagger.internal.DoubleCheck.lazy(this.fourthProvider);
        // The argument order must match NotificationImageService's constructor, because the
        // compiler cannot catch a swap.
        return new NotificationImageService(p1, p2, p3, p4);
    }
}
