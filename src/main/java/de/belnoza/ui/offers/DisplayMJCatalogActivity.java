/*
 * Shows a catalog offer page by page on top of DisplayCatalogActivity and posts an
 * MJCatalogPageEvent of type EVENT_TYPE_SHOW for the first page shown and for every later page
 * selection. It adds a store info menu item, opening OfferStoreInfoActivity with the offer id, and
 * hides the heart item. offer, pages and pageId come from the superclass and must be set by its
 * onCreate before this class reads them.
 */
package de.belnoza.ui.offers;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import de.greenrobot.event.EventBus;
import de.belnoza.communication.dto.offers.MarktjagdCatalog;
import de.belnoza.communication.dto.offers.OfferPage;
import de.belnoza.events.offers.MJCatalogPageEvent;
import de.belnoza.belnoza.R;

public class DisplayMJCatalogActivity extends DisplayCatalogActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it reads pages and pageId, which it expects the
        // superclass to have set.
        EventBus.getDefault().post(new MJCatalogPageEvent(offer, pages.get(pageId), MJCatalogPageEvent.EVENT_TYPE_SHOW));
    }

    @Override
    public void onPageSelected(int newPageId) {
        // The event is posted after the superclass handles the selection and uses the page at the
        // new index.
        super.onPageSelected(newPageId);
        OfferPage page = pages.get(newPageId);
        EventBus.getDefault().post(new MJCatalogPageEvent(offer, page, MJCatalogPageEvent.EVENT_TYPE_SHOW));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        switch (item.getItemId()) {
            // Only the store info item is handled here; every other item goes to the superclass.
            case R.id.menu_button_store_info:
                openStoreInfo();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean superResult = super.onPrepareOptionsMenu(menu);
        MenuItem storeInfo = menu.findItem(R.id.menu_button_store_info);
        // The cast assumes the offer is a MarktjagdCatalog; any other type throws
        // ClassCastException.
        MarktjagdCatalog cata = (MarktjagdCatalog) offer;
        // The item is only ever made visible here, never hidden, so without a store it keeps
        // whatever visibility it already had.
        if (cata.getStore() != null) {
            storeInfo.setVisible(true);
        }
        MenuItem heartBtn = menu.findItem(R.id.menu_button_heart);
        // The heart item is hidden whether or not a store exists.
        heartBtn.setVisible(false);
        return superResult;
    }

    private void openStoreInfo() {
        Intent intent = new Intent(this, OfferStoreInfoActivity.class);
        intent.putExtra("OFFER_ID", offer.getId());
        startActivity(intent);
    }
}
