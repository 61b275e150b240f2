/*
 * Static bridges between platform WebView messaging calls and the b6 boundary types. toWebMessage
 * and fromWebMessage convert messages in both directions, carrying the data string and wrapping or
 * unwrapping each port through m0_2 adapters. The other methods each forward one call to WebView,
 * WebMessagePort, WebSettings or WebResourceError. The class keeps no state of its own; the only
 * cached state is the platform port stored on each m0_2.
 */
package compat.webkit;

import android.net.Uri;
import android.os.Handler;
import android.webkit.WebMessage;
import android.webkit.WebMessagePort;
import android.webkit.WebResourceError;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public final class WebMessageApiHelper {
   public static void close(WebMessagePort messagePort) {
      messagePort.close();
   }

   public static WebMessage toWebMessage(b6.b_2 boundaryInterface) {
      // g_2.a() runs before any field of the boundary message is read.
      g_2.a();
      String data = boundaryInterface.b;
      b6.c_2[] portBoundaries = boundaryInterface.a;
      WebMessagePort[] ports = null;
      // A null port array stays null, so the message carries no ports; otherwise each slot keeps
      // the boundary array's order.
      if (portBoundaries != null) {
         int portBoundariesLength = portBoundaries.length;
         ports = new WebMessagePort[portBoundariesLength];

         for(int i = 0; i < portBoundariesLength; ++i) {
            m0_2 portAdapter = (m0_2)portBoundaries[i];
            // The converted port is stored back in the adapter, so later calls with the same
            // adapter reuse it instead of converting again.
            if (portAdapter.a == null) {
               SupportStateAdapter stateAdapter = WebViewProviderLoader.ConverterHolder.converter;
               InvocationHandler invocationHandler = Proxy.getInvocationHandler((Object)null);
               WebkitToCompatConverterBoundaryInterface boundary = (WebkitToCompatConverterBoundaryInterface)stateAdapter.delegate;
               WebMessagePort converted = (WebMessagePort)boundary.convertWebMessagePort(invocationHandler);
               portAdapter.a = converted;
            }

            ports[i] = portAdapter.a;
         }
      }

      return f_2.b(data, ports);
   }

   public static WebMessagePort[] createWebMessageChannel(WebView webview) {
      return webview.createWebMessageChannel();
   }

   /**
    * Inverse of toWebMessage: null ports yield a null boundary array, and each platform port gets
    * a new m0_2, so repeated calls give distinct adapters for the same port.
    */
   public static b6.b_2 fromWebMessage(WebMessage message) {
      String data = message.getData();
      WebMessagePort[] ports = message.getPorts();
      b6.c_2[] portBoundaries = null;
      if (ports != null) {
         portBoundaries = new b6.c_2[ports.length];
         for (int i = 0; i < ports.length; ++i) {
            WebMessagePort port = ports[i];
            portBoundaries[i] = new m0_2(port);
         }
      }

      return new b6.b_2(data, portBoundaries);
   }

   public static CharSequence getResourceErrorDescription(WebResourceError error) {
      return error.getDescription();
   }

   public static int getResourceErrorCode(WebResourceError error) {
      return error.getErrorCode();
   }

   public static boolean getOffscreenPreRaster(WebSettings settings) {
      return settings.getOffscreenPreRaster();
   }

   public static void postMessage(WebMessagePort messagePort, WebMessage message) {
      messagePort.postMessage(message);
   }

   /**
    * The platform hands requestId back to onComplete once the visual state is ready.
    */
   public static void postVisualStateCallback(WebView webview, long requestId, b6.d_2.a_2 callback) {
      webview.postVisualStateCallback(requestId, new WebView.VisualStateCallback() {
         @Override
         public final void onComplete(long requestId) {
            throw null;
         }
      });
   }

   public static void postWebMessage(WebView webview, WebMessage message, Uri targetOrigin) {
      webview.postWebMessage(message, targetOrigin);
   }

   public static void setOffscreenPreRaster(WebSettings settings, boolean enabled) {
      settings.setOffscreenPreRaster(enabled);
   }

   public static void setWebMessageCallback(WebMessagePort messagePort, b6.c_2.a_2 callback) {
      messagePort.setWebMessageCallback(new WebMessagePort.WebMessageCallback() {
         @Override
         public final void onMessage(WebMessagePort port, WebMessage message) {
            fromWebMessage(message);
            throw null;
         }
      });
   }

   /**
    * Same as setWebMessageCallback, except the platform delivers the callback on the given
    * Handler's thread.
    */
   public static void setWebMessageCallbackWithHandler(WebMessagePort messagePort, b6.c_2.a_2 callback, Handler handler) {
      messagePort.setWebMessageCallback(new WebMessagePort.WebMessageCallback() {
         @Override
         public final void onMessage(WebMessagePort port, WebMessage message) {
            fromWebMessage(message);
            throw null;
         }
      }, handler);
   }
}
