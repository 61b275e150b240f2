/*
 * Exposes the Context held by a LocalTestingConfig in two ways: directly through getContext and as
 * a provider through get. Both read the same field and pass it to i_2.y before returning it.
 */
package assetpack;

import android.content.Context;

import androidx.activity.result.i_2;

public final class ContextProvider implements internal.CoroutineStackTraceProvider {
  public final LocalTestingConfig localTestingConfig;

  public ContextProvider(LocalTestingConfig localTestingConfig) {
    this.localTestingConfig = localTestingConfig;
  }

  public Context getContext() {
    Context context = localTestingConfig.context;
    i_2.y(context);
    return context;
  }

  @Override
  public Object get() {
    Context core = this.localTestingConfig.context;
    i_2.y(core);
    return core;
  }
}
