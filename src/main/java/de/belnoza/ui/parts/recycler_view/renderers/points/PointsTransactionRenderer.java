/*
 * Shows a TransactionDisplayObject as a list row: the transaction's description, its date as day,
 * month and year, a signed and coloured points delta, and the name of the balance it belongs to.
 * onCreateViewHolder inflates the row layout and onBindViewHolder passes each item to bindModel.
 * Rows are matched, and counted as having the same content, by date, delta and description.
 */
package de.belnoza.ui.parts.recycler_view.renderers.points;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.belnoza.common.extensions.LanguageLocalizedStringKt;
import de.belnoza.data.dtos.PointsBalanceTransaction;
import de.belnoza.belnoza.R;
import de.belnoza.ui.parts.recycler_view.Renderer;
import de.belnoza.util.DateTimeHelper;

public class PointsTransactionRenderer implements Renderer<PointsTransactionRenderer.PointsTransactionHolder, TransactionDisplayObject> {


    public static class PointsTransactionHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_points_list_item_description)
        TextView description;

        @BindView(R.id.card_points_list_item_date)
        TextView date;

        @BindView(R.id.card_points_list_item_delta)
        TextView delta;

        @BindView(R.id.card_transaction_type)
        TextView type;

        public PointsTransactionHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindModel(final TransactionDisplayObject object) {

            final PointsBalanceTransaction model = object.getTransaction();

            description.setText(model.getDescription());
            // The date value is first parsed to milliseconds and then formatted for display.
            final String dateString = DateTimeHelper.getDayMonthYearDateFromMillis(DateTimeHelper.parseDate(model.getDate().getValue()));
            date.setText(dateString);
            final float deltaPoints = model.getDelta().floatValue();
            // Zero counts as a gain, so it shows as +0 in the success colour.
            if (model.getDelta().floatValue() >= 0) {
                final StringBuilder builder = new StringBuilder();
                builder.append("+");
                // Fractional gains print the BigDecimal's own string, so 2.50 shows as +2.50;
                // whole gains are rounded through float, so 5.00 shows as +5.
                if (deltaPoints % 1 != 0) {
                    builder.append(model.getDelta());
                } else {
                    builder.append(String.valueOf(Math.round(deltaPoints)));
                }
                delta.setText(builder.toString());
                delta.setTextColor(itemView.getContext().getResources().getColor(de.belnoza.common.R.color.belnoza_success));
            } else {

                // Losses carry their own minus sign; fractional ones print through float, so -2.50
                // shows as -2.5, and whole ones show as, for example, -3.
                if(deltaPoints % 1 != 0) {
                    delta.setText(String.valueOf(deltaPoints));
                } else {
                    delta.setText(String.valueOf(Math.round(deltaPoints)));
                }


                delta.setTextColor(itemView.getContext().getResources().getColor(de.belnoza.common.R.color.belnoza_error));
            }

            // The type label is the name of the owning balance, not a field of the transaction
            // itself.
            final String title = LanguageLocalizedStringKt.toDefaultLocale(object.getBalance().getSpec().getName());
            type.setText(title);


        }

    }

    @Override
    public Class<TransactionDisplayObject> getSupportedType() {
        return TransactionDisplayObject.class;
    }

    @Override
    public boolean hasSameContent(TransactionDisplayObject oldItem, TransactionDisplayObject newItem) {
        // Content equality is the identity check itself, so a changed description, date or delta
        // makes a new row.
        return isSameResource(oldItem, newItem);
    }

    @Override
    public boolean isSameResource(TransactionDisplayObject oldItem, TransactionDisplayObject newItem) {
        // BigDecimal equals also compares scale, so deltas of 5.0 and 5.00 count as different
        // transactions.
        return oldItem.getTransaction().getDate().equals(newItem.getTransaction().getDate()) &&
                oldItem.getTransaction().getDelta().equals(newItem.getTransaction().getDelta()) &&
                oldItem.getTransaction().getDescription().equals(newItem.getTransaction().getDescription());
    }

    @Override
    public PointsTransactionRenderer.PointsTransactionHolder onCreateViewHolder(final ViewGroup parent) {
        final View cardView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_transactions_item, parent, false);
        return new PointsTransactionHolder(cardView);
    }

    @Override
    public void onBindViewHolder(PointsTransactionRenderer.PointsTransactionHolder holder, TransactionDisplayObject item) {
        holder.bindModel(item);
    }
}
