package app.di3;

public final class ApiClientProvider implements dagger.internal.Factory {

    public static final class InstanceHolder {
        public static final ApiClientProvider INSTANCE = new ApiClientProvider();
    }

    @Override
    public Object get() {
        // Each get calls build() on a fresh Moshi.Builder with no settings applied.
        return new com.squareup.moshi.Moshi.Builder().build();
    }
}
