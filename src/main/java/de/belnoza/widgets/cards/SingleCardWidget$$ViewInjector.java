/*
 * Wires the widget's grid view and its item clicks from a layout source. inject looks up a
 * required view, stores it in target.gridView and adds a listener that passes only the clicked
 * position to onItemClicked. reset clears that field again.
 */
package de.belnoza.widgets.cards;

import android.view.View;

import butterknife.ButterKnife;

public class SingleCardWidget$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final SingleCardWidget target, Object source) {
        View view;
        // If the view is missing, the lookup fails using the quoted description.
        view = finder.findRequiredView(source, 2131755187, "field \'gridView\' and method \'onItemClicked\'");
        target.gridView = (android.widget.GridView) view;
        ((android.widget.AdapterView<?>) view).setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(
                    android.widget.AdapterView<?> parent,
                    android.view.View itemView,
                    int position,
                    long id
            ) {
                target.onItemClicked(position);
            }
        });
    }

    public static void reset(SingleCardWidget target) {
        target.gridView = null;
    }
}
