/*
 * Binds the views of a store details screen to fields of a StoreFinderDetailsActivity and wires
 * five tappable row layouts to its contact and navigation methods. The constructor looks up each
 * view by id in a source view and stores it on the activity. It also keeps the row layouts in this
 * object's own fields, because unbind needs them later to remove the click listeners. unbind
 * reverses the work once, nulling every field it set on the activity.
 */
package de.belnoza.ui.storefinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

import de.belnoza.belnoza.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class StoreFinderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared at the start of unbind; a null value marks the bindings as
   * already released.
   */
  private StoreFinderDetailsActivity target;

  /**
   * Row layouts that got click listeners, held only so unbind can detach those listeners.
   */
  private View viewContactPhoneRowLayout;

  private View viewContactHomepageRowLayout;

  private View viewContactMailRowLayout;

  private View viewAddressRowLayout;

  private View viewDistanceRowLayout;

  public StoreFinderDetailsActivity_ViewBinding(StoreFinderDetailsActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public StoreFinderDetailsActivity_ViewBinding(final StoreFinderDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup passes a text naming the activity field or method it serves, next to the id and,
    // where a cast is needed, the expected view class.
    target.scrollView = ViewFinder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ObservableScrollView.class);
    target.mapDropShadow = ViewFinder.findRequiredView(source, R.id.map_drop_shadow, "field 'mapDropShadow'");
    target.headerRow = ViewFinder.findRequiredView(source, R.id.header_row, "field 'headerRow'");
    target.logo = ViewFinder.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    // This id comes from butterknife.R rather than the app's R class used for the other lookups.
    target.title = ViewFinder.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.subtitle = ViewFinder.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.descriptionRow = ViewFinder.findRequiredView(source, R.id.description_row, "field 'descriptionRow'");
    target.description = ViewFinder.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.addressRow = ViewFinder.findRequiredView(source, R.id.address_row, "field 'addressRow'");
    target.address = ViewFinder.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.distanceRow = ViewFinder.findRequiredView(source, R.id.distance_row, "field 'distanceRow'");
    target.distance = ViewFinder.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.hoursRow = ViewFinder.findRequiredView(source, R.id.hours_row, "field 'hoursRow'");
    // The hours field is filled from the hours_data_row id and typed as a TableLayout, unlike the
    // plain View rows around it.
    target.hours = ViewFinder.findRequiredViewAsType(source, R.id.hours_data_row, "field 'hours'", TableLayout.class);
    target.hoursText = ViewFinder.findRequiredViewAsType(source, R.id.hours_text, "field 'hoursText'", TextView.class);
    target.phoneRow = ViewFinder.findRequiredView(source, R.id.contact_phone_row, "field 'phoneRow'");
    target.phone = ViewFinder.findRequiredViewAsType(source, R.id.contact_phone, "field 'phone'", TextView.class);
    target.mailrRow = ViewFinder.findRequiredView(source, R.id.contact_mail_row, "field 'mailrRow'");
    target.mail = ViewFinder.findRequiredViewAsType(source, R.id.contact_mail, "field 'mail'", TextView.class);
    target.homepageRow = ViewFinder.findRequiredView(source, R.id.contact_homepage_row, "field 'homepageRow'");
    target.hompage = ViewFinder.findRequiredViewAsType(source, R.id.contact_homepage, "field 'hompage'", TextView.class);
    // The same local is reused for each clickable row: it is found, remembered in a field for
    // unbind, then given a listener that forwards the tapped view to the matching activity method.
    view = ViewFinder.findRequiredView(source, R.id.contact_phone_row_layout, "method 'contactCallPhone'");
    viewContactPhoneRowLayout = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.contactCallPhone(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.contact_homepage_row_layout, "method 'contactOpenHomepage'");
    viewContactHomepageRowLayout = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.contactOpenHomepage(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.contact_mail_row_layout, "method 'contactOpenMail'");
    viewContactMailRowLayout = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.contactOpenMail(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.address_row_layout, "method 'startNavigation'");
    viewAddressRowLayout = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.startNavigation(v);
      }
    });
    // The distance row forwards to startNavigation just like the address row, so tapping either
    // one starts the same action.
    view = ViewFinder.findRequiredView(source, R.id.distance_row_layout, "method 'startNavigation'");
    viewDistanceRowLayout = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.startNavigation(v);
      }
    });
  }

  @Override
  public void unbind() {
    StoreFinderDetailsActivity target = this.target;
    // Reading and clearing target first makes a second call fail with IllegalStateException
    // instead of touching the fields again.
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

    // Listeners are removed from the stored row layouts so those views no longer hold the
    // anonymous ClickListener, which refers to the activity.
    viewContactPhoneRowLayout.setOnClickListener(null);
    viewContactPhoneRowLayout = null;
    viewContactHomepageRowLayout.setOnClickListener(null);
    viewContactHomepageRowLayout = null;
    viewContactMailRowLayout.setOnClickListener(null);
    viewContactMailRowLayout = null;
    viewAddressRowLayout.setOnClickListener(null);
    viewAddressRowLayout = null;
    viewDistanceRowLayout.setOnClickListener(null);
    viewDistanceRowLayout = null;
  }
}
