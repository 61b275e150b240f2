/*
 * Binds an activity's view fields and click handlers: inject looks up each view by its numeric id
 * in source through the finder, casts it where the field is a TextView, TableLayout or ImageView,
 * and stores it on the target, while reset clears the same fields again. Four of the views also
 * get click listeners that forward to the activity's own handler methods, so inject has to run
 * after the activity's content view exists and before any of these fields or handlers are used.
 */
package de.belnoza.ui.cards.display;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class NextStoreDetailActivity$$ViewInjector {
  /**
   * Each lookup passes a description naming the field and, where present, its handler;
   * findRequiredView uses it when a view is missing, so a missing view stops injection at that
   * point and the fields after it stay unset.
   */
  public static void inject(ButterKnife.Finder finder, final de.belnoza.ui.cards.display.NextStoreDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493198, "field 'locationText'");
    target.locationText = (TextView) view;
    // The location row and the distance row both forward clicks to startNavigation, which acts
    // only once the activity has built a navigation query.
    view = finder.findRequiredView(source, 2131493197, "field 'locationTextLayout' and method 'startNavigation'");
    target.locationTextLayout = view;
    ((android.view.View) view).setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.startNavigation(v);
        }
      });
    view = finder.findRequiredView(source, 2131493221, "field 'nameText'");
    target.nameText = (TextView) view;
    view = finder.findRequiredView(source, 2131493220, "field 'nameTextLayout'");
    target.nameTextLayout = view;
    view = finder.findRequiredView(source, 2131493200, "field 'distanceText'");
    target.distanceText = (TextView) view;
    // Second view routed to startNavigation; the same handler serves both rows, so changing it
    // changes both.
    view = finder.findRequiredView(source, 2131493199, "field 'distanceTextLayout' and method 'startNavigation'");
    target.distanceTextLayout = view;
    ((android.view.View) view).setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.startNavigation(v);
        }
      });
    view = finder.findRequiredView(source, 2131493204, "field 'phoneText'");
    target.phoneText = (TextView) view;
    // Clicks on the phone row go to contactCallPhone, which reads the number back from phoneText
    // rather than from any stored value.
    view = finder.findRequiredView(source, 2131493203, "field 'phoneTextLayout' and method 'contactCallPhone'");
    target.phoneTextLayout = view;
    ((android.view.View) view).setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.contactCallPhone(v);
        }
      });
    view = finder.findRequiredView(source, 2131493208, "field 'homepageText'");
    target.homepageText = (TextView) view;
    // Clicks on the homepage row go to contactOpenHomepage, which opens whatever text homepageText
    // currently shows.
    view = finder.findRequiredView(source, 2131493207, "field 'homepageTextLayout' and method 'contactOpenHomepage'");
    target.homepageTextLayout = view;
    ((android.view.View) view).setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.contactOpenHomepage(v);
        }
      });
    // The table receives one inflated row per opening-hours slot, while its enclosing layout is
    // the view whose visibility the activity switches.
    view = finder.findRequiredView(source, 2131493202, "field 'hoursTable'");
    target.hoursTable = (TableLayout) view;
    view = finder.findRequiredView(source, 2131493201, "field 'hoursTableLayout'");
    target.hoursTableLayout = view;
    view = finder.findRequiredView(source, 2131492970, "field 'progressLayout'");
    target.progressLayout = view;
    view = finder.findRequiredView(source, 2131493152, "field 'storeLogoLayout'");
    target.storeLogoLayout = view;
    view = finder.findRequiredView(source, 2131493195, "field 'storeLogo'");
    target.storeLogo = (ImageView) view;
  }

  /**
   * Nulls all fifteen view fields of target; the click listeners set by inject stay attached to
   * their views, because only the references held by the activity are cleared.
   */
  public static void reset(de.belnoza.ui.cards.display.NextStoreDetailActivity target) {
    target.locationText = null;
    target.locationTextLayout = null;
    target.nameText = null;
    target.nameTextLayout = null;
    target.distanceText = null;
    target.distanceTextLayout = null;
    target.phoneText = null;
    target.phoneTextLayout = null;
    target.homepageText = null;
    target.homepageTextLayout = null;
    target.hoursTable = null;
    target.hoursTableLayout = null;
    target.progressLayout = null;
    target.storeLogoLayout = null;
    target.storeLogo = null;
  }
}
