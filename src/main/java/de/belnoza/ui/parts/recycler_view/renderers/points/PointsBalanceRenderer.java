/*
 * Shows a PointsBalance as a card with its title, the current balance, an optional lifetime
 * balance, an expiry notice coloured by how soon the expiry falls, and up to three of the newest
 * transactions, plus a show-all row when there are more. The renderer holds the Context, the style
 * provider, a shared DecimalFormat and the listener list. Each holder it creates is handed the
 * style provider and, as an inner class, reads the renderer's context, pointsFormat and listeners
 * directly. onCreateViewHolder inflates the card and binds its views, and onBindViewHolder calls
 * bindModel. A click on the show-transactions button passes the balance that was bound last to
 * every registered BalanceInterActionListener.
 */
package de.belnoza.ui.parts.recycler_view.renderers.points;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.belnoza.common.extensions.LanguageLocalizedStringKt;
import de.belnoza.data.dtos.DateTime;
import de.belnoza.data.dtos.PointsBalance;
import de.belnoza.data.dtos.PointsBalanceTransaction;
import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.StoreStyleProvider;
import de.belnoza.ui.parts.PointsTransactionView;
import de.belnoza.ui.parts.recycler_view.Renderer;
import de.belnoza.util.DateTimeHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PointsBalanceRenderer implements Renderer<PointsBalanceRenderer.PointsBalanceHolder, PointsBalance> {

    /**
     * Handed to each holder on creation; it supplies the accent colour for the balance figure and
     * the show-transactions button.
     */
    private final StoreStyleProvider styleProvider;

    /**
     * Registered through addListener; receives the balance whose card button was tapped.
     */
    public interface BalanceInterActionListener {

        void onShowAllTransactionsClicked(PointsBalance balance);
    }

    /**
     * Holders use this context for string and colour resources, not the item view's own context.
     */
    private final Context context;

    /**
     * Non-static, so it can use the renderer's context and pointsFormat and notify its listeners.
     */
    class PointsBalanceHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_points_overview_balance_title)
        TextView title;

        @BindView(R.id.card_points_overview_balance_points_text_view)
        TextView pointsBalance;

        @BindView(R.id.card_points_overview_balance_expiring_text_view)
        TextView balanceExpiringInformation;

        @BindView(R.id.lifetime_balance_points_text_view)
        TextView tvLifetimeBalance;

        @BindView(R.id.transaction1)
        PointsTransactionView transactionView1;

        @BindView(R.id.transaction2)
        PointsTransactionView transactionView2;

        @BindView(R.id.transaction3)
        PointsTransactionView transactionView3;

        @BindView(R.id.show_all_transactions_layout)
        LinearLayout showTransactionsLayout;

        @BindView(R.id.card_points_overview_show_transactions_button)
        Button showTransactionsButton;

        /**
         * Holds the model from the last bindModel, so a click on a reused holder reports the
         * balance it is showing now.
         */
        private PointsBalance balance;

        private StoreStyleProvider styleProvider;

        public PointsBalanceHolder(View view, StoreStyleProvider styleProvider) {
            super(view);
            this.styleProvider = styleProvider;
            ButterKnife.bind(this, view);
        }

        public void bindModel(final PointsBalance model) {
            this.balance = model;

            title.setText(LanguageLocalizedStringKt.toDefaultLocale(model.getSpec().getName()));

            showTransactionsButton.setTextColor(styleProvider.getAccentedTextColorForWhiteBg());
            pointsBalance.setTextColor(styleProvider.getAccentedTextColorForWhiteBg());

            // Whole values drop the decimal part: 12.0 prints as 12, while 12.5 prints as 12.5
            // through String.valueOf(float).
            final float balanceFloat = model.getCurrent_balance().floatValue();
            if (balanceFloat % 1 != 0) {
                pointsBalance.setText(String.valueOf(balanceFloat));
            } else {
                pointsBalance.setText(String.valueOf(Math.round(balanceFloat)));
            }

            final BigDecimal lifetimeBalance = model.getLifetime_balance();
            // A null or zero lifetime balance hides the row, so a lifetime total of zero is never
            // shown.
            final boolean hasLifetimeBalance = lifetimeBalance != null && lifetimeBalance.floatValue() != 0f;
            if (hasLifetimeBalance) {
                if (lifetimeBalance.floatValue() % 1 != 0) {
                    // Fractional values print the BigDecimal's own string, so 7.50 keeps its scale
                    // and shows as 7.50, unlike the float path used for the current balance.
                    tvLifetimeBalance.setText(context.getString(R.string.points_label_lifetime_balance, String.valueOf(lifetimeBalance)));
                } else {
                    // Whole values are rounded through float, so 120.00 shows as 120.
                    tvLifetimeBalance.setText(context.getString(R.string.points_label_lifetime_balance, String.valueOf(Math.round(lifetimeBalance.floatValue()))));
                }

                tvLifetimeBalance.setVisibility(View.VISIBLE);
            } else {
                tvLifetimeBalance.setVisibility(View.GONE);
            }

            final DateTime expiringDate = model.getExpiring_date();
            final BigDecimal expiringAmount = model.getExpiring_amount();

            // The expiry line needs both a date and an amount; if either is null, the line is
            // hidden.
            if (expiringDate != null && expiringAmount != null) {
                final long parsedDate = DateTimeHelper.parseDate(expiringDate.getValue());
                final String expiringDateString = DateTimeHelper.getDayMonthYearDateFromMillis(parsedDate);
                final float amount = expiringAmount.floatValue();
                final String name = LanguageLocalizedStringKt.toDefaultLocale(model.getSpec().getName());
                // The #.## pattern keeps at most two decimals and drops trailing zeros: 10.0 gives
                // 10, and 3.456 gives 3.46.
                final String pointsString = pointsFormat.format(amount);
                final String expString = context.getString(R.string.points_label_expiring_balance, pointsString, name, expiringDateString);
                balanceExpiringInformation.setText(expString);
                balanceExpiringInformation.setVisibility(View.VISIBLE);
                // An expiry date before now plus one calendar month gets the soon colour. For
                // example, an expiry 20 days ahead gets the soon colour and one 40 days ahead gets
                // the other colour. A date already in the past also counts as soon.
                final Calendar inAMonth = Calendar.getInstance();
                inAMonth.add(Calendar.MONTH, 1);
                final Calendar expiringCal = Calendar.getInstance();
                expiringCal.setTimeInMillis(parsedDate);
                if (inAMonth.after(expiringCal)) {
                    // expiring date is less than one month in the future
                    int col = ContextCompat.getColor(context, R.color.balance_expiring_soon);
                    balanceExpiringInformation.setTextColor(col);
                } else {
                    int col = ContextCompat.getColor(context, R.color.balance_expiring_not_soon);
                    balanceExpiringInformation.setTextColor(col);
                }
            } else {
                balanceExpiringInformation.setVisibility(View.GONE);
            }

            // Without transaction support an empty list is passed, which hides all three rows and
            // the show-all layout.
            if (model.getSpec().getHas_transactions()) {
                final List<PointsBalanceTransaction> transactions = sortTransactions(model.getTransactions());
                displayTransactions(transactions);
            } else {
                displayTransactions(Collections.<PointsBalanceTransaction>emptyList());
            }
        }

        private void displayTransactions(List<PointsBalanceTransaction> sortedTransactions) {
            // All rows are hidden first because holders are reused; only the first min(size, 3)
            // rows are filled and shown again.
            final List<PointsTransactionView> views = new ArrayList<>();
            views.add(transactionView1);
            views.add(transactionView2);
            views.add(transactionView3);
            for (PointsTransactionView view : views) {
                view.setVisibility(View.GONE);
            }

            for (int i = 0; i < sortedTransactions.size() && i < 3; i++) {
                final PointsBalanceTransaction pointsTransaction = sortedTransactions.get(i);
                final PointsTransactionView transactionView = views.get(i);
                transactionView.setVisibility(View.VISIBLE);
                transactionView.setDate(pointsTransaction.getDate().getValue());
                transactionView.setTransactionPoints(pointsTransaction.getDelta().floatValue());
                transactionView.setTitle(pointsTransaction.getDescription());
            }

            // Show-all appears only when rows were left out: five transactions give three rows
            // plus the layout, while exactly three give no layout.
            if (sortedTransactions.size() > 3) {
                showTransactionsLayout.setVisibility(View.VISIBLE);
            } else {
                showTransactionsLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Sorts a copy newest first, by comparing the date values in reverse order, so the model's
         * own list keeps its order.
         */
        private List<PointsBalanceTransaction> sortTransactions(List<PointsBalanceTransaction> transactions) {
            List<PointsBalanceTransaction> tmp = new ArrayList<>(transactions);

            Collections.sort(tmp, new Comparator<PointsBalanceTransaction>() {
                @Override
                public int compare(PointsBalanceTransaction left, PointsBalanceTransaction right) {
                    return right.getDate().getValue().compareTo(left.getDate().getValue());
                }
            });

            return tmp;
        }

        /**
         * Passes the balance from the latest bindModel to every listener.
         */
        @OnClick(R.id.card_points_overview_show_transactions_button)
        public void onTransactionsClicked() {
            notifyListenersShowAllTransactionsClicked(balance);
        }
    }

    /**
     * One instance is shared by all holders, for formatting the expiring amount.
     */
    private final DecimalFormat pointsFormat = new DecimalFormat("#.##");

    /**
     * Listeners are only ever added here, and each one is notified in the order it was added.
     */
    private Collection<BalanceInterActionListener> listeners = new ArrayList<>();

    public PointsBalanceRenderer(final Context context, StoreStyleProvider styleProvider) {
        this.styleProvider = styleProvider;
        this.context = context;
    }

    public void addListener(final BalanceInterActionListener listener) {
        listeners.add(listener);
    }

    @Override
    public Class<PointsBalance> getSupportedType() {
        return PointsBalance.class;
    }

    /**
     * Reuses the identity check and also requires the balances to be equal, so a change limited
     * to lifetime balance, expiry or transactions is seen as new content.
     */
    @Override
    public boolean hasSameContent(PointsBalance oldItem, PointsBalance newItem) {
        return isSameResource(oldItem, newItem) && oldItem.equals(newItem);
    }

    @Override
    public boolean isSameResource(PointsBalance oldItem, PointsBalance newItem) {
        // Identity needs a current balance within 0.000001 and an equal fallback name, so a
        // changed balance counts as a different item rather than an update.
        return isSameBalance(oldItem, newItem) && isSameName(oldItem, newItem);
    }

    private boolean isSameName(final PointsBalance oldItem, final PointsBalance newItem) {
        // Compares only the fallback text of the localized name, so a change in translations alone
        // leaves identity unchanged.
        return oldItem.getSpec().getName().getFallback().equals(newItem.getSpec().getName().getFallback());
    }

    private boolean isSameBalance(final PointsBalance oldItem, final PointsBalance newItem) {
        // Compares as floats with a small tolerance: 10.0 and 10.0000001 both become the float
        // 10.0, so they match.
        return Math.abs(oldItem.getCurrent_balance().floatValue() - newItem.getCurrent_balance().floatValue()) < .000001;
    }

    @Override
    public PointsBalanceRenderer.PointsBalanceHolder onCreateViewHolder(final ViewGroup parent) {
        final View cardView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_points_overview_balance_item, parent, false);
        // The holder gets the style provider here, because bindModel reads accent colours from it.
        return new PointsBalanceHolder(cardView, styleProvider);
    }

    @Override
    public void onBindViewHolder(PointsBalanceRenderer.PointsBalanceHolder holder, PointsBalance item) {
        holder.bindModel(item);
    }

    private void notifyListenersShowAllTransactionsClicked(PointsBalance model) {
        for (BalanceInterActionListener listener : listeners) {
            listener.onShowAllTransactionsClicked(model);
        }
    }
}
