/*
 * Builds RewriteEngineJs instances from four Provider2 sources, one per constructor argument, in
 * the same way as the REWEServiceImpl factory. The RewriteEngineJs constructor loads and executes
 * the rewrite script. As a result, every get() call runs that script load again on the environment
 * its provider returns.
 */
package de.belnoza.services.rewrites;

import android.content.Context;

import de.belnoza.common.util.Logger;
import de.belnoza.services.js_exec.JavascriptExecution;

import unnamed.Factory;
import unnamed.Provider2;

public final class RewriteEngineJs_Factory implements Factory<RewriteEngineJs> {
  private final Provider2<Context> ctxProvider;

  private final Provider2<JavascriptExecution> execEnvProvider;

  private final Provider2<RewriteEngineManager> rewriteEngineManagerProvider;

  private final Provider2<Logger> lgProvider;

  public RewriteEngineJs_Factory(
      Provider2<Context> ctxProvider,
      Provider2<JavascriptExecution> execEnvProvider,
      Provider2<RewriteEngineManager> rewriteEngineManagerProvider,
      Provider2<Logger> lgProvider) {  
    // Checked only when assertions are enabled; otherwise a null provider fails at the first
    // get().
    assert ctxProvider != null;
    this.ctxProvider = ctxProvider;  
    assert execEnvProvider != null;
    this.execEnvProvider = execEnvProvider;  
    assert rewriteEngineManagerProvider != null;
    this.rewriteEngineManagerProvider = rewriteEngineManagerProvider;  
    assert lgProvider != null;
    this.lgProvider = lgProvider;  
  }

  @Override
  public RewriteEngineJs get() {  
    // Providers are queried in constructor-parameter order, once per call, and nothing is cached
    // here.
    return new RewriteEngineJs(ctxProvider.get(), execEnvProvider.get(), rewriteEngineManagerProvider.get(), lgProvider.get());
  }

  public static Factory<RewriteEngineJs> create(
      Provider2<Context> ctxProvider,
      Provider2<JavascriptExecution> execEnvProvider,
      Provider2<RewriteEngineManager> rewriteEngineManagerProvider,
      Provider2<Logger> lgProvider) {  
    return new RewriteEngineJs_Factory(ctxProvider, execEnvProvider, rewriteEngineManagerProvider, lgProvider);
  }

  /** Proxies {@link RewriteEngineJs#RewriteEngineJs(Context, JavascriptExecution, RewriteEngineManager, Logger)} */
  public static RewriteEngineJs newRewriteEngineJs(
      Context ctx,
      JavascriptExecution execEnv,
      RewriteEngineManager rewriteEngineManager,
      Logger lg) {  
    // Calls the constructor directly, so the script is loaded at this point too.
    return new RewriteEngineJs(ctx, execEnv, rewriteEngineManager, lg);
  }
}
