/*
 * Holds one CoroutineStackTraces created at class initialization in a shared static field.
 */
package assetpack;

import app.diagnostics.CoroutineStackTraces;

public final class SharedInstances {
   public static final CoroutineStackTraces sharedInstance = new CoroutineStackTraces();
}
