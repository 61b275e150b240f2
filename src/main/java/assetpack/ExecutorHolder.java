/*
 * Holds one j0_2 built with the argument 4 in a shared static field.
 */
package assetpack;

import com.google.android.gms.internal.contextmanager.j0_2;

public final class ExecutorHolder {
   public static final j0_2 executor = new j0_2(4);
}
