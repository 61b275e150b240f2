/*
 * Factory that supplies one grid cell per loyalty card for the list widgets. The card list is
 * reloaded in onCreate and onDataSetChanged: it waits on the update guard, keeps the previous list
 * when the account check fails, and otherwise copies the sorted card feed. getViewAt picks the
 * small or big item layout by size, renders the provider logo into a banner bitmap, and attaches a
 * fill-in intent carrying the card path. Item ids come from the card path hash, and the
 * constructor has the service fields set by injection.
 */
package de.belnoza.widgets.cardlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import de.belnoza.common.data.WrappedProvider;
import de.belnoza.common.extensions.IntentExtKt;
import de.belnoza.common.parts.drawable.StoreLogoBannerDrawable;
import de.belnoza.common.util.color.ColorHelper;
import de.belnoza.services.account.AccountService;
import de.belnoza.services.priderel.LoyaltyCardPlus;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.pictures.LoyaltyProviderLogoService;
import de.belnoza.belnoza.R;
import de.belnoza.belnoza.BelnozaApplication;
import de.belnoza.belnoza.UpdateGuard;
import de.belnoza.ui.main.InitActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DiagnosticLog;
import unnamed.Lazy;

public class ListWidgetRemoteViews implements RemoteViewsService.RemoteViewsFactory {

    AccountService accountService;

    Lazy<LoyaltyCardService> loyaltyCardService;

    UpdateGuard updateGuard;

    Lazy<LoyaltyProviderLogoService> providerLogoService;

    /**
     * Accepted values of size; getViewAt treats any other value as small.
     */
    public static final int WIDGET_SIZE_SMALL = 0;
    public static final int WIDGET_SIZE_BIG = 1;

    public static final String LOG_TAG = "ListWidgetRemoteViews";
    private final int size;
    /**
     * Replaced as a whole on each successful reload and read by getCount, getViewAt and getItemId.
     */
    private ArrayList<LoyaltyCardPlus> listOfCards = new ArrayList<>();
    private Context context;

    ListWidgetRemoteViews(Context context, int size) {
        // Injection runs first so the service fields are set before any factory callback uses
        // them.
        BelnozaApplication.getBelnozaComponent().inject(this);
        this.context = context;
        this.size = size;
        DiagnosticLog.log("%s: RemoteView with size: %s", LOG_TAG, this.size);
    }

    @Override
    public void onCreate() {
        DiagnosticLog.log("%s: ListWidgetRemoteViews on create", LOG_TAG);
        updateCardList();

    }

    @Override
    public void onDataSetChanged() {
        DiagnosticLog.log("%s: On data set changed", LOG_TAG);
        updateCardList();
    }

    /**
     * When the account check throws, listOfCards is left unchanged, so the widget keeps the last
     * loaded cards or stays empty on the first load.
     */
    private void updateCardList() {
        updateGuard.blockingAwait();

        try {
            accountService.ensureAccountIsAvailable();
        } catch(IllegalStateException e){
            DiagnosticLog.log(e, "updateCardList aborted because account is not initialized");
            return;
        }

        List<LoyaltyCardPlus> newCards = loyaltyCardService.get().getAllSortedFeed().d();
        // Copying into a fresh ArrayList separates the widget's list from the one the service
        // returned.
        listOfCards = new ArrayList<>(newCards);
        DiagnosticLog.log("%s: cards updated", LOG_TAG);
    }

    @Override
    public void onDestroy() {
        DiagnosticLog.log("%s: on destroy", LOG_TAG);
        listOfCards.clear();
    }

    @Override
    public int getCount() {
        int count = 0;
        count = listOfCards.size();
        DiagnosticLog.log(LOG_TAG + ": Card count " + count + " cards");
        return count;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        DiagnosticLog.verbose("%s: getViewAt(%s)", LOG_TAG, position);
        RemoteViews row;
        switch (size) {
            case WIDGET_SIZE_SMALL:
                row = new RemoteViews(context.getPackageName(), R.layout.widget_grid_item_small);
                break;
            case WIDGET_SIZE_BIG:
                row = new RemoteViews(context.getPackageName(), R.layout.widget_grid_item_big);
                break;
            default:
                row = new RemoteViews(context.getPackageName(), R.layout.widget_grid_item_small);
                break;
        }

        try {
            // An out-of-range position or any failure while loading or drawing the logo is caught
            // below. The row is then returned with only its layout and no image or click intent.
            LoyaltyCardPlus card = listOfCards.get(position);
            WrappedProvider provider = card.getProvider();
            Bitmap storeLogo = providerLogoService.get().getLogo(provider).d();
            StoreLogoBannerDrawable drawingToRender = new StoreLogoBannerDrawable(storeLogo, provider.isCustom());
            // Fixed 600 by 360 ARGB_8888 banner, 600 × 360 × 4 = 864,000 bytes per item, sized
            // independently of the cell.
            Bitmap bannerBitmap = Bitmap.createBitmap(600, 360, Bitmap.Config.ARGB_8888);
            Canvas bannerCanvas = new Canvas(bannerBitmap);
            // Bounds cover the whole canvas so the drawable fills the banner.
            drawingToRender.setBounds(0, 0, bannerCanvas.getWidth(), bannerCanvas.getHeight());
            drawingToRender.draw(bannerCanvas);
            row.setImageViewBitmap(R.id.storecard_grid_item_image, bannerBitmap);
            // RemoteViews calls setBackgroundColor by name on the image view, with a color
            // computed from the rendered banner.
            row.setInt(R.id.storecard_grid_item_image, "setBackgroundColor", ColorHelper.INSTANCE.getBannerBackgroundColor(bannerBitmap));

            Intent cardDetailsIntent = new Intent(context, InitActivity.class);
            IntentExtKt.putPathExtra(cardDetailsIntent, "LOYALTY_CARD_PATH", card.getLoyaltyCard().getPath());
            cardDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The host merges this fill-in intent with the template PendingIntent set by
            // ListWidget on the grid, so a tap carries both the card path and COMES_FROM_WIDGET.
            row.setOnClickFillInIntent(de.belnoza.common.R.id.screen, cardDetailsIntent);
        } catch (Throwable e) {
            DiagnosticLog.log(e, "%s: Could not getViewAt() position %s", LOG_TAG, position);
        }
        return row;
    }

    @Override
    public int getViewTypeCount() {
        // One view type suffices because size is final, so a factory instance only ever inflates
        // one layout.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Out-of-range or null entries get id 0; otherwise the id stays the same across reloads as
        // long as the card's path does not change.
        if (position < listOfCards.size() && listOfCards.get(position) != null) {
            return listOfCards.get(position).getLoyaltyCard().getPath().hashCode();
        }
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        // Matches getItemId, which derives ids from card paths rather than positions.
        return true;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host use its default loading view while rows are built.
        return null;
    }

}
