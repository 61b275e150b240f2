package app.provider2;

public final class SingletonProvider implements mi.c_2 {

    public static final class Holder {
        public static final SingletonProvider instance = new SingletonProvider();
    }

    /**
     * Each call returns a new ProviderInstance. Only the provider itself is shared through Holder.
     */
    @Override // mi.c_2
    public final Object get() {
        return new ProviderInstance();
    }
}
