/*
 * A list of Renderable items that also tells a GridLayoutManager how many columns each item takes.
 * Action hints, grid headers and sign-up cards span all COLUMNS, and every other item takes one
 * column.
 */
package de.belnoza.ui.parts.recycler_view;

import android.support.v7.widget.GridLayoutManager;

import de.belnoza.ui.cards.signup.SignUp;
import de.belnoza.ui.parts.recycler_view.renderers.action_hint.ActionHint;
import de.belnoza.ui.parts.recycler_view.renderers.text.GridHeaderRenderer;

import java.util.ArrayList;
import java.util.List;

public class MultiTypeList extends ArrayList<Renderable> {

    /**
     * Full-width items return this value, so it must match the grid's span count for them to fill
     * exactly one row.
     */
    private static final int COLUMNS = 2;

    public MultiTypeList() {
        super();
    }

    public MultiTypeList(List<Renderable> renderables) {
        super(renderables);
    }

    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {


        // The lookup reads this list at call time rather than a snapshot. The grid's positions
        // must therefore index this list as it currently is, or get() throws.
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Renderable itemAtPosition = MultiTypeList.this.get(position);
                if (itemAtPosition instanceof ActionHint) {
                    return COLUMNS;
                } else if(itemAtPosition instanceof GridHeaderRenderer.Header) {
                    return COLUMNS;
                } else if(itemAtPosition instanceof SignUp) {
                    return COLUMNS;
                }
                return 1;
            }
        };
    }
}
