/*
 * Toggles one checkbox on click and then reports a checkbox state to the model's optional
 * onCheckedChange callback.
 */
package app.quatevo;

import android.view.View;

import base.UnitValue;

import callbacks.ArgCallback;

public final class SelectionClickListener implements View.OnClickListener {
    public final CheckBoxModel.CheckBoxHolder holder;

    public final CheckBoxModel owner;

    public final CheckBoxModel.CheckBoxHolder itemHolder;

    /**
     * The first argument is the holder whose box is toggled, and the third is the holder whose
     * state is reported.
     */
    public SelectionClickListener(CheckBoxModel.CheckBoxHolder checkBoxHolder, CheckBoxModel checkBoxModel, CheckBoxModel.CheckBoxHolder checkBoxHolder2) {
        this.itemHolder = checkBoxHolder;
        this.owner = checkBoxModel;
        this.holder = checkBoxHolder2;
    }

    @Override
    public final void onClick(View view) {
        CheckBoxModel.CheckBoxHolder checkBoxHolder = this.itemHolder;
        CheckBoxModel checkBoxModel = this.owner;
        CheckBoxModel.CheckBoxHolder checkBoxHolder2 = this.holder;

        // Example: when both holders are the same and the box is unchecked, it becomes checked and
        // the callback receives true.
        checkBoxHolder.getCheckBox().setChecked(!checkBoxHolder.getCheckBox().isChecked());
        ArgCallback<Boolean, UnitValue> function1 = checkBoxModel.onCheckedChange;
        if (function1 != null) {
            function1.invoke(Boolean.valueOf(checkBoxHolder2.getCheckBox().isChecked()));
        }

    }
}
