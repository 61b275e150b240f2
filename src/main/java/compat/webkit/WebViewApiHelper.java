/*
 * Thin static forwarders to platform WebView and WebSettings methods for the current provider
 * package, the safe browsing setting and the attached clients; each makes one call and adds no
 * checks or state.
 */
package compat.webkit;

import android.content.pm.PackageInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewApiHelper {
   public static PackageInfo getCurrentWebViewPackage() {
      return WebView.getCurrentWebViewPackage();
   }

   public static boolean getSafeBrowsingEnabled(WebSettings settings) {
      return settings.getSafeBrowsingEnabled();
   }

   public static WebChromeClient getWebChromeClient(WebView webview) {
      return webview.getWebChromeClient();
   }

   public static WebViewClient getWebViewClient(WebView webview) {
      return webview.getWebViewClient();
   }

   /**
    * Changes only the given WebSettings; other WebViews keep their own setting.
    */
   public static void setSafeBrowsingEnabled(WebSettings settings, boolean enabled) {
      settings.setSafeBrowsingEnabled(enabled);
   }
}
