/*
 * Holds a web view, a splash view, a progress view and a toolbar as final fields, so code that has
 * the binding can reach each view directly.
 */
package app.binding;

import android.webkit.WebView;

import com.google.android.material.appbar.MaterialToolbar;

import de.belnoza.belnoza.library.common_ui.common.view.LoadingSplashView;
import de.belnoza.belnoza.library.common_ui.common.view.progress.ProgressView;

import viewbinding.ViewBinding;

public final class WebSplashBinding implements ViewBinding {

  public final ProgressView progressView;
  public final LoadingSplashView splashView;
  public final MaterialToolbar toolbar;
  public final WebView webView;

  /**
   * The splash view is passed first and the progress view second, the reverse of their field
   * order. Their types differ, so each argument keeps its own slot.
   */
  public WebSplashBinding(LoadingSplashView splashView, ProgressView progressView,
      MaterialToolbar toolbar, WebView webView) {
    this.progressView = progressView;
    this.splashView = splashView;
    this.toolbar = toolbar;
    this.webView = webView;
  }
}
