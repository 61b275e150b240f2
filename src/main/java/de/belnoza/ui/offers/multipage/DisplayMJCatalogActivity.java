/*
 * Adds a store-info menu entry to the catalog viewer. The entry is made visible only when the
 * shown offer, cast to its catalog subtype, has a store. Choosing it opens OfferStoreInfoActivity
 * with the offer id under "OFFER_ID".
 */
package de.belnoza.ui.offers.multipage;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import de.belnoza.R;
import de.belnoza.communication.dto.offers.MarktjagdCatalog;
import de.belnoza.ui.offers.OfferStoreInfoActivity;

public class DisplayMJCatalogActivity extends DisplayCatalogActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_offer_storeinfo) {
            openStoreInfo();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean retVal = super.onPrepareOptionsMenu(menu);
        MenuItem storeInfo = menu.findItem(R.id.menu_offer_storeinfo);
        // Requires the inherited offer to be of this subtype. This code only ever shows the item
        // and never hides it.
        if (((MarktjagdCatalog)offer).getStore() != null) {
            storeInfo.setVisible(true);
        }
        return retVal;
    }

    private void openStoreInfo() {
        Intent intent = new Intent(this, OfferStoreInfoActivity.class);
        intent.putExtra("OFFER_ID", offer.getId());
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after finish() so that the exit animation applies; 0 means no enter
        // animation for the activity shown next.
        overridePendingTransition(0, R.anim.offer_anim_out);
    }

}
