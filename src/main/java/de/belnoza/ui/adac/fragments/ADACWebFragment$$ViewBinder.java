/*
 * Copies three views from an inflated layout into the target fragment's fields, and clears them
 * again. bind looks up each id as a required view and casts it to the field's type. unbind sets
 * the same three fields to null so the fragment stops holding the views.
 */
package de.belnoza.ui.adac.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import de.belnoza.belnoza.R;

public class ADACWebFragment$$ViewBinder<T extends ADACWebFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.adac_webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.adac_webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  @Override
  public void unbind(final T target) {
    target.toolbar = null;
    target.webView = null;
    target.progressBar = null;
  }
}
