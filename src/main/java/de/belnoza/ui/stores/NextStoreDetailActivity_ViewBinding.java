/*
 * Binds the store detail screen's views to fields of a NextStoreDetailActivity, wires five
 * clickable rows to its contact and navigation methods, and undoes all of it in unbind. The
 * constructor looks up each view by id in the given source view. Plain views are stored directly
 * and typed views go through findAsType. The five click targets are kept in this class's own
 * fields. unbind uses those fields to detach every listener, then nulls the target's fields. It
 * may run only once, because the cleared target reference marks the bindings as gone.
 */
package de.belnoza.ui.stores;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

import de.belnoza.belnoza.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class NextStoreDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private NextStoreDetailActivity target;

  /**
   * The five View fields keep the rows that received click listeners, so unbind can remove those
   * listeners without going through the target's fields.
   */
  private View contactPhoneRowLayout;

  private View contactHomepageRowLayout;

  private View contactMailRowLayout;

  private View addressRowLayout;

  private View distanceRowLayout;

  @UiThread
  public NextStoreDetailActivity_ViewBinding(NextStoreDetailActivity target) {
    // Binding against the window's decor view searches the whole activity layout, so the content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NextStoreDetailActivity_ViewBinding(final NextStoreDetailActivity target, View source) {
    this.target = target;

    View view;
    // findAsType returns the view with the given id as the requested class, whereas find returns
    // it as a plain View.
    target.scrollView = ViewFinder.findAsType(source, R.id.scroll_view, "field 'scrollView'", ObservableScrollView.class);
    target.mapDropShadow = ViewFinder.find(source, R.id.map_drop_shadow, "field 'mapDropShadow'");
    target.headerRow = ViewFinder.find(source, R.id.header_row, "field 'headerRow'");
    target.logo = ViewFinder.findAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    // The title id comes from de.belnoza.common.R, not from the app's own R like the other views.
    target.title = ViewFinder.findAsType(source, de.belnoza.common.R.id.title, "field 'title'", TextView.class);
    target.subtitle = ViewFinder.findAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.descriptionRow = ViewFinder.find(source, R.id.description_row, "field 'descriptionRow'");
    target.description = ViewFinder.findAsType(source, R.id.description, "field 'description'", TextView.class);
    target.addressRow = ViewFinder.find(source, R.id.address_row, "field 'addressRow'");
    target.address = ViewFinder.findAsType(source, R.id.address, "field 'address'", TextView.class);
    target.distanceRow = ViewFinder.find(source, R.id.distance_row, "field 'distanceRow'");
    target.distance = ViewFinder.findAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.hoursRow = ViewFinder.find(source, R.id.hours_row, "field 'hoursRow'");
    // The hours field is bound to the hours_data_row table, while hours_row goes to hoursRow.
    target.hours = ViewFinder.findAsType(source, R.id.hours_data_row, "field 'hours'", TableLayout.class);
    target.hoursText = ViewFinder.findAsType(source, R.id.hours_text, "field 'hoursText'", TextView.class);
    target.phoneRow = ViewFinder.find(source, R.id.contact_phone_row, "field 'phoneRow'");
    target.phone = ViewFinder.findAsType(source, R.id.contact_phone, "field 'phone'", TextView.class);
    target.mailrRow = ViewFinder.find(source, R.id.contact_mail_row, "field 'mailrRow'");
    target.mail = ViewFinder.findAsType(source, R.id.contact_mail, "field 'mail'", TextView.class);
    target.homepageRow = ViewFinder.find(source, R.id.contact_homepage_row, "field 'homepageRow'");
    target.hompage = ViewFinder.findAsType(source, R.id.contact_homepage, "field 'hompage'", TextView.class);
    // The local view variable is reused for each clickable row. Each listener captures the final
    // target and forwards the clicked view to the matching activity method.
    view = ViewFinder.find(source, R.id.contact_phone_row_layout, "method 'contactCallPhone'");
    contactPhoneRowLayout = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.contactCallPhone(v);
      }
    });
    view = ViewFinder.find(source, R.id.contact_homepage_row_layout, "method 'contactOpenHomepage'");
    contactHomepageRowLayout = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.contactOpenHomepage(v);
      }
    });
    view = ViewFinder.find(source, R.id.contact_mail_row_layout, "method 'contactOpenMail'");
    contactMailRowLayout = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.contactOpenMail(v);
      }
    });
    // The address and distance rows both call startNavigation, so a tap on either gives the same
    // action.
    view = ViewFinder.find(source, R.id.address_row_layout, "method 'startNavigation'");
    addressRowLayout = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.startNavigation(v);
      }
    });
    view = ViewFinder.find(source, R.id.distance_row_layout, "method 'startNavigation'");
    distanceRowLayout = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.startNavigation(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NextStoreDetailActivity target = this.target;
    // Clearing this.target before anything else means any later call fails here instead of
    // touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.mapDropShadow = null;
    target.headerRow = null;
    target.logo = null;
    target.title = null;
    target.subtitle = null;
    target.descriptionRow = null;
    target.description = null;
    target.addressRow = null;
    target.address = null;
    target.distanceRow = null;
    target.distance = null;
    target.hoursRow = null;
    target.hours = null;
    target.hoursText = null;
    target.phoneRow = null;
    target.phone = null;
    target.mailrRow = null;
    target.mail = null;
    target.homepageRow = null;
    target.hompage = null;

    // Listeners are removed before the fields are dropped, because each anonymous listener holds
    // the activity and would otherwise keep it reachable from the views.
    contactPhoneRowLayout.setOnClickListener(null);
    contactPhoneRowLayout = null;
    contactHomepageRowLayout.setOnClickListener(null);
    contactHomepageRowLayout = null;
    contactMailRowLayout.setOnClickListener(null);
    contactMailRowLayout = null;
    addressRowLayout.setOnClickListener(null);
    addressRowLayout = null;
    distanceRowLayout.setOnClickListener(null);
    distanceRowLayout = null;
  }
}
