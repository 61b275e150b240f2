/*
 * Epoxy model for a section header row in the store list. It binds a string resource or a plain
 * string into the header's TextView and labels itself with a star as its section index.
 */
package de.belnoza.ui.cards.stores.models;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.airbnb.epoxy.EpoxyModel;

import de.belnoza.belnoza.R;
import de.belnoza.ui.cards.add.SectionIndex;

public class StoreListEntrySectionHeader extends EpoxyModel<FrameLayout> implements SectionIndex {

    private int headerTextRes = 0;
    private String headerText = null;

    public StoreListEntrySectionHeader(Long id, @StringRes int headerTextRes) {
        super(id);
        this.headerTextRes = headerTextRes;
    }

    @Override
    public void bind(FrameLayout view) {
        final TextView headerTextView = view.findViewById(R.id.section_header_text);
        // A resource id of 0 is treated as unset, so the plain headerText is shown instead.
        if (headerTextRes != 0) {
            headerTextView.setText(headerTextRes);
        }
        else {
            headerTextView.setText(headerText);
        }
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.store_list_entry_section_header;
    }

    @Override
    public String getSectionIndex() {
        return "★";
    }

}
