/*
 * Builds a one-row, three-page card view: the barcode, a text card with title, name and
 * description, and an "open on phone" page. Every page reads its data by casting the host context
 * to CardInfo, so the constructor insists that the context is a CardDetailPagerActivity. The
 * card's logo, decoded on each call, becomes the page background. Tapping the last page starts the
 * platform confirmation animation and then tells the host through CardDetailListener to finish.
 */
package de.belnoza.belnoza.wear.card;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.view.CardFragment;
import android.support.wearable.view.FragmentGridPagerAdapter;
import android.text.TextUtils;

import de.belnoza.belnoza.wear.util.DebugLog;
import de.belnoza.belnoza.wear.util.ScreenUtils;

public class CardPagerAdapter extends FragmentGridPagerAdapter {

    private final Context context;

    public CardPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        // getFragment and getBackgroundForPage cast the context to CardInfo (and, when it is one,
        // to CardDetailListener). A different context is rejected here, at construction, instead of
        // failing on first use.
        if (!(context instanceof CardDetailPagerActivity)) {
            throw new RuntimeException("The parent of this pager needs to be CardDetailPagerActivty");
        }
    }

    @Override
    public int getRowCount() {
        return 1;
    }

    @Override
    public int getColumnCount(int row) {
        // Columns 0 to 2 match the three cases in getFragment; raising this count without adding a
        // case yields null fragments.
        return 3;
    }

    @Override
    public Fragment getFragment(int row, int column) {

        // The cast throws ClassCastException if the host activity does not implement CardInfo.
        final CardInfo card = (CardInfo) context;

        switch (column) {
            case 0: {
                return BarcodeFragment.newInstance(card.getBarcode());
            }
            case 1: {
                String title = card.getTitle();
                String description = card.getName();

                String finalDescription;

                if (!TextUtils.isEmpty(card.getDescription())) {
                    // Example: name "Gold" and description "Member" give "Gold\nMember"; an empty
                    // or null description leaves just the name.
                    finalDescription = description + "\n" + card.getDescription();
                } else {
                    finalDescription = description;
                }

                return CardFragment.create(
                        title,
                        finalDescription);
            }
            case 2: {

                return OpenOnPhoneFragment.newInstance(new OpenOnPhoneFragment.OpenOnPhoneListener() {
                    @Override
                    public void onOpenOnPhone() {
                        // A host that is no CardDetailListener gets no onFinish call.
                        CardDetailListener callback = context instanceof CardDetailListener ? (CardDetailListener) context : null;

                        // Starts the wearable support library's ConfirmationActivity with its
                        // open-on-phone animation; onFinish runs as soon as startActivity returns,
                        // without waiting for the animation.
                        Intent i = new Intent(context, ConfirmationActivity.class);
                        i.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE,
                                ConfirmationActivity.OPEN_ON_PHONE_ANIMATION);
                        context.startActivity(i);

                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                });
            }
        }
        // Reached for any column other than 0, 1 or 2.
        return null;
    }

    @Override
    public Drawable getBackgroundForPage(int row, int column) {

        // The logo is decoded again on every call; nothing here caches the bitmap.
        CardInfo card = (CardInfo) context;

        // A card without logo bytes, and bytes decodeByteArray cannot decode, give a null bitmap.
        // The page then has no background and null is returned.
        Bitmap imageBitmap = card.getLogo() == null ? null : BitmapFactory.decodeByteArray(card.getLogo(), 0, card.getLogo().length);

        com.a.a.a.a background = null;

        if (imageBitmap != null) {

            if (ScreenUtils.isRoundScreen(context)) {

                background = new com.a.a.a.a(imageBitmap, com.a.a.a.b.a.RECTANGLE);
            } else {

                background = new com.a.a.a.a(imageBitmap, com.a.a.a.b.a.ROUND);
            }
            background.b(8);

        } else {
            DebugLog.logInfo("Bitmap is null");
        }

        return background;
    }
}
