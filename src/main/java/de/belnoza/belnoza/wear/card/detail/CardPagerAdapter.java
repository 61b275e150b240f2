/*
 * Feeds a GridViewPager with one row of three pages built from a single StoreData: the barcode, a
 * text card and an open-on-phone page. Every page gets the same background, made from the card's
 * logo.
 */
package de.belnoza.belnoza.wear.card.detail;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.wearable.view.CardFragment;
import android.support.wearable.view.FragmentGridPagerAdapter;
import android.text.TextUtils;

import de.belnoza.common.analytics.StoreData;
import de.belnoza.common.ui.drawable.CircleBitmapDrawable;
import de.belnoza.belnoza.wear.util.WearLog;

class CardPagerAdapter extends FragmentGridPagerAdapter {

    private final StoreData card;

    CardPagerAdapter(FragmentManager fragmentManager, StoreData card) {
        super(fragmentManager);
        this.card = card;
    }

    @Override public int getRowCount() {
        return 1;
    }

    @Override public int getColumnCount(int row) {
        // This count has to match the cases in getFragment, because any column past 2 would return
        // null.
        return 3;
    }

    // columns: barcode, card info, open on phone
    @Override public Fragment getFragment(int row, int col) {
        switch (col) {
            case 0: {
                return BarcodeFragment.newInstance(card.getBarcode());
            }
            case 1: {
                String storeName = card.getStoreName();
                // The card text is the barcode id, with the customer id on a second line when it
                // is not empty, for example "12345\nC-9".
                String nameAndID = card.getBarcodeId();
                if(!TextUtils.isEmpty(card.getCustomerId())) {
                    nameAndID += "\n" + card.getCustomerId();
                }
                return CardFragment.create(storeName, nameAndID);
            }
            case 2: {
                    return OpenOnPhoneFragment.newInstance(card);
                }
        }
        return null;
    }


    /**
     * A new drawable is built on each call and is identical for every row and column. When there
     * is no logo the method returns null and the page has no background.
     */
    @Override public Drawable getBackgroundForPage(int row, int column) {

        Bitmap bitmap = card.getLogo();
        if (bitmap != null) {
            CircleBitmapDrawable bColor = new CircleBitmapDrawable(bitmap, card.isCustomStore());
            // The drawable is scaled to 0.8 of the page.
            bColor.setScale(0.8f);
            return bColor;

        } else {
            WearLog.info("Bitmap is null");
            return null;
        }
    }

}
