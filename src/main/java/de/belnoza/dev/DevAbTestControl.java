/*
 * Developer screen for A/B tests. For each test from ABOracle, it adds a label and a radio group
 * of that test's groups, and writes a tapped choice back to the oracle. onCreate ends the activity
 * right away. finish is overridden to pass an Intent for InitActivity to
 * ProcessPhoenix.triggerRebirth.
 */
package de.belnoza.dev;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import de.belnoza.dagger.BaseActivity;
import de.belnoza.services.abtesting.ABGroup;
import de.belnoza.services.abtesting.ABOracle;
import de.belnoza.services.abtesting.ABTest;
import de.belnoza.belnoza.R;
import de.belnoza.ui.main.InitActivity;

import java.util.HashMap;

import javax.inject.Inject;

public class DevAbTestControl extends BaseActivity {

  @Inject ABOracle oracle;

  @BindView(R.id.container) LinearLayout container;

  /**
   * Maps each RadioButton's view id to the ABGroup id it stands for, so the shared listener can
   * translate checkedId back to a group id.
   */
  HashMap<Integer, Integer> id2groupid = new HashMap<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    finish();
  }

  @Override
  public void finish() {
    ProcessPhoenix.triggerRebirth(this, new Intent(this, InitActivity.class));
  }

  private void initUI() {
    for (final ABTest test : oracle.getAllTests()) {
      injectABTestUI(test);
    }
  }

  private void injectABTestUI(final ABTest test) {
    final TextView text = new TextView(this);
    text.setText(test.getName());
    container.addView(text);

    RadioGroup group = new RadioGroup(this);
    group.setOrientation(RadioGroup.VERTICAL);

    // -1 from the oracle means no group is stored for this test, so the reference group 0 is
    // preselected.
    int selectedGroup = oracle.getGroupForTest(test.getName());
    if (selectedGroup == -1) selectedGroup = 0;

    for (ABGroup group1 : test.getGroups()) {
      final RadioButton r = new RadioButton(this);
      // Label choice: the group's name if it has one, otherwise "Reference Group" for id 0 or
      // "Group N" for other ids. For example, an unnamed group 3 shows "Group 3".
      if (!TextUtils.isEmpty(group1.getName())) {
        r.setText(group1.getName());
      } else if (group1.getId() == 0) {
        r.setText("Reference Group");
      } else {
        r.setText("Group " + group1.getId());
      }
      // RadioGroup gives a child without an id a generated one when it is added. That is why the
      // button's id is read only after addView.
      group.addView(r);
      id2groupid.put(r.getId(), group1.getId());
    }

    for (ABGroup group1 : test.getGroups()) {
      if (selectedGroup == group1.getId()) {
        ((RadioButton) group.getChildAt(selectedGroup)).setChecked(true);
      }
    }

    container.addView(group);

    group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is the generated view id, not the group id, so it goes through id2groupid
        // first.
        oracle.setGroupForTest(test.getName(), id2groupid.get(checkedId));
      }
    });
  }
}
