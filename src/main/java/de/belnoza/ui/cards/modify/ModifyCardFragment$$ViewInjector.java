/*
 * Connects the fragment's layout to its fields and handlers. inject looks up each required view by
 * resource id in the given source, casts it into the matching field of the target and attaches
 * text-change or click listeners that call the target's methods; reset clears the same fields
 * again. The fragment's onCreateView reaches inject through ButterKnife.inject, so the fields stay
 * null until its layout has been inflated.
 */
package de.belnoza.ui.cards.modify;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Binds the views and listeners of {@link ModifyCardFragment}.
 */
@SuppressWarnings({ "unchecked", "rawTypes" })
public class ModifyCardFragment$$ViewInjector {
  // findRequiredView fails when an id is missing from source, and the description string names the
  // field or method that needed it in that failure message.
  public static void inject(ButterKnife.Finder finder, final ModifyCardFragment target, Object source) {
    // Reused for each view that needs both a field and a listener, so the cast for the field and
    // the listener setup act on the same lookup.
    View view;

    target.toolbar = (Toolbar) finder.findRequiredView(source, 2131755097, "field 'toolbar'");
    target.dropShadowActionbar = finder.findRequiredView(source, 2131755096, "field 'dropShadowActionbar'");
    target.scrollView = (ObservableScrollView) finder.findRequiredView(source, 2131755374, "field 'scrollView'");
    target.labelInput = (MaterialEditText) finder.findRequiredView(source, 2131755446, "field 'labelInput'");
    // Only onTextChanged calls the target, so customerIdChanged runs on every edit, including the
    // setText calls the fragment makes itself in initUI and after a scan.
    view = finder.findRequiredView(source, 2131755444, "field 'customerIdInput' and method 'customerIdChanged'");
    target.customerIdInput = (MaterialEditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
          @Override
          public void afterTextChanged(Editable s) {
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            target.customerIdChanged();
          }
        });
    // setText on this view, as in initUI and in the dropdown's item click, also fires
    // storeNameChanged through this watcher.
    view = finder.findRequiredView(source, 2131755275, "field 'storeNameEdit' and method 'storeNameChanged'");
    target.storeNameEdit = (AutoCompleteTextView) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
          @Override
          public void afterTextChanged(Editable s) {
          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {
          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {
            target.storeNameChanged();
          }
        });
    target.storeLogoCamIcon = (ImageView) finder.findRequiredView(source, 2131755438, "field 'storeLogoCamIcon'");
    target.storeLogoBanner = (ImageView) finder.findRequiredView(source, 2131755437, "field 'storeLogoBanner'");
    target.storeLogoDropShadow = finder.findRequiredView(source, 2131755440, "field 'storeLogoDropShadow'");
    // The banner text and the clickable target below both call captureNewLogo with the clicked
    // view. The fragment ignores that argument and checks its own flag instead.
    view = finder.findRequiredView(source, 2131755443, "field 'storeLogoBannerText' and method 'captureNewLogo'");
    target.storeLogoBannerText = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View p0) {
            target.captureNewLogo(p0);
          }
        });
    view = finder.findRequiredView(source, 2131755441, "field 'storeLogoClickableTarget' and method 'captureNewLogo'");
    target.storeLogoClickableTarget = view;
    view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View p0) {
            target.captureNewLogo(p0);
          }
        });
    target.storeLogoGradientHolder = finder.findRequiredView(source, 2131755439, "field 'storeLogoGradientHolder'");
    target.storeLogoHeaderLayout = (RelativeLayout) finder.findRequiredView(source, 2131755436, "field 'storeLogoHeaderLayout'");
    // The scan button is stored in a field because updateUi toggles its visibility.
    view = finder.findRequiredView(source, 2131755445, "field 'customerIdScanButton' and method 'startScanner'");
    target.customerIdScanButton = (ImageButton) view;
    view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View p0) {
            target.startScanner(p0);
          }
        });
    // The done and cancel views are looked up only to attach click listeners; no field keeps them,
    // so reset has nothing to clear for them.
    finder.findRequiredView(source, 2131755551, "method 'onDoneClicked'").setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View p0) {
            target.onDoneClicked();
          }
        });
    finder.findRequiredView(source, 2131755550, "method 'onCancelClicked'").setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View p0) {
            target.onCancelClicked();
          }
        });
  }

  // Nulls exactly the fields that inject assigned. The listeners stay on the views and are not
  // removed here.
  public static void reset(ModifyCardFragment target) {
    target.toolbar = null;
    target.dropShadowActionbar = null;
    target.scrollView = null;
    target.labelInput = null;
    target.customerIdInput = null;
    target.storeNameEdit = null;
    target.storeLogoCamIcon = null;
    target.storeLogoBanner = null;
    target.storeLogoDropShadow = null;
    target.storeLogoBannerText = null;
    target.storeLogoClickableTarget = null;
    target.storeLogoGradientHolder = null;
    target.storeLogoHeaderLayout = null;
    target.customerIdScanButton = null;
  }
}
