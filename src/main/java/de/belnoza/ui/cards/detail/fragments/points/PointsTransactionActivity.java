/*
 * Shows the transaction list of a single points balance on a card. onCreate builds the toolbar and
 * recycler view and reads the balance key from the intent and the card; each onResume subscribes
 * to the points-state feed for that card, picks the balance whose key matches and renders it on
 * the main thread, and each onPause clears the subscription. When the state cannot be read as
 * shown points or no balance matches, the chain fails, and a failure that reaches the error
 * consumer is logged and closes the screen.
 */
package de.belnoza.ui.cards.detail.fragments.points;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import de.belnoza.common.extensions.LanguageLocalizedStringKt;
import de.belnoza.common.extensions.PointsBalanceSpecExtKt;
import de.belnoza.common.util.color.ColorHelper;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.data.dtos.PointsBalance;
import de.belnoza.data.dtos.PointsBalanceTransaction;
import de.belnoza.services.priderel.LoyaltyCardPlus;
import de.belnoza.services.priderel.LoyaltyCardService;
import de.belnoza.services.points.PointsService;
import de.belnoza.services.points.PointsState;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.CardStyledActivity;
import de.belnoza.ui.parts.RecyclerViewDividerItemDecorator;
import de.belnoza.ui.parts.recycler_view.MultiTypeAdapter;
import de.belnoza.ui.parts.recycler_view.renderers.points.PointsTransactionRenderer;
import de.belnoza.ui.parts.recycler_view.renderers.points.TransactionDisplayObject;
import de.belnoza.util.DateTimeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.CompositeDisposable;
import unnamed.Consumer;
import unnamed.Disposable;
import unnamed.DiagnosticLog;
import unnamed.Function;
import unnamed.MainThreadScheduler;

public class PointsTransactionActivity extends CardStyledActivity {
  /**
   * Intent extra naming the balance to show; it is matched against each balance's spec key.
   */
  public static final String EXTRA_BALANCE_KEY = "balance_key";

  @BindView
  Toolbar toolbar;

  @BindView
  RecyclerView recyclerView;

  @BindView
  LinearLayout transactionsHeader;

  @BindView
  TextView pointsBalanceTotal;

  @BindView
  TextView dateToday;

  /**
   * Set by injection, not here; setUpFeed reads it on every resume.
   */
  PointsService pointsService;

  LoyaltyCardService loyaltyCardService;

  private LoyaltyCardPlus card;

  /**
   * Holds the live feed subscription; onResume adds one and onPause clears it, so subscriptions do
   * not pile up over repeated resumes.
   */
  private final CompositeDisposable disposable = new CompositeDisposable();

  private MultiTypeAdapter multiTypeAdapter;

  private String balanceKey;

  @Override
  public void inject(BaseComponent component) {
    component.inject(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.card_transactions_activity);

    setSupportActionBar(toolbar);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.b(true);
      actionBar.a(true);
    }

