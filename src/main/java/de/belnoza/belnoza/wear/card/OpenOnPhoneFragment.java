/*
 * A tappable "open on phone" page. onViewCreated fills in the label and icon of the inflated
 * layout and makes the whole view the click target, and each click calls the listener passed to
 * newInstance. The listener is held in a static field, so every instance calls the listener from
 * the most recent newInstance call.
 */
package de.belnoza.belnoza.wear.card;

import android.app.Fragment;
import android.os.Bundle;
import android.support.wearable.view.CircledImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.belnoza.belnoza.R;

public class OpenOnPhoneFragment extends Fragment implements View.OnClickListener {

    private static OpenOnPhoneListener callback;

    public static OpenOnPhoneFragment newInstance(OpenOnPhoneListener listener) {
        callback = listener;
        return new OpenOnPhoneFragment();
    }

    @Override
    public void onClick(View v) {
        // If newInstance was never called, or was called with null, callback is null and this
        // throws NullPointerException.
        callback.onOpenOnPhone();
    }

    public interface OpenOnPhoneListener {
        public void onOpenOnPhone();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_open_on_phone, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tv = (TextView) view.findViewById(R.id.label);
        tv.setText(R.string.common_open_on_phone);

        CircledImageView icon = (CircledImageView) view.findViewById(R.id.icon);
        icon.setImageResource(R.drawable.common_full_open_on_phone);

        view.setOnClickListener(this);
    }
}
