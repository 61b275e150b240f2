package app.di3;

public final class ApiClientProvider implements mi.c_2 {

    public static final class InstanceHolder {
        public static final ApiClientProvider INSTANCE = new ApiClientProvider();
    }

    @Override
    public Object get() {
        // Each get calls a() on a fresh ei.x_2.a_2 with no settings applied.
        return new ei.x_2.a_2().a();
    }
}
