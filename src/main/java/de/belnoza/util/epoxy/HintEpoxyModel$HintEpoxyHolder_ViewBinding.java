/*
 * Binding class for HintEpoxyHolder: the constructor fills target.text with the view found under
 * its id in source, and unbind releases that reference once, throwing IllegalStateException on a
 * second call.
 */
package de.belnoza.util.epoxy;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import unnamed.ViewFinder;

public class HintEpoxyModel$HintEpoxyHolder_ViewBinding implements Unbinder {
    private HintEpoxyModel.HintEpoxyHolder target;

    public HintEpoxyModel$HintEpoxyHolder_ViewBinding(HintEpoxyModel.HintEpoxyHolder target, View source) {
        this.target = target;

        target.text = ViewFinder.findRequiredViewAsType(source, 2131296597, "field 'text'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        HintEpoxyModel.HintEpoxyHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind fail at the null check above.
        this.target = null;

        target.text = null;
    }
}
