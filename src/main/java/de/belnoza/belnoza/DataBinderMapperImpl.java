/*
 * Builds data-binding objects for eight app layouts, and checks each root view's tag before it
 * builds one. getDataBinder first maps the resource id to a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then switches on that constant and compares the view's tag with
 * the expected "layout/<name>_0" string. getLayoutId goes the other way, from a tag string to a
 * resource id, through InnerLayoutIdLookup, and convertBrIdToString turns numeric variable ids
 * into names. Adding a layout means adding a constant, an entry in both tables and a switch case,
 * all kept in step.
 */
package de.belnoza.belnoza;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.belnoza.belnoza.databinding.AccountActivityBindingImpl;
import de.belnoza.belnoza.databinding.AlreLinAboutActivityBindingImpl;
import de.belnoza.belnoza.databinding.AlreLinDetailActivityBindingImpl;
import de.belnoza.belnoza.databinding.AlreLinFilterActivityBindingImpl;
import de.belnoza.belnoza.databinding.AlreLinFragmentBindingImpl;
import de.belnoza.belnoza.databinding.AlreLinSearchActivityBindingImpl;
import de.belnoza.belnoza.databinding.AlreLinTermsAndConditionsActivityBindingImpl;
import de.belnoza.belnoza.databinding.PassDetailActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.LibraryDataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 is kept to
   * mean "not one of these layouts".
   */
  private static final int LAYOUT_ACCOUNTACTIVITY = 1;

  private static final int LAYOUT_CARDLINKEDCOUPONABOUTACTIVITY = 2;

  private static final int LAYOUT_CARDLINKEDCOUPONDETAILACTIVITY = 3;

  private static final int LAYOUT_CARDLINKEDCOUPONFILTERACTIVITY = 4;

  private static final int LAYOUT_CARDLINKEDCOUPONFRAGMENT = 5;

  private static final int LAYOUT_CARDLINKEDCOUPONSEARCHACTIVITY = 6;

  private static final int LAYOUT_CARDLINKEDCOUPONTERMSANDCONDITIONSACTIVITY = 7;

  private static final int LAYOUT_PASSDETAILACTIVITY = 8;

  /**
   * Maps R.layout resource ids to the local constants above; the capacity of 8 matches the eight
   * entries put in below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_activity, LAYOUT_ACCOUNTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_linked_coupon_about_activity, LAYOUT_CARDLINKEDCOUPONABOUTACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_linked_coupon_detail_activity, LAYOUT_CARDLINKEDCOUPONDETAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_linked_coupon_filter_activity, LAYOUT_CARDLINKEDCOUPONFILTERACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_linked_coupon_fragment, LAYOUT_CARDLINKEDCOUPONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_linked_coupon_search_activity, LAYOUT_CARDLINKEDCOUPONSEARCHACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_linked_coupon_terms_and_conditions_activity, LAYOUT_CARDLINKEDCOUPONTERMSANDCONDITIONSACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pass_detail_activity, LAYOUT_PASSDETAILACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is required for every known layout, so a null tag throws before the switch is
      // reached.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACCOUNTACTIVITY: {
          // The tag must match exactly. For example, a view tagged "layout/pass_detail_activity_0"
          // but passed with R.layout.account_activity fails this test and throws
          // IllegalArgumentException instead of returning null.
          if ("layout/account_activity_0".equals(tag)) {
            return new AccountActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for account_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDLINKEDCOUPONABOUTACTIVITY: {
          if ("layout/card_linked_coupon_about_activity_0".equals(tag)) {
            return new AlreLinAboutActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for card_linked_coupon_about_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDLINKEDCOUPONDETAILACTIVITY: {
          if ("layout/card_linked_coupon_detail_activity_0".equals(tag)) {
            return new AlreLinDetailActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for card_linked_coupon_detail_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDLINKEDCOUPONFILTERACTIVITY: {
          if ("layout/card_linked_coupon_filter_activity_0".equals(tag)) {
            return new AlreLinFilterActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for card_linked_coupon_filter_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDLINKEDCOUPONFRAGMENT: {
          if ("layout/card_linked_coupon_fragment_0".equals(tag)) {
            return new AlreLinFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for card_linked_coupon_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDLINKEDCOUPONSEARCHACTIVITY: {
          if ("layout/card_linked_coupon_search_activity_0".equals(tag)) {
            return new AlreLinSearchActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for card_linked_coupon_search_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDLINKEDCOUPONTERMSANDCONDITIONSACTIVITY: {
          if ("layout/card_linked_coupon_terms_and_conditions_activity_0".equals(tag)) {
            return new AlreLinTermsAndConditionsActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for card_linked_coupon_terms_and_conditions_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PASSDETAILACTIVITY: {
          if ("layout/pass_detail_activity_0".equals(tag)) {
            return new PassDetailActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for pass_detail_activity is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for known layouts. No binding is built from
      // an array here, so every call that does not throw returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and an unknown one give 0; for example "layout/other_0" misses the map, and
    // tmpVal null becomes 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, 1 or 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The result always holds exactly one mapper, a new LibraryDataBinderMapper built on each
    // call.
    result.add(new LibraryDataBinderMapper());
    return result;
  }

  /**
   * Maps numeric binding-variable ids to their names; it is read only by convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewmodel");
      sKeys.put(2, "vm");
    }
  }

  /**
   * Inverse of the tag checks in getDataBinder: each tag string maps to the R.layout id whose case
   * expects that same tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/account_activity_0", R.layout.account_activity);
      sKeys.put("layout/card_linked_coupon_about_activity_0", R.layout.card_linked_coupon_about_activity);
      sKeys.put("layout/card_linked_coupon_detail_activity_0", R.layout.card_linked_coupon_detail_activity);
      sKeys.put("layout/card_linked_coupon_filter_activity_0", R.layout.card_linked_coupon_filter_activity);
      sKeys.put("layout/card_linked_coupon_fragment_0", R.layout.card_linked_coupon_fragment);
      sKeys.put("layout/card_linked_coupon_search_activity_0", R.layout.card_linked_coupon_search_activity);
      sKeys.put("layout/card_linked_coupon_terms_and_conditions_activity_0", R.layout.card_linked_coupon_terms_and_conditions_activity);
      sKeys.put("layout/pass_detail_activity_0", R.layout.pass_detail_activity);
    }
  }
}
