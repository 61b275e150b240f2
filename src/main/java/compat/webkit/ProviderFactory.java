/*
 * Contract for a provider factory: it reports its supported feature strings and hands out the
 * statics and webkit-to-compat converter boundary objects.
 */
package compat.webkit;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public interface ProviderFactory {
   String[] getSupportedFeatures();

   StaticsBoundaryInterface getStatics();

   WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();
}
