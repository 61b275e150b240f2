/*
 * Lets the user pick one stored card from a grid and hands a shortcut intent for it back to the
 * calling activity. onCreate injects the services, presets a cancelled result and shows every card
 * through CardListAdapter. A tap looks up the card's store, returns RESULT_OK with the shortcut
 * intent and closes the screen.
 */
package de.belnoza.widgets.cards;

import android.os.Bundle;
import android.widget.GridView;

import butterknife.InjectView;
import butterknife.OnItemClick;

import de.belnoza.R;
import de.belnoza.dagger.BaseActivity;
import de.belnoza.dagger.ObjectGraph;
import de.belnoza.greendomain.Store;
import de.belnoza.greendomain.StoreCard;
import de.belnoza.services.cards.StoreCardManager;
import de.belnoza.services.logging.Lg;
import de.belnoza.services.pictures.StoreLogoService;
import de.belnoza.services.stores.StoreManager;
import de.belnoza.ui.main.fragments.CardListAdapter;
import de.belnoza.util.ShortcutHelper;

import java.util.List;

import javax.inject.Inject;

public class SingleCardWidget extends BaseActivity {

    @Inject
    StoreLogoService storeLogoService;

    @Inject
    StoreCardManager storeCardManager;

    @Inject
    StoreManager storeManager;

    @InjectView(R.id.singlecardwidget_card_gridview)
    GridView gridView;

    private List<StoreCard> listOfCards;

    private CardListAdapter cardlistAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Lg.d("Single Card Widget onCreate");

        // Must come before the injected managers are used, at the latest when all cards are loaded
        // below.
        ObjectGraph.inject(getApplicationContext(), this);
        // Leaving without picking a card therefore reports cancellation to the caller.
        setResult(RESULT_CANCELED);

        getSupportActionBar().setTitle(R.string.app_widget_dialog_title);
        // gridView is used just after, so the layout has to be set first.
        setContentView(R.layout.activity_appwidget);
        listOfCards = storeCardManager.getAllCards();

        cardlistAdapter = new CardListAdapter(getApplicationContext(), listOfCards);
        gridView.setAdapter(cardlistAdapter);

    }

    @OnItemClick(R.id.singlecardwidget_card_gridview)
    protected void onItemClicked(int position) {
        // The position indexes the adapter, which holds listOfCards in grid order.
        StoreCard selectedCard = cardlistAdapter.getItem(position);
        // The card carries only a store id, so the store is fetched to build the shortcut.
        Store selectedStore = storeManager.getById(selectedCard.getStoreId());
        setResult(RESULT_OK, ShortcutHelper.getAddShortcutIntent(getApplicationContext(), selectedCard, selectedStore));
        finish();
    }

}
