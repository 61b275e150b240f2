/*
 * Epoxy model for a section header drawn as a TextView whose text is a string resource id. Binding
 * sets that text and, under a staggered grid, marks the header full-span. getSpanSize gives it
 * every span in span-based grids. Equality and hash include the resource id, so Epoxy's diffing
 * sees headers with different text as changed.
 */
package de.belnoza.ui.main.cardlist.models;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.epoxy.EpoxyModel;

import de.belnoza.belnoza.R;

public class EpoxyHeaderModel extends EpoxyModel<TextView> {

    /**
     * A string resource id handed to setText(int), not a number that is displayed.
     */
    private final int text;

    public EpoxyHeaderModel(int text) {
        // The id comes from the resource id, e.g. resource 42 gives "header_42", so two headers
        // with the same text share an id.
        id("header_" + text);
        this.text = text;
    }

    @Override
    public void bind(TextView textView) {
        super.bind(textView);
        textView.setText(text);
        ViewGroup.LayoutParams lp = textView.getLayoutParams();
        // headers take the whole row in the staggered grid
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) lp;
            sglp.setFullSpan(true);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        EpoxyHeaderModel that = (EpoxyHeaderModel) o;

        return text == that.text;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + text;
        return result;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.staggered_grid_header_layout;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Returns the full count, e.g. 3 of 3 spans, so the header fills the whole row.
        return totalSpanCount;
    }
}
