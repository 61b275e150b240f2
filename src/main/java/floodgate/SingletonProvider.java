/*
 * Factory that builds a new FloodgateService on each get call; InstanceHolder shares one provider,
 * not one service.
 */
package floodgate;

import onboarding2.Factory;

public final class SingletonProvider implements Factory
{
    @Override
    public final Object get() {
        return new FloodgateService();
    }

    public static final class InstanceHolder
    {
        public static final SingletonProvider INSTANCE = new SingletonProvider();
    }
}
