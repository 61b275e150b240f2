/*
 * Factory whose get builds a new ProviderInstance on each call; Holder shares one factory object,
 * not one instance.
 */
package app.provider2;

public final class SingletonProvider implements dagger.internal.Factory {

    public static final class Holder {
        public static final SingletonProvider instance = new SingletonProvider();
    }

    @Override // dagger.internal.Factory
    public final Object get() {
        return new ProviderInstance();
    }
}
