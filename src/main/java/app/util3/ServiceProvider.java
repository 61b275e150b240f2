/*
 * Supplies a new ServiceClient on every get() call, built from the held Context, the container's
 * key read at call time and the ClientConfig fetched from the container's registry.
 */
package app.util3;

import android.content.Context;

import client.ServiceClient;
import config.ClientConfig;
import provider.Provider;

public final class ServiceProvider implements Provider {
  public final ServiceContainer container;
  public final Context context;

  public ServiceProvider(ServiceContainer container, Context context) {
    this.container = container;
    this.context = context;
  }

  @Override
  public final Object get() {
    String key = container.getKey();
    ClientConfig clientConfig = container.registry.get(ClientConfig.class);
    return new ServiceClient(context, key, clientConfig);
  }
}
