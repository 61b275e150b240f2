/*
 * A row layout that fills three child text views with a transaction's date, title and signed point
 * change. Each setter looks its child up by id on every call, so the children must already be
 * inflated into this layout.
 */
package de.belnoza.ui.parts;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.belnoza.belnoza.R;
import de.belnoza.util.DateTimeHelper;

public class PointsTransactionView extends LinearLayout {

    public PointsTransactionView(Context context) {
        super(context);
    }

    public PointsTransactionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PointsTransactionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PointsTransactionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setDate(String date) {
        TextView dateText = (TextView) findViewById(R.id.transaction_date_text_view);
        // The date string goes through DateTimeHelper twice, parsed and then formatted, before
        // being shown.
        dateText.setText(DateTimeHelper.getDayMonthYearDateFromMillis(DateTimeHelper.parseDate(date)));
    }

    public void setTitle(String title) {
        TextView titleText = (TextView) findViewById(R.id.transaction_title_text_view);
        titleText.setText(title);
    }

    public void setTransactionPoints(float points) {
        TextView points_change = (TextView) findViewById(R.id.transaction_change_text_view);
        // Zero counts as a gain, so it is shown as "+0" in the success colour.
        if (points >= 0) {//get points
            points_change.setTextColor(getContext().getResources().getColor(de.belnoza.common.R.color.belnoza_success));
            // Whole values drop the decimal: 5.0 shows "+5" and 2.5 shows "+2.5".
            if (!(points % 1 == 0)) {
                points_change.setText("+" + String.valueOf(points));
            } else {
                points_change.setText("+" + String.valueOf(Math.round(points)));
            }
        } else {//lose points
            points_change.setTextColor(getContext().getResources().getColor(de.belnoza.common.R.color.belnoza_error));
            // No sign is added here because String.valueOf already prints the minus: -3.0 shows
            // "-3" and -1.5 shows "-1.5".
            if (!(points % 1 == 0)) {
                points_change.setText(String.valueOf(points));
            } else {
                points_change.setText(String.valueOf(Math.round(points)));
            }
        }
    }

}
