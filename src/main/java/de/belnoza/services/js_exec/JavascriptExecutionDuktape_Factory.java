/*
 * Supplies JavascriptExecutionDuktape objects. The factory is one shared INSTANCE that every
 * create call returns, but get, provideInstance and newJavascriptExecutionDuktape each build a new
 * object per call, so no object is shared through this factory.
 */
package de.belnoza.services.js_exec;

import unnamed.avx;

public final class JavascriptExecutionDuktape_Factory
    implements avx<JavascriptExecutionDuktape> {
  private static final JavascriptExecutionDuktape_Factory INSTANCE =
      new JavascriptExecutionDuktape_Factory();

  @Override
  public JavascriptExecutionDuktape get() {
    return provideInstance();
  }

  public static JavascriptExecutionDuktape provideInstance() {
    return new JavascriptExecutionDuktape();
  }

  public static JavascriptExecutionDuktape_Factory create() {
    return INSTANCE;
  }

  public static JavascriptExecutionDuktape newJavascriptExecutionDuktape() {
    return new JavascriptExecutionDuktape();
  }
}
