/*
 * Epoxy list item that shows one string resource as a hint in the epoxy_hint layout, with its text
 * view bound through HintEpoxyHolder.
 */
package de.belnoza.util.epoxy;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyModelWithHolder;

import de.belnoza.belnoza.R;

public class HintEpoxyModel extends EpoxyModelWithHolder<HintEpoxyModel.HintEpoxyHolder> {

    private final int hintId;

    public HintEpoxyModel(int hintId) {
        // The string resource id doubles as the model id, so two hints with the same text share an
        // id.
        id(hintId);
        this.hintId = hintId;
    }

    @Override
    protected HintEpoxyHolder createNewHolder() {
        return new HintEpoxyHolder();
    }

    @Override
    public void bind(HintEpoxyHolder holder) {
        super.bind(holder);
        holder.text.setText(hintId);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.epoxy_hint;
    }

    static class HintEpoxyHolder extends BaseEpoxyHolder {
        /**
         * Uses the same view id that the binding class looks up.
         */
        @BindView(2131296597) AppCompatTextView text;
    }
}
