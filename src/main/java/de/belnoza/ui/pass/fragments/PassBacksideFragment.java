/*
 * Shows the back fields of the host activity's pass as a vertical list of rows, each with a label
 * and a value. onResume fetches the pass from PassDetailActivity and rebuilds the list, so the
 * rows reflect the pass as it is at each resume. Values are parsed as HTML and their links are
 * made clickable.
 */
package de.belnoza.ui.pass.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.belnoza.base.BaseFragment;
import de.belnoza.dagger.BaseComponent;
import de.belnoza.db.pass.Pass;
import de.belnoza.db.pass.PassService;
import de.belnoza.services.passbook.model.PassField;
import de.belnoza.belnoza.R;
import de.belnoza.ui.pass.PassDetailActivity;

public class PassBacksideFragment extends BaseFragment {

  PassService passService;

  @BindView LinearLayout linearLayout;

  private Pass pass;



  @Override
  public void inject(@NonNull BaseComponent component) {
    component.inject(this);
  }



  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(R.layout.pass_backside_fragment, container, false);
    ButterKnife.bind(this, view);
    return view;
  }



  @Override
  public void onResume() {
    super.onResume();

    pass = ((PassDetailActivity) getActivity()).getPass();
    refresh();
  }



  private void refresh() {

    // Cleared first because refresh runs on every resume; without this, the rows would be appended
    // again each time.
    linearLayout.removeAllViews();

    for(PassField field : pass.backFields()) {
      View backField = LayoutInflater.from(getContext()).inflate(R.layout.pass_backfield, null);
      ((TextView) backField.findViewById(R.id.label)).setText(field.getLabel());

      String value = field.getValue();
      // A null value leaves the value view as it was inflated from pass_backfield.
      if(value != null) {
        TextView valueView = ((TextView) backField.findViewById(R.id.value));
        valueView.setText(Html.fromHtml(value));
        // LinkMovementMethod makes taps on links in the parsed HTML open them instead of being
        // ignored.
        valueView.setMovementMethod(LinkMovementMethod.getInstance());
      }
      linearLayout.addView(backField);
    }

  }

}
