/*
 * Shows a product feed offer on top of DisplayOfferActivity and posts an MJCatalogPageEvent of
 * type EVENT_TYPE_CLICK for the first page on creation and for every selected page. It shows the
 * store info menu item when the feed has a store; that item opens OfferStoreInfoActivity with the
 * offer id, and every other menu item goes to the superclass.
 */
package de.belnoza.ui.offers;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import de.greenrobot.event.EventBus;
import de.belnoza.communication.dto.offers.MarktjagdFeed;
import de.belnoza.communication.dto.offers.OfferPage;
import de.belnoza.events.offers.MJCatalogPageEvent;
import de.belnoza.belnoza.R;

public class DisplayMJProductFeedActivity extends DisplayOfferActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Always reports page 0 on creation, so pages must hold at least one entry once super.onCreate
    // returns.
    EventBus.getDefault().post(new MJCatalogPageEvent(offer, pages.get(0), MJCatalogPageEvent.EVENT_TYPE_CLICK));
  }

  @Override
  public void onPageSelected(int pageId) {
    // The superclass handles the selection first; the event then uses the page at the selected
    // index.
    super.onPageSelected(pageId);
    OfferPage page = pages.get(pageId);
    EventBus.getDefault().post(new MJCatalogPageEvent(offer, page, MJCatalogPageEvent.EVENT_TYPE_CLICK));
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    boolean superResult = super.onPrepareOptionsMenu(menu);
    MenuItem storeInfo = menu.findItem(R.id.menu_button_store_info);
    // The cast assumes the offer is a MarktjagdFeed; any other type throws ClassCastException.
    MarktjagdFeed feed = (MarktjagdFeed) offer;
    // Visibility is only switched on here, so without a store the item keeps the state the menu
    // already gave it.
    if (feed.getStore() != null) {
      storeInfo.setVisible(true);
    }
    return superResult;
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean retValue;
    switch (item.getItemId()) {
      // Only the store info item is handled here; every other item falls through to the
      // superclass.
      case R.id.menu_button_store_info:
        openStoreInfo();
        retValue = true;
        break;
      default:
        retValue = super.onOptionsItemSelected(item);
    }
    return retValue;
  }

  private void openStoreInfo() {
    Intent intent = new Intent(this, OfferStoreInfoActivity.class);
    intent.putExtra("OFFER_ID", offer.getId());
    startActivity(intent);
  }
}
