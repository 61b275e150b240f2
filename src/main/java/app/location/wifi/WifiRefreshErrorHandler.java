/*
 * Logs a failed location refresh and maps it to a new androidx.work c_3 instance. writeField
 * writes a name and then a string value through the writer, and it needs non-null adapters.
 */
package app.location.wifi;

import java.io.IOException;

import app.schema.ModelJsonAdapters;

public final class WifiRefreshErrorHandler implements b50.n_2 {
  public static void writeField(ei.u_2 writer, String name, ModelJsonAdapters adapters, String value)
      throws IOException {
    writer.g(name);
    // Fails with a NullPointerException when no adapters are given.
    adapters.getClass();
    writer.q(value);
  }

  @Override
  public Object apply(Object o) {
    Throwable ex = (Throwable) o;
    if (ex == null) {
      o60.l_2.q("ex");
      throw null;
    }
    app.logging.Logger2.e(ex, "WifiLocationRefreshWorker: location refresh failed");
    return new androidx.work.c_2.a_2.c_3();
  }
}
