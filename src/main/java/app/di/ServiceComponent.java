/*
 * Wires a service graph into two javax.inject providers, one returning the graph's card repository
 * and one its store repository. The constructor keeps the graph and the widget intent factory and
 * builds both providers from that same graph. Neither provider stores a result, so every get call
 * asks the graph again.
 */
package app.di;

import app.di3.ServiceDependencies;
import app.di3.ServiceGraph;
import app.loyalty.LoyaltyCardService;
import app.logo.LogoCache;
import login.intent.IntentFactory;
import util.WidgetIntentFactory;
import javax.inject.Provider;

public final class ServiceComponent implements ServiceLocator {

  public final ServiceDependencies host;
  public final IntentFactory settings;
  public final ConfigProvider configProvider;
  public final MetadataProvider metadataProvider;

  /**
   * Both providers receive the same graph instance that becomes this component's host.
   */
  public ServiceComponent(ServiceGraph serviceGraph, WidgetIntentFactory widgetIntentFactory) {
    this.host = serviceGraph;
    this.settings = widgetIntentFactory;
    this.configProvider = new ConfigProvider(serviceGraph);
    this.metadataProvider = new MetadataProvider(serviceGraph);
  }

  public static final class ConfigProvider implements Provider {

    public final ServiceDependencies host;

    public ConfigProvider(ServiceGraph serviceGraph) {
      this.host = serviceGraph;
    }

    @Override
    public final Object get() {
      // The cast cannot fail, because the constructor only accepts a ServiceGraph.
      LoyaltyCardService loyaltyCardService = ((ServiceGraph) this.host).getCardRepository();
      androidx.activity.result.d_2.i(loyaltyCardService);
      return loyaltyCardService;
    }
  }

  public static final class MetadataProvider implements Provider {

    public final ServiceDependencies host;

    public MetadataProvider(ServiceGraph serviceGraph) {
      this.host = serviceGraph;
    }

    @Override
    public final Object get() {
      // The cast holds for the same reason as in ConfigProvider: only a ServiceGraph can be stored
      // here.
      LogoCache logoCache = ((ServiceGraph) this.host).getStoreRepository();
      androidx.activity.result.d_2.i(logoCache);
      return logoCache;
    }
  }
}