    Drawable icon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_arrow_back_white_24dp);

    // The back arrow gets one of two fixed tints depending on whether the primary color counts as
    // dark, keeping it distinct from the toolbar background set below.
    if (ColorHelper.INSTANCE.isDarkColor(getColorPrimary())) {
      icon.setColorFilter(-1, PorterDuff.Mode.SRC_IN);
    } else {
      icon.setColorFilter(-16777216, PorterDuff.Mode.SRC_IN);
    }

    toolbar.setNavigationIcon(icon);

    toolbar.setBackgroundColor(getColorPrimary());

    setStatusBarColor(getColorPrimaryDark());

    // Navigation click simply closes this screen.
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    multiTypeAdapter = new MultiTypeAdapter();
    PointsTransactionRenderer renderer = new PointsTransactionRenderer();
    multiTypeAdapter.register(renderer);

    final LinearLayoutManager layoutManager = new LinearLayoutManager(this);

    recyclerView.setLayoutManager(layoutManager);

    recyclerView.setItemAnimator(new DefaultItemAnimator());

    recyclerView.addItemDecoration(new RecyclerViewDividerItemDecorator(this));

    recyclerView.setAdapter(multiTypeAdapter);

    // Read once per creation; a missing extra leaves it null, no balance key can then match, and
    // the feed ends in the no-balance error.
    balanceKey = getIntent().getStringExtra(EXTRA_BALANCE_KEY);

    // The card is fixed at creation and reused by every later feed subscription.
    card = getCard();
  }

  @Override
  public void onResume() {
    super.onResume();

    // Subscribing here rather than in onCreate restarts the feed after every pause.
    setUpFeed();
  }

  @Override
  public void onPause() {
    super.onPause();
    disposable.clear();
  }

  private void setUpFeed() {
    Disposable balanceDisposable = pointsService.getPointsStateFeed(card)
        .map(new Function<PointsState, PointsState.ShowPoints>() {
          @Override
          public PointsState.ShowPoints apply(PointsState state) throws Exception {
            // Assumes every emitted state is ShowPoints; any other state fails this cast with a
            // ClassCastException.
            return (PointsState.ShowPoints) state;
          }
        })
        .map(new Function<PointsState.ShowPoints, PointsBalance>() {
          @Override
          public PointsBalance apply(PointsState.ShowPoints pointsBalance) throws Exception {
            // Linear search returning the first balance whose key equals balanceKey; with keys a,
            // b and a wanted key b, the second balance is returned.
            for (PointsBalance balance : pointsBalance.getSyncedStatement().getBalances()) {
              if (balance.getSpec().getBalance_key().equals(balanceKey)) {
                return balance;
              }
            }

            throw new Error("There is no balance with this key: " + balanceKey);
          }
        })
        .observeOn(MainThreadScheduler.mainThread())
        .subscribe(new Consumer<PointsBalance>() {
          @Override
          public void accept(PointsBalance balance) throws Exception {
            onNewBalance(balance);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            // A failure reported here is logged with its cause and closes the activity instead of
            // leaving an empty list.
            DiagnosticLog.logError(new Error("Loading balances failed", throwable));
            finish();
          }
        });
    disposable.add(balanceDisposable);
  }

  private void onNewBalance(PointsBalance balance) {
    // The header becomes visible only once a balance has arrived.
    transactionsHeader.setVisibility(View.VISIBLE);

    String title = LanguageLocalizedStringKt.toDefaultLocale(balance.getSpec().getName());

    pointsBalanceTotal.setText(PointsBalanceSpecExtKt.toAmountWithLabel(balance));
    // Shows today's device date, not a date taken from the balance.
    dateToday.setText(DateTimeHelper.getDayMonthYearDateFromMillis(System.currentTimeMillis()));

    List<PointsBalanceTransaction> transactions = sortTransactions(balance.getTransactions());
    // Sized for the transaction count, since each transaction maps to one display object.
    List<Object> displayObjects = new ArrayList<>(transactions.size());

    for (PointsBalanceTransaction transaction : transactions) {
      displayObjects.add(new TransactionDisplayObject(transaction, balance));
    }

    multiTypeAdapter.updateData(displayObjects);

    // The balance name, in the default locale, becomes the screen title on every update.
    setTitle(title);
  }

  private List<PointsBalanceTransaction> sortTransactions(List<PointsBalanceTransaction>
      transactions) {
    // Sorting a copy leaves the balance's own transaction list in its original order.
    final List<PointsBalanceTransaction> sorted = new ArrayList<>(transactions);
    Collections.sort(sorted, new Comparator<PointsBalanceTransaction>() {
      @Override
      public int compare(PointsBalanceTransaction lhs, PointsBalanceTransaction rhs) {
        // Comparing rhs to lhs gives descending order of date value; values 1, 3, 2 come out as 3,
        // 2, 1.
        return rhs.getDate().getValue().compareTo(lhs.getDate().getValue());
      }
    });

    return sorted;
  }
}
